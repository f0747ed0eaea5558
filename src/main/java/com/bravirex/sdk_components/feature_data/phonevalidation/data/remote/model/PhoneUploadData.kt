/*
 * Serializable payload of a phone number with its country code, dialing code, locale and
 * confirmation code; each field defaults to null.
 */
package com.bravirex.sdk_components.feature_data.phonevalidation.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
class PhoneUploadData(
    private val phoneNumber: String? = null,
    private val countryCode: String? = null,
    private val dialingCode: Int? = null,
    private val locale: String? = null,
    private val confirmationCode: String? = null
)
