/*
 * Sends a national number and a Country through PhoneInputApi, then checks the SMS that StandIn
 * recorded. Its recipient is a plus sign, the country's dialing code and the number joined with
 * nothing between them: 52 and 5512345678 give +525512345678. Its code must be exactly four
 * digits, with no other characters.
 */
package com.bravirex.sdk_components.feature_data.phonevalidation.data.remote

import app.result.ApiResult
import com.bravirex.sdk_components.common.models.clean.Country
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandIn

@RunWith(RobolectricTestRunner::class)
class PhoneInputApiTest {

    @Test
    fun sendsTheNumberWithItsDialingCodeAndAnSmsCodeGoesOut() = runBlocking {
        val holder = StandIn.verification("flow-phone")

        val result = PhoneInputApi(StandIn.client(holder))
            .sendSms(holder.verificationId, "5512345678", Country("MX", "Mexico", 52, false, null))

        assertTrue(result is ApiResult.Success)
        val sms = StandIn.lastMessage(holder.verificationId)
        assertEquals("+525512345678", sms.getString("to"))
        assertTrue(sms.getString("code").matches(Regex("\\d{4}")))
    }
}
