/*
 * Exercises PhoneVerificationRepo, built over one StandIn client shared by PhoneInputApi and
 * SkipApi. The tests cover sending a code and then verifying with a wrong code and the right one,
 * skipping the step, and counting sends. Each test creates its own flow-phone verification, so no
 * test sees another's server state.
 */
package com.bravirex.sdk_components.feature_data.phonevalidation.data.repo

import com.bravirex.sdk_components.common.api.SkipApi
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.feature_data.phonevalidation.data.remote.PhoneInputApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandIn

@RunWith(RobolectricTestRunner::class)
class PhoneVerificationRepoTest {

    /**
     * One country is shared by all tests; its 52 is the dialing code that sendSms puts in front of
     * the number.
     */
    private val mexico = Country("MX", "Mexico", 52, false, null)

    @Test
    fun theTextedCodePassesAndAWrongOneIsRefused() = runBlocking {
        val holder = StandIn.verification("flow-phone")
        val client = StandIn.client(holder)
        val repo = PhoneVerificationRepo(StandIn.network(holder), PhoneInputApi(client), SkipApi(client))
        val id = holder.verificationId

        // The number goes out with spaces but is verified below without them, and the right code
        // still passes.
        repo.sendSms(id, mexico, "55 1234 5678")
        // The send's own socket event comes a moment after its answer, as the user types the code
        delay(1_000)
        val code = StandIn.lastMessage(id).getString("code")
        // The two fixed candidates differ from each other, so whichever one is picked never equals
        // the texted code.
        val wrong = if (code == "0000") "1111" else "0000"

        // The wrong code is tried before the right one, and only the presence of an error is
        // checked, not its type.
        assertNotNull(repo.verifyPhoneNumber(id, "5512345678", mexico, wrong).error)
        assertNull(repo.verifyPhoneNumber(id, "5512345678", mexico, code).error)
    }

    @Test
    fun anOptionalPhoneStepIsSkipped() = runBlocking {
        val holder = StandIn.verification("flow-phone")
        val client = StandIn.client(holder)
        val repo = PhoneVerificationRepo(StandIn.network(holder), PhoneInputApi(client), SkipApi(client))

        assertNull(repo.skip(holder.verificationId).error)
    }

    @Test
    fun aNewNumberStartsItsOwnCountOfSends() = runBlocking {
        val holder = StandIn.verification("flow-phone")
        val client = StandIn.client(holder)
        val repo = PhoneVerificationRepo(StandIn.network(holder), PhoneInputApi(client), SkipApi(client))

        repo.sendSms(holder.verificationId, mexico, "5512345678")
        repo.sendSms(holder.verificationId, mexico, "5512345678")
        repo.sendSms(holder.verificationId, mexico, "5587654321")

        // Two sends to the first number and one to a different number leave a count of 1, so
        // switching numbers resets the count.
        assertEquals(1, repo.repeatCount)
    }
}
