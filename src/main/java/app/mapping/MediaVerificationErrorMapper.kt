package app.mapping

import android.content.Context
import app.analytics.ErrorScreenAnalyticsProvider
import app.result.RequestErrorType
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.featue_common.ui.error.ErrorScreenInputData

/**
 * All texts are resolved from resource ids through the given context at mapping time.
 */
fun MediaVerificationError.toErrorScreenInput(context: Context): ErrorScreenInputData =
    ErrorScreenInputData(
        analytics = ErrorScreenAnalyticsProvider.create(),
        primaryButtonName = context.getString(primaryButtonLabel),
        heading = context.getString(title),
        subHeading = context.getString(subtitle),
        drawableResource = drawableResource,
        mediaVerificationId = id,
        verificationError = this
    )

fun RequestErrorType.toMediaVerificationError(): MediaVerificationError {
    // Client and unexpected errors carry the request code; cancelled requests count as no
    // connection; any other type gives OTHER with no code (not one an earlier error left).
    return when (this) {
        is RequestErrorType.ClientError -> MediaVerificationError.SERVER_ERROR.also { it.setCode(this.code) }
        is RequestErrorType.UnexpectedError -> MediaVerificationError.OTHER.also { it.setCode(this.code) }
        is RequestErrorType.Cancelled -> MediaVerificationError.NO_INTERNET_CONNECTION
        else -> {
            MediaVerificationError.OTHER.also { it.setCode(null) }
        }
    }
}

/** The two mappings above for callers that name them through the file's object. */
object MediaVerificationErrorMapper {
    fun toErrorScreenInput(error: MediaVerificationError, context: Context) = error.toErrorScreenInput(context)
    fun toMediaVerificationError(type: RequestErrorType) = type.toMediaVerificationError()
}
