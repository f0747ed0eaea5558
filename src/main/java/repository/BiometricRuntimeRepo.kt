package repository

/**
 * Biometric data of the running verification, held in memory only: the session id its start
 * returned and the voice data a voice-liveness error sent back.
 */
class BiometricRuntimeRepo {

    var sessionId: String? = null
        private set

    var voiceData: String? = null
        private set

    /**
     * A new verification: its session id replaces the last one and earlier voice data is dropped.
     */
    fun save(sessionId: String?) {
        this.sessionId = sessionId
        voiceData = null
    }

    fun setVoiceData(voiceData: String) {
        this.voiceData = voiceData
    }
}
