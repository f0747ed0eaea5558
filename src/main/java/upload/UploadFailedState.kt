/*
 * Upload-state analytics event for a failure. It hands the FailedData serializer to
 * ComplexUploadState and builds a payload named "failed" that carries the error code, the optional
 * message and the retry count.
 */
package upload

import com.bravirex.sdk_components.analytics.events.uploadState.ComplexUploadState
import com.bravirex.sdk_components.analytics.events.uploadState.FailedData
import kotlinx.serialization.serializer

internal class UploadFailedState(
    private val errorCode: String,
    private val message: String?,
    private val retryCount: Int,
) : ComplexUploadState<FailedData>(serializer<FailedData>()) {
    override fun payload(): FailedData {
        // The constructor's message parameter is stored in the errorMessage field.
        return FailedData(
            name = "failed",
            errorCode = errorCode,
            retryCount = retryCount,
            errorMessage = message
        )
    }
}
