package data

import repository.BiometricRuntimeRepo
import kotlin.random.Random

/**
 * The digits the user reads aloud: those a failed voice-liveness upload sent back, else new
 * random ones.
 */
class VoiceLivenessService(private val biometricRuntimeRepo: BiometricRuntimeRepo) {

    fun digits(): String = biometricRuntimeRepo.voiceData
        ?: (1..DIGIT_COUNT).joinToString("") { Random.nextInt(10).toString() }

    private companion object {
        const val DIGIT_COUNT = 6
    }
}
