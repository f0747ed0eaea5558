package verificationstate

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * Email step state shared by the submission and code screens, seeded from the submission screen's
 * arguments (ARG_IS_OPTIONAL, ARG_ATTEMPT_LIMIT, ARG_COOL_DOWN in milliseconds) and kept in the
 * saved state, so the counters survive a process restart.
 */
class SharedVerificationState(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    /** Setting an address means a code was just sent to it, which starts the resend cool down. */
    var email: String?
        get() = savedStateHandle[KEY_EMAIL]
        set(value) {
            savedStateHandle[KEY_EMAIL] = value
            savedStateHandle[KEY_SENT_AT] = System.currentTimeMillis()
        }

    val isAttemptLimitReached: Boolean get() = isResendAttemptsExhausted()

    /** A new address is taken while none was sent yet or a new code may be sent. */
    val isEmailRequired: Boolean get() = email.isNullOrEmpty() || canResend()

    fun attemptLimit(): Int = savedStateHandle[KEY_ATTEMPT_LIMIT] ?: 0

    private fun count(key: String): Int = savedStateHandle[key] ?: 0

    fun attemptsLeft(): Int = attemptLimit() - count(KEY_WRONG_CODES)

    fun isCodeAttemptsExhausted(): Boolean =
        (savedStateHandle[KEY_CODES_EXHAUSTED] ?: false) || attemptsLeft() <= 0

    fun isResendAttemptsExhausted(): Boolean =
        (savedStateHandle[KEY_RESENDS_EXHAUSTED] ?: false) || count(KEY_RESENDS) >= attemptLimit()

    fun isResendLimitNotified(): Boolean = savedStateHandle[KEY_RESEND_NOTIFIED] ?: false

    fun setResendLimitNotified(notified: Boolean) {
        savedStateHandle[KEY_RESEND_NOTIFIED] = notified
    }

    /** End of the cool down as epoch milliseconds. */
    fun coolDownTime(): Long = (savedStateHandle[KEY_SENT_AT] ?: 0L) + (savedStateHandle[KEY_COOL_DOWN] ?: 0)

    fun canResend(): Boolean = System.currentTimeMillis() >= coolDownTime()

    /** A new code was sent: its attempts start over and the cool down starts again. */
    fun onCodeReset() {
        savedStateHandle[KEY_RESENDS] = count(KEY_RESENDS) + 1
        savedStateHandle[KEY_WRONG_CODES] = 0
        savedStateHandle[KEY_CODES_EXHAUSTED] = false
        savedStateHandle[KEY_SENT_AT] = System.currentTimeMillis()
    }

    fun onWrongCode() {
        savedStateHandle[KEY_WRONG_CODES] = count(KEY_WRONG_CODES) + 1
    }

    fun onResendsExhausted() {
        savedStateHandle[KEY_RESENDS_EXHAUSTED] = true
    }

    fun onCodeAttemptsExhausted() {
        savedStateHandle[KEY_CODES_EXHAUSTED] = true
    }

    private companion object {
        const val KEY_EMAIL = "ARG_EMAIL"
        const val KEY_ATTEMPT_LIMIT = "ARG_ATTEMPT_LIMIT"
        const val KEY_COOL_DOWN = "ARG_COOL_DOWN"
        const val KEY_SENT_AT = "sentAt"
        const val KEY_RESENDS = "resends"
        const val KEY_WRONG_CODES = "wrongCodes"
        const val KEY_CODES_EXHAUSTED = "codesExhausted"
        const val KEY_RESENDS_EXHAUSTED = "resendsExhausted"
        const val KEY_RESEND_NOTIFIED = "resendNotified"
    }
}
