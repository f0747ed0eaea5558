/*
 * Runs the phone verification steps for a verification id. sendSms strips non-digits from the
 * number, updates a repeat counter and calls PhoneInputApi. verifyPhoneNumber and skip run inside
 * NetManager.processVerification, each with a new PhoneVerificationHandler. A StateFlow holds the
 * country chosen through setCountry.
 */
package com.bravirex.sdk_components.feature_data.phonevalidation.data.repo

import app.result.ApiResult
import com.bravirex.sdk_components.common.api.SkipApi
import com.bravirex.sdk_components.common.managers.network.NetManager
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import com.bravirex.sdk_components.feature_data.phonevalidation.data.remote.PhoneInputApi
import handler.PhoneVerificationHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.result.VerificationResult

internal class PhoneVerificationRepo(
    private val netManager: NetManager,
    private val phoneInputApi: PhoneInputApi,
    private val skipApi: SkipApi
) {

    private val _countryFlow = MutableStateFlow<Country?>(null)
    /**
     * Read-only view of the selected country; it stays null until setCountry is first called.
     */
    val countryFlow get() = _countryFlow.asStateFlow()

    private var lastRequest: String = ""
    /**
     * Number of sendSms calls in a row with the same country code and raw number; it is 0 before
     * any call.
     */
    var repeatCount: Int = 0
        private set

    // Counts how many times in a row the same country and number were requested
    private fun trackRequest(country: Country, phoneNumber: String) {
        val currentRequest = country.code + phoneNumber
        // The first request ever moves repeatCount from 0 to 1, and a change of number starts it
        // again at 1. So requests A, A, B, B give 1, 2, 1, 2.
        if (lastRequest.isEmpty()) {
            lastRequest = currentRequest
            repeatCount++
        } else {
            if (currentRequest == lastRequest) {
                repeatCount++
            } else {
                repeatCount = 1
                lastRequest = currentRequest
            }
        }
    }

    suspend fun sendSms(
        verificationId: String,
        country: Country,
        phoneNumber: String
    ): ApiResult<Unit> {
        // Only digits reach the API, so "(555) 123-4567" is sent as "5551234567".
        val onlyNumber = phoneNumber.filter { it.isDigit() }
        // Tracking uses the unfiltered number, so "555 1234" and "5551234" count as different
        // requests and reset repeatCount to 1.
        trackRequest(country, phoneNumber)
        return phoneInputApi.sendSms(
            verificationId,
            onlyNumber,
            country
        )
    }

    fun setCountry(givenCountry: Country) {
        _countryFlow.value = givenCountry
    }

    suspend fun skip(
        verificationId: String
    ): VerificationResult<Unit> {
        // Goes through the same verification processing as verifyPhoneNumber, but passes two extra
        // arguments, null and true, that verifyPhoneNumber leaves at their defaults.
        return netManager.processVerification(
            VerificationType.PHONE_VERIFICATION,
            PhoneVerificationHandler(),
            null,
            true
        ) {
            skipApi.skip(verificationId, VerificationType.PHONE_VERIFICATION.id)
        }
    }

    suspend fun verifyPhoneNumber(
        verificationId: String,
        phoneNumber: String,
        country: Country,
        confirmationCode: String
    ): VerificationResult<Unit> {
        return netManager.processVerification(
            VerificationType.PHONE_VERIFICATION,
            PhoneVerificationHandler()
        ) {
            // Unlike sendSms, this passes the phone number as given, with its non-digits kept, and
            // does not change repeatCount.
            phoneInputApi.verifyPhoneNumber(
                verificationId,
                phoneNumber,
                country,
                confirmationCode
            )
        }
    }
}
