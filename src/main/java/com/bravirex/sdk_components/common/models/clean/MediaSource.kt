package com.bravirex.sdk_components.common.models.clean

/**
 * Where a photo or video came from, as the mediaObtained event reports it.
 */
enum class MediaSource(val id: String) {
    GALLERY("gallery"),
    NATIVE_CAMERA("nativeCamera"),
}
