package host

import android.Manifest
import android.os.Looper
import android.os.storage.StorageManager
import android.view.View
import com.bravirex.metamap_sdk.databinding.MetamapFragmentVideoKycRationaleBinding
import com.bravirex.metamap_sdk.databinding.MetamapFragmentVideokycPreviewBinding
import com.bravirex.sdk_components.featue_common.ui.common.VerificationSuccessFragment
import com.bravirex.sdk_components.feature.videokyc.fragment.RationaleFragment
import com.bravirex.sdk_components.feature.videokyc.fragment.VideoKYCCameraFragment
import com.bravirex.sdk_components.feature.videokyc.fragment.VideoKYCPreviewFragment
import com.bravirex.sdk_components.feature.videokyc.fragment.VideoKYCRationaleFragment
import com.bravirex.metamap_sdk.MetamapStringIds
import com.bravirex.metamap_sdk.databinding.MetamapFragmentBaseErrorBinding
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.feature.voice_liveness.LivenessHintsFragment
import com.bravirex.sdk_components.feature.voice_liveness.LivenessPreviewFragment
import com.bravirex.sdk_components.feature.voice_liveness.LivenessRecordFragment
import com.bravirex.sdk_components.feature.voice_liveness.VoiceLivenessFragment
import databinding.MetamapFragmentVideokycCameraBinding
import di.KoinHolder
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowStorageManager
import prefetch.PrefetchDataHolder
import standin.StandIn
import ui.binding.LivenessHintsBinding
import ui.binding.LivenessRecordBinding
import ui.binding.MetamapFragmentRationaleBinding
import ui.binding.UploadPromptBinding
import ui.binding.VoiceLivenessBinding
import java.io.File
import java.io.IOException
import java.time.Duration
import java.util.UUID

/**
 * The device's storage as the recording screens ask about it (Robolectric's StorageManager knows no
 * volume to answer): [free] bytes can be had.
 */
@Implements(StorageManager::class)
class ShadowFreeSpace : ShadowStorageManager() {
    /**
     * Every path maps to the default volume, so the following calls always get a UUID to ask
     * about.
     */
    @Implementation
    fun getUuidForPath(path: File): UUID = StorageManager.UUID_DEFAULT

    /**
     * Answers with free whatever volume is asked about.
     */
    @Implementation
    fun getAllocatableBytes(uuid: UUID): Long = free

    /**
     * Fails only when more than free bytes are asked for. Asking for exactly free bytes succeeds,
     * so free = 0 fails any positive request.
     */
    @Implementation
    fun allocateBytes(uuid: UUID, bytes: Long) {
        if (bytes > free) throw IOException("Not enough space")
    }

    companion object {
        /**
         * 1 shl 40 is 1,099,511,627,776 bytes, far more than any test records. This is static and
         * shared, so a test that lowers it relies on tearDown to restore it.
         */
        var free = 1L shl 40
    }
}

/**
 * Config installs ShadowFreeSpace for every StorageManager the SDK gets in these tests.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = [ShadowFreeSpace::class])
class VideoScreensTest {
    @get:Rule
    val files = TemporaryFolder()
    private lateinit var host: Host

    /**
     * Camera and microphone are granted before each test, so the recording screens find both
     * permissions already given.
     */
    @Before
    fun grant() = shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    /**
     * Free space and the camera property are process-wide, so both are put back here for the next
     * test.
     */
    @After
    fun tearDown() {
        host.finish()
        ShadowFreeSpace.free = 1L shl 40
        System.clearProperty("metamap.camera.video")
    }

    /** The camera stand-in records [bytes]; by default the start of an MP4 file (an ftyp box). */
    private fun cameraRecords(bytes: ByteArray = byteArrayOf(0, 0, 0, 16) + "ftypisom".toByteArray() + ByteArray(4)) =
        System.setProperty("metamap.camera.video", files.newFile().apply { writeBytes(bytes) }.path)

    /** Starts [flowId] and presses Start on its welcome screen. */
    private fun startFirstStep(flowId: String) {
        // Host.start also sets the host that tearDown finishes.
        host = Host.start(flowId)
        host.clickStart()
    }

    /**
     * Read from the running SDK's Koin container, so this is valid only after Host.start has set
     * up the verification.
     */
    private val verificationId get() = KoinHolder.INSTANCE.application.koin.get<PrefetchDataHolder>().verificationId

    /** Moves the main looper's clock on by [millis], running what falls due. */
    private fun later(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Goes through the three instruction pages and records until Stop is enabled (15 s); then
     * presses Stop, or with [toTheLimit] records on until the 45 s limit ends the recording.
     */
    private fun recordVideoKyc(toTheLimit: Boolean = false): VideoKYCPreviewFragment {
        startFirstStep("flow-video-kyc")
        val rationale = host.waitFor(VideoKYCRationaleFragment::class)
        val pager = MetamapFragmentVideoKycRationaleBinding.bind(rationale.requireView()).rationalePager
        // There are three instruction pages, numbered 0 to 2.
        for (page in 0..2) {
            // Waits until the pager shows this page and its fragment, tagged "f" plus the page
            // number, is attached, because the button is taken from that fragment's view.
            host.until("instruction page $page") { pager.currentItem == page && rationale.childFragmentManager.findFragmentByTag("f$page") != null }
            val shown = rationale.childFragmentManager.findFragmentByTag("f$page") as RationaleFragment
            // The first two pages have Next (the secondary button), the last opens the camera.
            val buttons = MetamapFragmentRationaleBinding.bind(shown.requireView())
            host.click(if (page < 2) buttons.btnActionSecondary else buttons.btnActionPrimary)
        }

        val camera = host.waitFor(VideoKYCCameraFragment::class)
        val controls = MetamapFragmentVideokycCameraBinding.bind(camera.requireView())
        // The consent text must be on the camera screen before recording starts.
        assertEquals("I agree to open an account and confirm my identity.", controls.consentText.text.toString())
        // Record is pressed only once the camera provider is set.
        host.until("the camera is bound") { camera.cameraProvider != null }
        host.click(controls.primaryButton)
        val stop = controls.progressWithTime.stopButton
        host.until("the recording runs") { controls.progressWithTime.recordingContainer.visibility == View.VISIBLE }
        // At 14 s Stop is still off; one more second, at 15 s, turns it on.
        later(14_000)
        assertFalse(stop.isEnabled)
        later(1_000)
        assertTrue(stop.isEnabled)
        // With toTheLimit the clock goes on from 15 s by 30 s to 45 s, where the recording ends by
        // itself. Otherwise Stop ends it at 15 s.
        if (toTheLimit) later(30_000) else host.click(stop)
        return host.waitFor(VideoKYCPreviewFragment::class)
    }

    /** Opens voice liveness and waits until its camera is ready; the digits to read are shown. */
    private fun openVoice(): VoiceLivenessBinding {
        startFirstStep("flow-voice")
        val controls = VoiceLivenessBinding.bind(host.waitFor(VoiceLivenessFragment::class).requireView())
        // A listener on the primary button is taken as the sign that the camera is ready.
        host.until("Stop is wired") { controls.ivActionPrimary.hasOnClickListeners() }
        assertNotNull(controls.ivActionPrimary.drawable)
        // The digits to read are exactly six decimal digits.
        assertTrue(controls.digitsText.text.matches(Regex("\\d{6}")))
        return controls
    }

    private fun startVoiceRecording(): VoiceLivenessBinding = openVoice().also {
        host.click(it.ivActionPrimary)
        // The record button appears only once recording has begun.
        host.until("the record button") { it.recordButton.visibility == View.VISIBLE }
    }

    /** Opens the record screen from the selfie video's hints, records a second and uploads from the preview. */
    private fun recordSelfieVideo() {
        host.tap(LivenessHintsBinding.bind(host.waitFor(LivenessHintsFragment::class).requireView()).actionButton)
        val controls = LivenessRecordBinding.bind(host.waitFor(LivenessRecordFragment::class).requireView())
        host.until("Record is wired") { controls.actionIcon.hasOnClickListeners() }
        host.tap(controls.actionIcon)
        host.until("the record button") { controls.recordButton.visibility == View.VISIBLE }
        // One second of recording before it is stopped.
        later(1_000)
        host.click(controls.recordButton)
        host.tap(UploadPromptBinding.bind(host.waitFor(LivenessPreviewFragment::class).requireView()).uploadButton)
    }

    /** The error screen is shown; its button goes back to the screen below it. */
    private fun retryFromError() {
        // Waits for the error screen, then presses its primary button.
        val error = host.waitFor(BaseErrorFragment::class)
        host.click(MetamapFragmentBaseErrorBinding.bind(error.requireView()).errorComponent.primaryButton)
    }

    @Test
    fun videoKycGoesThroughThreePagesRecordsPreviewsAndUploads() {
        cameraRecords()
        val preview = recordVideoKyc()
        host.click(MetamapFragmentVideokycPreviewBinding.bind(preview.requireView()).ivUpload)
        host.waitFor(VerificationSuccessFragment::class)
    }

    @Test
    fun videoKycRecordingEndsAtItsLimitAndAnUploadTheBackendRejectsShowsTheErrorScreen() {
        // Bytes that are no video make the backend reject the upload.
        cameraRecords("not a video".toByteArray())
        val preview = recordVideoKyc(toTheLimit = true)
        host.click(MetamapFragmentVideokycPreviewBinding.bind(preview.requireView()).ivUpload)
        // A video with no face (selfieVideo.noFace) is to be recorded anew: retry goes back to the camera.
        retryFromError()
        host.waitFor(VideoKYCCameraFragment::class)
    }

    @Test
    fun voiceLivenessShowsDigitsRecordsUpToTheLimitAndUploadsThenTheSelfieVideoFollows() {
        cameraRecords()
        startVoiceRecording()
        // Twenty seconds is long enough for the voice recording to reach its limit, so no Stop
        // press is needed before the selfie video step.
        later(20_000)
        recordSelfieVideo()
        host.waitFor(VerificationSuccessFragment::class)
        assertTrue(JSONObject(File(StandIn.state, "db.json").readText()).getJSONObject("verifications").getJSONObject(verificationId).getBoolean("completed"))
    }

    @Test
    fun aTooShortVoiceRecordingShowsTheErrorScreenAndRetryRecordsAgain() {
        // An empty file makes the recording too short.
        cameraRecords(ByteArray(0))
        val controls = startVoiceRecording()
        later(1_000)
        host.click(controls.recordButton)
        // The stand-in refuses the empty recording with a code of the SDK's, which the error screen names.
        val error = host.waitFor(BaseErrorFragment::class)
        val heading = MetamapFragmentBaseErrorBinding.bind(error.requireView()).errorComponent.heading.text.toString()
        // endsWith leaves room for the part of the heading in front of the label; the message
        // shows the heading on failure.
        assertTrue(heading, heading.endsWith(error.getString(MetamapStringIds.metamap_label_biometric_found_issues)))
        retryFromError()
        host.waitFor(VoiceLivenessFragment::class)
    }

    @Test
    fun withoutRoomForTheRecordingStartShowsTheOutOfSpaceScreen() {
        // With no free bytes, any storage allocation the recording start asks for throws.
        ShadowFreeSpace.free = 0
        val start = openVoice().ivActionPrimary
        host.click(start)
        val error = host.waitFor(BaseErrorFragment::class)
        val heading = MetamapFragmentBaseErrorBinding.bind(error.requireView()).errorComponent.heading.text.toString()
        assertTrue(heading, heading.endsWith(error.getString(MetamapStringIds.metamap_label_out_of_space_error_title)))
    }

    @Test
    fun aSelfieVideoIsRecordedAfterItsHintsPreviewedAndUploaded() {
        cameraRecords()
        startFirstStep("flow-selfie-video")
        recordSelfieVideo()
        host.waitFor(VerificationSuccessFragment::class)
        assertEquals(200, StandIn.input(verificationId, "selfie-video#0").getInt("status"))
        // single() fails unless exactly one media file was stored for this verification.
        val uploaded = File(StandIn.state, "media/$verificationId").listFiles()!!.single()
        // The uploaded file must match the recorded bytes exactly.
        assertArrayEquals(File(System.getProperty("metamap.camera.video")!!).readBytes(), uploaded.readBytes())
    }
}
