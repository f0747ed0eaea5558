/*
 * Joins a session for flow-video-kyc, writes a short file into a temp .mp4, and hands its path to
 * VideoKYCViewModel with a VideoKYCRepo built from the session's network manager and media upload
 * API. It waits for the first state past Loading, then expects Success and a 200 status under
 * video-agreement#0.
 */
package com.bravirex.sdk_components.feature.videokyc.viewmodel

import com.bravirex.sdk_components.feature_data.videokyc.repo.VideoKYCRepo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandIn
import standin.StandInSession.Companion.join
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VideoKYCViewModelTest {

    @Test
    fun theRecordingIsTakenAsTheVideoAgreement() = runBlocking {
        val session = join("flow-video-kyc")
        // An MP4 header is all the stand-in looks at.
        val video = File.createTempFile("video_kyc", ".mp4").apply {
            writeBytes(byteArrayOf(0, 0, 0, 0x18) + "ftypisom".toByteArray() + ByteArray(12))
        }
        val repo = VideoKYCRepo(session.netManager, session.mediaUploadApi)

        val viewModel = VideoKYCViewModel(repo, video.path, session.holder, session.dispatchers)

        // withTimeout throws after 30 seconds, so a view model stuck in Loading fails the test
        // instead of hanging it.
        val state = withTimeout(30_000) { viewModel.state.first { it !is VideoKYCViewModel.ViewState.Loading } }
        session.close()
        assertEquals(VideoKYCViewModel.ViewState.Success, state)
        assertEquals(200, StandIn.input(session.holder.verificationId, "video-agreement#0").getInt("status"))
    }
}
