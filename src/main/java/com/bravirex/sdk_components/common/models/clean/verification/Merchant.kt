package com.bravirex.sdk_components.common.models.clean.verification

/** The business running the verification; its name is shown in the credit-check consent. */
data class Merchant(val businessName: String)
