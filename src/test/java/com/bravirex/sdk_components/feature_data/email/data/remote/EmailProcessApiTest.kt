/*
 * Submits an address through EmailProcessApi for a new flow-email verification, then checks two
 * things: the call returns ApiResult.Success, and the last message StandIn recorded for that
 * verification went to the same address with a code.
 */
package com.bravirex.sdk_components.feature_data.email.data.remote

import app.result.ApiResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandIn

@RunWith(RobolectricTestRunner::class)
class EmailProcessApiTest {

    @Test
    fun submittedAddressGetsAConfirmationCode() = runBlocking {
        val holder = StandIn.verification("flow-email")

        val result = EmailProcessApi(StandIn.client(holder)).submitEmail(holder.verificationId, "jane@example.com")

        assertTrue(result is ApiResult.Success)
        val mail = StandIn.lastMessage(holder.verificationId)
        assertEquals("jane@example.com", mail.getString("to"))
        // matches needs the whole string to fit the pattern, so a code of five or seven digits
        // fails here, not only one with letters in it.
        assertTrue(mail.getString("code").matches(Regex("\\d{6}")))
    }
}
