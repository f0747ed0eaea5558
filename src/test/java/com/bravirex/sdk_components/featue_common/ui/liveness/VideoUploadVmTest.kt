/*
 * Uploads a voice recording through VideoUploadVm in a session joined to the flow-voice flow. It
 * then checks both the view model's first state after Initial and the status the backend stored
 * for the voice-video#0 input. A non-empty recording has to reach Success with status 200, and an
 * empty file has to reach Error with status 400.
 */
package com.bravirex.sdk_components.featue_common.ui.liveness

import com.bravirex.sdk_components.feature_data.voice_liveness.data.repo.VoiceLivenessRepo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.BiometricRuntimeRepo
import standin.StandIn
import standin.StandInSession.Companion.join
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VideoUploadVmTest {

    /**
     * Each call joins its own session and closes it before the assertions, so a failing assertion
     * still leaves the session closed.
     */
    private fun upload(bytes: ByteArray, expectDone: Boolean) = runBlocking {
        val session = join("flow-voice")
        val video = File.createTempFile("voice_liveness", ".mp4").apply { writeBytes(bytes) }
        val repo = VoiceLivenessRepo(session.netManager, session.mediaUploadApi)

        val viewModel = VideoUploadVm(repo, video.path, session.holder, BiometricRuntimeRepo())

        // Waits up to 30 s for the first state that is not Initial; the test treats that state as
        // the upload's outcome.
        val state = withTimeout(30_000) { viewModel.state.first { it !is VideoUploadVm.State.Initial } }
        session.close()
        assertEquals(expectDone, state == VideoUploadVm.State.Success)
        // Reads the backend's record of the input by verification id; 200 or 400 has to agree with
        // the view model's state.
        assertEquals(if (expectDone) 200 else 400, StandIn.input(session.holder.verificationId, "voice-video#0").getInt("status"))
        state
    }

    @Test
    fun theVoiceRecordingIsTakenAsTheVoiceInput() {
        upload(byteArrayOf(0, 0, 0, 0x18) + "ftypisom".toByteArray() + ByteArray(12), expectDone = true)
    }

    @Test
    fun anEmptyRecordingIsAnError() {
        // The error screen opens on this state.
        assertTrue(upload(ByteArray(0), expectDone = false) is VideoUploadVm.State.Error)
    }
}
