package data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import repository.BiometricRuntimeRepo

class VoiceLivenessServiceTest {

    @Test
    fun theDigitsAFailedUploadSentBackAreReadAgain() {
        val repo = BiometricRuntimeRepo()
        val service = VoiceLivenessService(repo)

        // Before any failed upload the user gets new digits to read.
        assertTrue(service.digits().matches(Regex("[0-9]{6}")))

        repo.setVoiceData("4821")
        assertEquals("4821", service.digits())

        // A new verification drops them again.
        repo.save("session")
        assertTrue(service.digits().matches(Regex("[0-9]{6}")))
    }
}
