/*
 * Drives DefaultEmailVerificationRepository with a NetworkHolder, EmailProcessApi and SkipApi
 * built over the same StandIn client. Submitting an address returns it as the response. The code
 * mailed for it is read back from StandIn. Verifying with a different code gives
 * EMAIL_WRONG_CONFIRMATION_CODE, and verifying with the mailed code gives no error; the wrong
 * attempt is made first.
 */
package com.bravirex.sdk_components.feature_data.email.data.repo

import com.bravirex.sdk_components.common.api.SkipApi
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.feature_data.email.data.remote.EmailProcessApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandIn

@RunWith(RobolectricTestRunner::class)
class DefaultEmailVerificationRepositoryTest {

    @Test
    fun theMailedCodePassesAndAWrongOneIsRefused() = runBlocking {
        val holder = StandIn.verification("flow-email")
        val client = StandIn.client(holder)
        val repository = DefaultEmailVerificationRepository(StandIn.network(holder), EmailProcessApi(client), SkipApi(client))
        val id = holder.verificationId

        assertEquals("jane@example.com", repository.submitEmail(id, "jane@example.com").response)
        val code = StandIn.lastMessage(id).getString("code")
        // Gives a code that cannot equal the mailed one: 123456 reverses to 654321, while a
        // palindrome such as 123321 falls back to 000000, and 000000 itself (also a palindrome)
        // falls back to 111111.
        val wrong = code.reversed().takeIf { it != code } ?: "000000".takeIf { it != code } ?: "111111"

        assertEquals(
            MediaVerificationError.EMAIL_WRONG_CONFIRMATION_CODE,
            repository.verifyEmail(id, "jane@example.com", wrong).error?.type
        )
        assertNull(repository.verifyEmail(id, "jane@example.com", code).error)
    }
}
