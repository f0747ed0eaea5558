package com.bravirex.sdk_components.common.models.clean.verification

/**
 * The inputs whose result NetManager waits for; the id is the input id the socket reports.
 */
enum class VerificationType(val id: String) {
    CONNECTION_DATA("connection-data"),
    E_SIGN("electronic-signature"),
    EMAIL_VERIFICATION(InputIdType.EMAIL_ADDRESS_WITH_CONFIRMATION_CODE.id),
    PHONE_VERIFICATION(InputIdType.PHONE_NUMBER_WITH_CONFIRMATION_CODE.id),
    GEOLOCATION_DATA(InputIdType.GEOLOCATION_DATA.id),
    DOCUMENT_PHOTO(InputIdType.DOCUMENT_PHOTO.id),
    CUSTOM_DOCUMENT_PHOTO(InputIdType.CUSTOM_DOCUMENT_PHOTO.id),
    SELFIE_PHOTO(InputIdType.SELFIE_PHOTO.id),
    SELFIE_VIDEO(InputIdType.SELFIE_VIDEO.id),
    VOICE_VIDEO(InputIdType.VOICE_VIDEO.id),
    VIDEO_AGREEMENT(InputIdType.VIDEO_AGREEMENT.id),
}
