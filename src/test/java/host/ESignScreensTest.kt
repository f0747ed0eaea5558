/*
 * Runs the e-sign flow under Robolectric with PdfRenderer and its Page replaced by shadows. The
 * renderer shadow reads the whole file, rejects content not starting with "%PDF", and counts page
 * objects; each page reports a fixed size and draws nothing. ESignScreensTest registers both
 * shadows, starts "flow-esign" past the welcome screen, and waits for each document fragment to
 * list its pages. It then checks the buttons shown per document, what StandIn recorded for the
 * signing, that the pad waits for a real stroke, and the pixels of the uploaded signature image.
 */
package host

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.bravirex.sdk_components.featue_common.ui.common.VerificationSuccessFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.feature.esign.ESignHostFragment
import com.bravirex.sdk_components.feature.esign.ESignatureTouchSignFragment
import di.KoinHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import prefetch.PrefetchDataHolder
import standin.StandIn
import ui.binding.PdfSignBinding
import ui.binding.SignatureBinding
import java.io.File
import java.io.FileInputStream
import java.io.IOException

/**
 * Robolectric has no PDF engine (the platform's renderer is native): this one counts the pages of
 * the file it is given and draws them blank.
 */
@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    /**
     * The PdfRenderer this shadow is attached to; openPage passes it on to the Page it creates.
     */
    @RealObject
    private lateinit var renderer: PdfRenderer
    /**
     * Set by the constructor and returned by getPageCount; it stays 0 when the file has no page
     * objects.
     */
    private var pages = 0

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        // ISO_8859_1 maps every byte to one char, so binary PDF content decodes without error and
        // markers can be matched as text.
        val text = FileInputStream(input.fileDescriptor).readBytes().toString(Charsets.ISO_8859_1)
        // An IOException, the same kind the platform constructor reports for input it cannot read.
        if (!text.startsWith("%PDF")) throw IOException("not a PDF")
        // The \b excludes "/Pages", the page-tree node: a file with one "/Type /Pages" and two
        // "/Type /Page" objects gives 2.
        pages = Regex("/Type\\s*/Page\\b").findAll(text).count()
    }

    @Implementation
    protected fun getPageCount() = pages

    /**
     * The Page constructor is not public, so it is called reflectively with the renderer and
     * index; ShadowPage's constructor ignores both.
     */
    @Implementation
    protected fun openPage(index: Int): PdfRenderer.Page = ReflectionHelpers.callConstructor(
        PdfRenderer.Page::class.java, from(PdfRenderer::class.java, renderer), from(Int::class.javaPrimitiveType, index)
    )

    /**
     * No native resources were opened, so there is nothing to release.
     */
    @Implementation
    protected fun close() = Unit

    @Implements(PdfRenderer.Page::class)
    class ShadowPage {
        @Implementation
        protected fun __constructor__(renderer: PdfRenderer, index: Int) = Unit

        @Implementation
        protected fun getWidth() = 595

        @Implementation
        protected fun getHeight() = 842

        /**
         * The bitmap is left untouched, so every page shows blank.
         */
        @Implementation
        protected fun render(bitmap: Bitmap, clip: Rect?, transform: Matrix?, mode: Int) = Unit

        @Implementation
        protected fun close() = Unit
    }
}

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = [ShadowPdfRenderer::class, ShadowPdfRenderer.ShadowPage::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ESignScreensTest {
    private lateinit var host: Host

    @After
    fun tearDown() = host.finish()

    /** The e-sign host after the welcome screen. */
    private fun openESign(): ESignHostFragment {
        host = Host.start("flow-esign")
        host.clickStart()
        return host.waitFor(ESignHostFragment::class)
    }

    /** The host's document at index, once its pages are shown. */
    private fun document(eSign: ESignHostFragment, index: Int): PdfSignBinding {
        // Wall-clock deadline of 30 s, polled every 50 ms while the looper runs.
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            host.idle()
            // The e-sign host tags each document's child fragment with its index as a string.
            val view = eSign.childFragmentManager.findFragmentByTag(index.toString())?.view
            val binding = view?.let(PdfSignBinding::bind)
            // Returns only once the page list has rows, which means the shadow counted at least
            // one page.
            if ((binding?.pdfRecyclerView?.adapter?.itemCount ?: 0) > 0) return binding!!
            Thread.sleep(50)
        }
        throw AssertionError("document $index not shown")
    }

    private fun verificationId() = KoinHolder.INSTANCE.application.koin.get<PrefetchDataHolder>().verificationId

    /** Touch events at (x, x / 2); by default a stroke from x = 10 to 120. */
    private fun stroke(
        view: View,
        events: List<Pair<Int, Float>> = listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_UP to 120f),
    ) {
        // Every event shares one down time and event time; only the order of dispatch matters.
        val time = SystemClock.uptimeMillis()
        events.forEach { (action, x) ->
            val event = MotionEvent.obtain(time, time, action, x, x / 2, 0)
            view.dispatchTouchEvent(event)
            // Recycled after dispatch because obtain takes events from a shared pool.
            event.recycle()
        }
        host.idle()
    }

    @Test
    fun eachDocumentIsShownTheNameAcceptsThemAndTheDrawnSignatureMovesOn() {
        val eSign = openESign()
        val first = document(eSign, 0)
        host.shot("esign-first-document")
        // Next until the last document, the name and Sign only there
        assertTrue(first.nextButton.isShown && !first.nameField.isShown && !first.signButton.isShown)
        host.click(first.nextButton)
        val last = document(eSign, 1)
        host.shot("esign-last-document")
        // On the last document only, the name field and Sign are shown and Next is not.
        assertTrue(!last.nextButton.isShown && last.nameField.isShown && last.signButton.isShown)
        last.nameField.setText("Jane Doe")
        // Signing the documents records the signed data before the pad appears; it is checked
        // next.
        host.click(last.signButton)

        val pad = SignatureBinding.bind(host.waitFor(ESignatureTouchSignFragment::class).requireView())
        val signed = StandIn.input(verificationId(), "electronic-signature#0").getJSONObject("signed")
        assertEquals("Jane Doe", signed.getString("fullName"))
        // Exactly two read entries are read, expected in document order.
        val read = List(2) { signed.getJSONArray("readDetails").getJSONObject(it) }
        assertEquals(listOf("terms", "privacy"), read.map { it.getString("documentId") })
        assertTrue(read.all { it.getString("readAt").isNotEmpty() } && signed.getString("signedAt").isNotEmpty())

        // Signing waits for a drawn stroke: a tap draws none
        assertFalse(pad.signButton.isEnabled)
        // Down and up at the same point give no movement, so the button stays disabled.
        stroke(pad.signatureView, listOf(MotionEvent.ACTION_DOWN to 80f, MotionEvent.ACTION_UP to 80f))
        assertFalse(pad.signButton.isEnabled)
        // The default stroke moves across the pad and should enable signing.
        stroke(pad.signatureView)
        host.shot("esign-signature-pad")
        host.click(pad.signButton)
        host.waitFor(VerificationSuccessFragment::class)
        assertEquals(200, StandIn.input(verificationId(), "electronic-signature#0").getInt("status"))
        // The uploaded signature holds the stroke up to where the finger left the pad
        val upload = File("stubs/backend/state/media/${verificationId()}").listFiles()!!.single { it.name.startsWith("electronic-signature") }
        val signature = BitmapFactory.decodeFile(upload.path)
        // Samples x = 100..116 at y = x / 2 on the last segment (60,30)–(120,60), e.g. (100,50). A
        // red channel below 128 counts as ink.
        assertTrue((100..116).all { Color.red(signature.getPixel(it, it / 2)) < 128 })
    }

    @Test
    fun anEmptyNameIsRefused() {
        val eSign = openESign()
        host.click(document(eSign, 0).nextButton)
        host.click(document(eSign, 1).signButton)
        host.waitFor(BaseErrorFragment::class)
        assertFalse(StandIn.input(verificationId(), "electronic-signature#0").has("signed"))
    }
}
