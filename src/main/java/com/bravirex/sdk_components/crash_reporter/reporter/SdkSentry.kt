package com.bravirex.sdk_components.crash_reporter.reporter

import android.content.Context
import android.content.pm.PackageManager
import io.sentry.Hub
import io.sentry.IHub
import io.sentry.android.core.SentryAndroidOptions
import version.SdkVersionReporter

/**
 * The SDK's own Sentry hub, kept apart from any Sentry the host app runs. It exists only when the
 * host's manifest gives a DSN in the meta-data [DSN_KEY]; without one the SDK reports nothing
 * anywhere.
 */
internal object SdkSentry {

    const val DSN_KEY = "com.bravirex.metamap_sdk.SENTRY_DSN"

    private var hub: IHub? = null

    @Synchronized
    fun hub(context: Context): IHub? {
        hub?.let { return it }
        val dsn = readDsn(context) ?: return null
        val options = SentryAndroidOptions().apply {
            this.dsn = dsn
            release = SdkVersionReporter.version?.let { "metamap-sdk@$it" }
            tracesSampleRate = 1.0
        }
        return Hub(options).also { hub = it }
    }

    private fun readDsn(context: Context): String? {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString(DSN_KEY)?.takeIf { it.isNotBlank() }
    }
}
