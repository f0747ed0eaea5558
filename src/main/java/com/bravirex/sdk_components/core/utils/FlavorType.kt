package com.bravirex.sdk_components.core.utils

/**
 * The build flavours of the SDK. Crash and performance reporting run only in [PROD].
 */
enum class FlavorType {
    DEV,
    PROD
}
