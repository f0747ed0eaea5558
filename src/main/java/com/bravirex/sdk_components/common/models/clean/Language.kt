package com.bravirex.sdk_components.common.models.clean

/**
 * The languages the SDK can be shown in: the public metadata enum under the name the SDK's own
 * code uses.
 */
typealias Language = com.bravirex.metamap_sdk.metadata.MetamapLanguage
