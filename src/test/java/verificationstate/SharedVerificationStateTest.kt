package verificationstate

import androidx.lifecycle.SavedStateHandle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharedVerificationStateTest {

    private fun state() = SharedVerificationState(
        SavedStateHandle(mapOf("ARG_ATTEMPT_LIMIT" to 2, "ARG_COOL_DOWN" to 30_000))
    )

    @Test
    fun wrongCodesUseUpTheAttemptsUntilANewCodeIsSent() {
        val state = state()
        state.email = "jane@example.com"
        state.onWrongCode()
        assertEquals(1, state.attemptsLeft())
        assertFalse(state.isCodeAttemptsExhausted())
        state.onWrongCode()
        assertTrue(state.isCodeAttemptsExhausted())

        state.onCodeReset()
        assertEquals(2, state.attemptsLeft())
        assertFalse(state.isResendAttemptsExhausted())
        state.onCodeReset()
        assertTrue(state.isResendAttemptsExhausted())
        assertTrue(state.isAttemptLimitReached)
    }

    @Test
    fun aSentCodeStartsTheCoolDown() {
        val state = state()
        assertTrue(state.isEmailRequired)

        val before = System.currentTimeMillis()
        state.email = "jane@example.com"

        assertFalse(state.canResend())
        assertFalse(state.isEmailRequired)
        assertTrue(state.coolDownTime() in before + 30_000..System.currentTimeMillis() + 30_000)
    }
}
