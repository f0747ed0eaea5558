package com.bravirex.sdk_components.common.models.clean

/**
 * The languages the SDK's texts come in, by language code.
 */
enum class Language(val id: String) {
    GERMAN("de"),
    ENGLISH("en"),
    SPANISH("es"),
    FRENCH("fr"),
    ITALIAN("it"),
    PORTUGUESE("pt"),
    RUSSIAN("ru"),
    TURKISH("tr"),
    POLISH("pl"),
    THAI("th"),
}
