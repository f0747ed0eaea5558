/*
 * Maps DocMetadata to its DTO, or to null when it has no value.
 */
package app.verification.models

import com.bravirex.sdk_components.common.models.clean.DocMetadata
import com.bravirex.sdk_components.common.models.clean.DocMetadataDto

internal fun DocMetadata.toDto(): DocMetadataDto? {
    return value?.let {
        DocMetadataDto(it)
    }
}
