/*
 * Upload-state analytics event for obtained media. It hands the MediaObtainedData serializer to
 * ComplexUploadState and supplies a payload named "mediaObtained" that carries the given source.
 */
package upload

import com.bravirex.sdk_components.analytics.events.uploadState.ComplexUploadState
import com.bravirex.sdk_components.analytics.events.uploadState.MediaObtainedData
import kotlinx.serialization.serializer

internal class MediaObtainedState(
    private val source: String,
) : ComplexUploadState<MediaObtainedData>(
    serializer<MediaObtainedData>()) {
    override fun payload(): MediaObtainedData {
        return MediaObtainedData(
            name = "mediaObtained",
            source = source,
        )
    }
}
