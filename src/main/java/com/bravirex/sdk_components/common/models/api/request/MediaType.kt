package com.bravirex.sdk_components.common.models.api.request

import com.bravirex.sdk_components.common.models.clean.verification.InputIdType
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType

/**
 * What a file upload carries: the input it belongs to and the name of its multipart file part.
 */
enum class MediaType(val inputId: String, val partName: String) {
    DOCUMENT(InputIdType.DOCUMENT_PHOTO.id, "document"),
    SELFIE(InputIdType.SELFIE_PHOTO.id, "selfie"),
    SELFIE_VIDEO(InputIdType.SELFIE_VIDEO.id, "video"),
    VOICE_VIDEO(InputIdType.VOICE_VIDEO.id, "video"),
    VIDEO_AGREEMENT(InputIdType.VIDEO_AGREEMENT.id, "video"),
    CUSTOM_DOCUMENT(InputIdType.CUSTOM_DOCUMENT_PHOTO.id, "document"),
    ESIGNATURE_IMAGE(VerificationType.E_SIGN.id, "signature"),
}
