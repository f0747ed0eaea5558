package com.bravirex.sdk_components.common.models.clean.verification

/**
 * The ids of the inputs a flow asks for; steps and socket inputs are matched by these ids.
 */
enum class InputIdType(val id: String) {
    SELFIE_VIDEO("selfie-video"),
    SELFIE_PHOTO("selfie-photo"),
    VOICE_VIDEO("voice-video"),
    DOCUMENT_PHOTO("document-photo"),
    CUSTOM_DOCUMENT_PHOTO("custom-document-photo"),
    EMAIL_ADDRESS_WITH_CONFIRMATION_CODE("email-address-with-confirmation-code"),
    PHONE_NUMBER_WITH_CONFIRMATION_CODE("phone-number-with-confirmation-code"),
    VIDEO_AGREEMENT("video-agreement"),
    GEOLOCATION_DATA("geolocation-data");

    val value: String get() = id
}
