package errors

import app.analytics.ErrorScreenAnalyticsProvider
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import screens.ErrorScreenInputFactory
import com.bravirex.sdk_components.featue_common.ui.error.ErrorScreenInputData as ScreenInput

/** The error-screen inputs the camera and upload screens build from texts they have resolved. */
fun errorScreenInputs(title: String, description: String?, actionButton: String): ScreenInput =
    ErrorScreenInputFactory.build(title, description, actionButton)

fun createErrorScreen(heading: String, description: String?, buttonText: String): ScreenInput =
    ErrorScreenInputFactory.build(heading, description, buttonText)

object ErrorScreenInputData {
    fun create(title: String, message: String?, buttonText: String): ScreenInput =
        ErrorScreenInputFactory.build(title, message, buttonText)
}

object ErrorScreenInputs {
    /**
     * An upload error's screen. The screen finds the error again by its id; the code ([id]) already
     * travels with the error itself.
     */
    fun create(
        id: Int?,
        title: String,
        description: String?,
        retryButtonText: String,
        verificationError: MediaVerificationError,
    ): ScreenInput = ScreenInput(
        drawableResource = verificationError.drawableResource,
        heading = title,
        subHeading = description,
        primaryButtonName = retryButtonText,
        analytics = ErrorScreenAnalyticsProvider.create(),
        mediaVerificationId = verificationError.id,
        verificationError = verificationError,
    )
}
