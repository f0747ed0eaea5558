/*
 * Tests the selfie step of flow-selfie by feeding the camera a drawn picture. openCamera saves the
 * picture as a PNG and puts its path in a system property, then grants or leaves the camera
 * permission before starting the flow. Two shadows replace native code that does nothing under
 * Robolectric: YuvJpegShadow encodes NV21 images as JPEG, and KnownFaceShadow reports a face only
 * for frames that match the drawn one. Tests press capture, retake, rotate, upload or deny the
 * camera, then check the next screen and whether the photo file is deleted. The property and the
 * shadow's companion fields are JVM-wide, which is why tearDown clears them.
 */
package host

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.YuvImage
import android.media.FaceDetector
import com.bravirex.sdk_components.featue_common.ui.common.VerificationSuccessFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.featue_common.ui.permission_denial.PermissionDenialInfoFragment
import com.bravirex.sdk_components.feature.selfie.SelfieCameraFragment
import com.bravirex.sdk_components.feature.selfie.SelfieHintFragment
import com.bravirex.sdk_components.feature.selfie.SelfiePreviewFragment
import com.bravirex.sdk_components.feature.selfie.SelfieUploadFragment
import bindings.SelfieHintBinding
import databinding.MetamapFragmentTakeSelfieBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import ui.binding.SelfiePreviewBinding
import java.io.File
import java.io.OutputStream
import kotlin.math.abs

/**
 * Config registers both shadows for every test in the class, so each frame and JPEG goes through
 * them.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [YuvJpegShadow::class, KnownFaceShadow::class])
class SelfieScreensTest {
    private lateinit var host: Host

    /**
     * The system property and the shadow's companion fields outlive the test, so they are cleared
     * to keep one test's face and look count from reaching the next.
     */
    @After
    fun tearDown() {
        host.finish()
        System.clearProperty("metamap.camera.image")
        KnownFaceShadow.face = null
        KnownFaceShadow.looks = 0
    }

    @Test
    fun aFaceEnablesCaptureAndTheSelfieIsUploadedToTheNextStep() {
        val preview = captureFace()
        // ARG_PATH in the preview's arguments is the captured photo's file; it is kept to check
        // its deletion later.
        val photo = File(preview.requireArguments().getString("ARG_PATH")!!)
        host.click(SelfiePreviewBinding.bind(preview.requireView()).uploadButton)
        host.waitFor(SelfieUploadFragment::class, 5_000)

        // The stand-in answers the upload over the socket; the flow's only step is done.
        host.waitFor(VerificationSuccessFragment::class)
        // Polled for up to 20 s, because the file is not required to be gone at the moment the
        // success screen appears.
        host.until("the uploaded photo is dropped", 20_000) { !photo.exists() }
    }

    @Test
    fun anEmptyFrameLeavesCaptureHidden() {
        // face() is called only to set KnownFaceShadow.face; the camera is given a plain grey wall
        // that differs from it, so findFaces returns 0.
        face()
        val camera = openCamera(picture { })
        // Waiting for at least two looks shows that the detector examined frames, so the hidden
        // button is not just the state before any frame arrived.
        host.until("the detector looks at frames", 20_000) { KnownFaceShadow.looks >= 2 }
        host.idle()
        assertFalse(MetamapFragmentTakeSelfieBinding.bind(camera.requireView()).ivActionCapture.isShown)
    }

    @Test
    fun aRetakeDeletesThePhotoAndReturnsToTheCamera() {
        val preview = captureFace()
        val photo = File(preview.requireArguments().getString("ARG_PATH")!!)
        assertEquals(false, markIsLeft(photo)) // the front lens mirrors its photo

        host.click(SelfiePreviewBinding.bind(preview.requireView()).retryButtonText)
        host.waitFor(SelfieCameraFragment::class)
        host.until("the photo is deleted", 20_000) { !photo.exists() }
    }

    @Test
    fun theRotateButtonSwitchesToTheBackLensWhosePhotoIsNotMirrored() {
        val camera = openCamera(face())
        val views = MetamapFragmentTakeSelfieBinding.bind(camera.requireView())
        host.until("a face enables capture", 20_000) { views.ivActionCapture.isShown }
        assertNotNull(views.ivActionCapture.drawable)
        assertNotNull(views.actionRotateCamera.drawable)

        host.click(views.actionRotateCamera)
        // The switch hides capture straight away; it must come back on its own once the detector
        // matches the face again.
        assertFalse(views.ivActionCapture.isShown)
        host.until("the face enables capture again", 20_000) { views.ivActionCapture.isShown }
        host.click(views.ivActionCapture)
        val preview = host.waitFor(SelfiePreviewFragment::class)
        // Unlike the front lens in the retake test, the back lens keeps the mark at x 4 to 20 on
        // the left.
        assertEquals(true, markIsLeft(File(preview.requireArguments().getString("ARG_PATH")!!)))
    }

    @Test
    fun aPhotoTheBackendRefusesIsDroppedAndTheErrorScreenShown() {
        val preview = captureFace()
        val photo = File(preview.requireArguments().getString("ARG_PATH")!!)
        // Text replaces the JPEG bytes, so the upload sends data that is not an image.
        photo.writeText("not a picture")
        host.click(SelfiePreviewBinding.bind(preview.requireView()).uploadButton)

        // The stand-in answers selfie.validationError: a new photo is needed.
        host.waitFor(BaseErrorFragment::class)
        host.until("the refused photo is deleted", 20_000) { !photo.exists() }
    }

    @Test
    fun aDeniedCameraPermissionShowsThePermissionScreen() {
        // With the camera denied, the camera screen has to request it, which the loop below waits
        // for.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA)
        openHint()
        host.waitFor(SelfieCameraFragment::class)
        host.until("the camera permission is asked", 20_000) { shadowOf(host.activity).lastRequestedPermission != null }
        val request = shadowOf(host.activity).lastRequestedPermission
        // The denial goes straight to the activity's callback with the recorded request code and
        // names and a single denied result.
        host.activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED),
        )
        host.waitFor(PermissionDenialInfoFragment::class)
    }

    /**
     * Starts flow-selfie, presses Start, then the hint's capture button; callers set the camera
     * image and permission before this.
     */
    private fun openHint() {
        host = Host.start("flow-selfie")
        host.clickStart()
        val hint = host.waitFor(SelfieHintFragment::class)
        host.click(SelfieHintBinding.bind(hint.requireView()).captureButton)
    }

    /** The flow up to the camera, which sees the given picture. */
    private fun openCamera(seen: Bitmap): SelfieCameraFragment {
        // The temp PNG is deleted when the JVM exits; the property only carries its path.
        val file = File.createTempFile("camera", ".png")
        file.deleteOnExit()
        file.outputStream().use { seen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        System.setProperty("metamap.camera.image", file.path)
        // Granted before the flow starts, so the camera opens without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        openHint()
        return host.waitFor(SelfieCameraFragment::class)
    }

    /** The flow up to the preview of a photo of the drawn face, taken once the face enables capture. */
    private fun captureFace(): SelfiePreviewFragment {
        val camera = openCamera(face())
        val capture = MetamapFragmentTakeSelfieBinding.bind(camera.requireView()).ivActionCapture
        host.until("a face enables capture", 20_000) { capture.isShown }
        host.click(capture)
        return host.waitFor(SelfiePreviewFragment::class)
    }

    /** A drawn face, the one face KnownFaceShadow knows. */
    private fun face(): Bitmap = picture { canvas ->
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // Drawn on the 120x160 grey picture: a skin-toned oval from (25,30) to (95,130), two dark
        // eyes at y 70, and a dark mouth bar.
        canvas.drawOval(RectF(25f, 30f, 95f, 130f), paint.apply { color = Color.rgb(224, 172, 140) })
        paint.color = Color.rgb(40, 30, 30)
        canvas.drawCircle(47f, 70f, 6f, paint)
        canvas.drawCircle(73f, 70f, 6f, paint)
        canvas.drawRect(45f, 105f, 75f, 110f, paint)
        canvas.drawRect(4f, 4f, 20f, 20f, paint) // a mark in the top left corner
    }.also { KnownFaceShadow.face = it }

    /** A 120x160 picture of a grey wall with what draw adds. */
    private fun picture(draw: (Canvas) -> Unit): Bitmap =
        Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888).also {
            // Each call gives a fresh bitmap filled with grey (150,150,150), and draw adds its
            // shapes on top.
            val canvas = Canvas(it)
            canvas.drawColor(Color.rgb(150, 150, 150))
            draw(canvas)
        }

    /** Whether the photo shows face()'s mark on the left (true), on the right (false), or nowhere. */
    private fun markIsLeft(photo: File): Boolean? {
        // The mark spans x 4 to 20 at y 12. On a 120 px photo the probes are x 12 and 120 - 13 =
        // 107, which is where x 12 lands after a horizontal flip.
        val picture = BitmapFactory.decodeFile(photo.path)
        // Dark means red below 90: the mark's red is 40 and the wall's is 150.
        val dark = { x: Int -> Color.red(picture.getPixel(x, 12)) < 90 }
        return when {
            // Only one probe may be dark; both dark or neither gives null, which fails either
            // assertEquals.
            dark(12) && !dark(picture.width - 13) -> true
            dark(picture.width - 13) && !dark(12) -> false
            else -> null
        }
    }
}

/**
 * YuvImage's JPEG encoder is native and does nothing under Robolectric (no bytes written). This
 * test shadow does its work: NV21 to RGB (BT.601), then the JPEG encoder Bitmap.compress has.
 */
@Implements(YuvImage::class)
class YuvJpegShadow {
    /**
     * The native method is static, so it is shadowed in the companion with JvmStatic.
     */
    companion object {
        @JvmStatic
        @Implementation
        fun nativeCompressToJpeg(
            yuv: ByteArray, format: Int, width: Int, height: Int, offsets: IntArray, strides: IntArray,
            quality: Int, stream: OutputStream, tempStorage: ByteArray,
        ): Boolean {
            // Builds one ARGB pixel per index, with row = index / width and column = index %
            // width.
            val pixels = IntArray(width * height) { index ->
                val row = index / width
                val column = index % width
                // NV21 stores V then U, interleaved, one pair per 2x2 block. For example row 3,
                // column 5 reads offsets[1] + strides[1] + 4 for V and the next byte for U.
                val chroma = offsets[1] + (row / 2) * strides[1] + (column / 2) * 2
                // Masking with 0xFF turns the signed byte into 0..255 before the math.
                val y = (yuv[offsets[0] + row * strides[0] + column].toInt() and 0xFF).toDouble()
                val v = (yuv[chroma].toInt() and 0xFF) - 128.0
                val u = (yuv[chroma + 1].toInt() and 0xFF) - 128.0
                // Each channel is clamped to 0..255, since the sums can fall outside that range
                // for strong chroma.
                Color.rgb(
                    (y + 1.402 * v).toInt().coerceIn(0, 255),
                    (y - 0.344 * u - 0.714 * v).toInt().coerceIn(0, 255),
                    (y + 1.772 * u).toInt().coerceIn(0, 255),
                )
            }
            // The boolean from Bitmap.compress is what the caller of compressToJpeg receives.
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.JPEG, quality, stream)
        }
    }
}

/**
 * android.media.FaceDetector's finder is native and finds nothing under Robolectric. This test
 * shadow knows one face, the picture the test drew: it reports it (with the confidence a device
 * gives a clear frontal face) when the frame handed to findFaces shows that picture, else none.
 */
@Implements(FaceDetector::class)
class KnownFaceShadow {
    /**
     * The shadowed detector; Face is an inner class, so its constructor needs this outer instance.
     */
    @RealObject
    private lateinit var detector: FaceDetector

    @Implementation
    fun findFaces(bitmap: Bitmap, faces: Array<FaceDetector.Face?>): Int {
        // Every call counts, including those that find nothing and calls made before face is set;
        // anEmptyFrameLeavesCaptureHidden waits on this count.
        looks++
        val known = face ?: return 0
        // Only a frame of exactly the drawn size, 120x160, can match.
        if (bitmap.width != known.width || bitmap.height != known.height) return 0
        var difference = 0L
        for (x in 0 until bitmap.width) for (y in 0 until bitmap.height) {
            difference += abs(luma(bitmap.getPixel(x, y)) - luma(known.getPixel(x, y)))
        }
        // Mean absolute luma difference per pixel, using integer division. For example, a total of
        // 209,280 over 19,200 pixels is 10.9, which becomes 10 and still counts as a match.
        if (difference / (bitmap.width * bitmap.height) > 10) return 0
        // Only faces[0] is filled and 1 is returned, whatever the array's length.
        faces[0] = ReflectionHelpers.callConstructor(
            FaceDetector.Face::class.java, ClassParameter.from(FaceDetector::class.java, detector),
        ).also { ReflectionHelpers.setField(it, "mConfidence", 0.52f) }
        return 1
    }

    /**
     * Integer weights per thousand that sum to 1000, so grey 150 gives 150 and the face's skin
     * (224,172,140) gives 183.
     */
    private fun luma(color: Int) = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000

    companion object {
        /**
         * Volatile, so the test thread polling looks, and findFaces reading face, see writes made
         * on the other thread.
         */
        @Volatile
        var face: Bitmap? = null

        @Volatile
        var looks = 0
    }
}
