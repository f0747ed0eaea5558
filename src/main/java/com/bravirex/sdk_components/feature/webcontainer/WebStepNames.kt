package com.bravirex.sdk_components.feature.webcontainer

import app.analytics.ErrorScreenAnalyticsProvider
import com.bravirex.sdk_components.common.models.clean.prefetch.PrefetchedData
import com.bravirex.sdk_components.common.models.clean.verification.WebVerificationStep
import com.bravirex.sdk_components.common.models.clean.web_config.Permission
import com.bravirex.sdk_components.featue_common.ui.error.ErrorScreenInputData

// The names the web verification screen reads the shared models by.

/** The step's type, e.g. the web-container input id; analytics events go out under it. */
internal val WebVerificationStep.flow: String get() = type
internal val WebVerificationStep.name: String get() = type
internal val WebVerificationStep.url: String get() = retrievingUrl

internal fun Permission.getManifestPermission(): String = manifestPermission

/** The id the verification was created for (the client id it was started with). */
internal val PrefetchedData.identityId: String? get() = clientId

/** The token the page calls the backend with: the verification's access token. */
internal val PrefetchedData.merchantToken: String get() = authToken

/** An error screen with a retry button and the error screen's analytics names. */
internal fun ErrorScreenInputData(message: String, subMessage: String? = null, retryText: String) =
    ErrorScreenInputData(
        heading = message,
        subHeading = subMessage,
        primaryButtonName = retryText,
        analytics = ErrorScreenAnalyticsProvider.create(),
    )
