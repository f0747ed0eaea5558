/*
 * Joins a session for flow-selfie, writes a few bytes into a temp .jpg, and builds SelfieUploadVm
 * over a SelfieRepo that uses the session's network manager. The test waits up to 30 seconds for
 * the first state past Initial, then expects Success and a 200 status under selfie-photo#0.
 */
package com.bravirex.sdk_components.feature.selfie

import com.bravirex.sdk_components.feature_data.selfie.data.repo.SelfieRepo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import selfie.SelfieApi
import standin.StandIn
import standin.StandInSession.Companion.join
import urlmanager.UrlManager
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SelfieUploadVmTest {

    @Test
    fun theSelfieIsTakenAsTheSelfieInput() = runBlocking {
        val session = join("flow-selfie")
        val photo = File.createTempFile("selfie", ".jpg").apply {
            writeBytes(byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xE0.toByte(), 0, 0x10))
        }
        val api = SelfieApi(StandIn.client(session.holder), UrlManager(session.holder))

        val viewModel = SelfieUploadVm(photo.path, SelfieRepo(session.netManager, api), session.holder)

        val state = withTimeout(30_000) { viewModel.state.first { it !is SelfieUploadVm.UiState.Initial } }
        // Closing before the asserts means a failed assert does not leave the session open.
        session.close()
        assertEquals(SelfieUploadVm.UiState.Success, state)
        assertEquals(200, StandIn.input(session.holder.verificationId, "selfie-photo#0").getInt("status"))
    }
}
