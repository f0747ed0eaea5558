package com.bravirex.sdk_components.common.models.clean

/**
 * What the primary button of an error screen does: go back and try again, or end the flow.
 */
enum class VerificationErrorAction {
    RETRY,
    CLOSE,
}
