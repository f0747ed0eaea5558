/*
 * Drives the document step of a verification through its screens, using a prepared JPEG. setUp
 * writes a 320×200 single-colour JPEG, names it in a system property the camera path reads, and
 * grants the camera permission, all before any test starts a Host. openChoice, pickCountry and
 * openFrontHint chain the screens from the welcome screen to the front-side hint, and each waits
 * for the next fragment before binding its view. The tests then capture or pick pages and upload
 * them from the preview. They check the screens reached and what StandIn.input recorded for the
 * verification id taken from the Koin PrefetchDataHolder.
 */
package host

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View.MeasureSpec
import androidx.recyclerview.widget.RecyclerView
import com.bravirex.metamap_sdk.MetamapStringIds
import com.bravirex.metamap_sdk.databinding.MetamapFragmentBaseErrorBinding
import com.bravirex.metamap_sdk.databinding.MetamapFragmentDocumentCameraBinding
import com.bravirex.metamap_sdk.databinding.MetamapFragmentDocumentHintBinding
import com.bravirex.metamap_sdk.databinding.MetamapFragmentDocumentPreviewBinding
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.featue_common.ui.common.VerificationSuccessFragment
import com.bravirex.sdk_components.featue_common.ui.country_picker.CountryPickFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.feature.document.adapter.country.ItemPickAdapter
import com.bravirex.sdk_components.feature.document.doc_hint.DocumentHintFragment
import com.bravirex.sdk_components.feature.document.fragment.DocumentCameraFragment
import com.bravirex.sdk_components.feature.document.fragment.DocumentPreviewFragment
import com.bravirex.sdk_components.feature.document.fragment.SelectDocumentFragment
import com.bravirex.sdk_components.feature.document.required_doc.RequiredDocumentsFragment
import com.bravirex.sdk_components.feature.start_verification.StartVerificationFragment
import com.bravirex.sdk_components.feature_data.document.domain.model.DocPageStep
import di.KoinHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import prefetch.PrefetchDataHolder
import standin.StandIn
import ui.binding.MetamapFragmentCountryPickBinding
import ui.binding.RequiredDocumentBindings
import ui.binding.StartVerificationBinding
import viewbinding.MetamapFragmentSelectDocumentBinding
import java.io.File

/**
 * The document capture path of a national-id flow of the stand-in, screen by screen: the overview,
 * the country and document choice, the front from the camera stand-in and the back from the
 * gallery, each previewed and uploaded, the socket result leading on; and a bad file.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
class DocumentScreensTest {
    /**
     * Assigned only through openChoice via Host.start, and tearDown calls host.finish on it; a
     * test that fails before openChoice runs therefore also fails in tearDown on the uninitialized
     * property.
     */
    private lateinit var host: Host
    /**
     * One temp file per test instance, created at construction. setUp fills it, and it serves both
     * as the camera image and as the file answered to the gallery picker.
     */
    private val picture = File.createTempFile("document", ".jpg")

    @Before
    fun setUp() {
        // Any decodable image will do; eraseColor sets all 320×200 pixels to the one colour.
        val bitmap = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(40, 90, 160)) }
        // The stream is closed by use before the path is published, so readers see the complete
        // JPEG.
        picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The camera screen takes its picture from the file named by this property; the capture
        // click below leads to a preview of it.
        System.setProperty("metamap.camera.image", picture.path)
        // Granted before the activity starts, so the camera screen opens without asking for the
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() {
        // System properties are process-wide, so the property is cleared to keep later tests in
        // the same JVM from picking up this file.
        System.clearProperty("metamap.camera.image")
        host.finish()
    }

    /**
     * Fetched from Koin on every access, so it always reflects the holder of the currently running
     * host.
     */
    private val holder get() = KoinHolder.INSTANCE.application.koin.get<PrefetchDataHolder>()
    /**
     * Meaningful only after Host.start; it is the id of the verification that the current host is
     * running.
     */
    private val verificationId get() = holder.verificationId

    /** Clicks the row at position of a list, laying the list out first. */
    private fun tapRow(list: RecyclerView, position: Int) {
        // Scrolling first brings the target position into the range the layout pass binds.
        list.scrollToPosition(position)
        // Nothing lays the list out during the test, so it is measured and laid out at 1080×4000
        // here; this lets findViewHolderForAdapterPosition find a bound holder.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // The !! throws if the row is not bound. A position of -1, from a country code not found
        // in the list, also ends here.
        host.tap(list.findViewHolderForAdapterPosition(position)!!.itemView)
    }

    /** Answers the file picker the screen opened with the file. */
    private fun pick(file: File) {
        val shadow = shadowOf(host.activity)
        // Takes the request that the screen started for a result; the action is checked next so
        // that a different intent fails clearly.
        val request = shadow.nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // Answers as the picker would, with RESULT_OK and a file Uri, matched to the original
        // request intent.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // The result is handled on the main looper, so it is run before the next screen is
        // awaited.
        host.idle()
    }

    /** From the start through the overview to the document choice of flow-national-id. */
    private fun openChoice() {
        // Uses the client "client-docs" instead of Host.start's default.
        host = Host.start("flow-national-id", "client-docs")
        // The country list comes over the socket a moment after the flow, before a user starts.
        repeat(400) { if (holder.countries.isNullOrEmpty()) { host.idle(); Thread.sleep(50) } }
        // tap lets 1.1 s of looper time pass first, as the debounced start button needs.
        host.tap(StartVerificationBinding.bind(host.waitFor(StartVerificationFragment::class).requireView()).btnActionPrimary)
        val overview = RequiredDocumentBindings.bind(host.waitFor(RequiredDocumentsFragment::class).requireView())
        // The national-id flow lists exactly one required document on the overview.
        assertEquals(1, overview.rvRequiredDocuments.adapter!!.itemCount)
        host.tap(overview.btnActionPrimary)
    }

    /** Opens the country picker from the document choice, picks the country of [code] and is back on the choice. */
    private fun pickCountry(code: String): MetamapFragmentSelectDocumentBinding {
        host.tap(MetamapFragmentSelectDocumentBinding.bind(host.waitFor(SelectDocumentFragment::class).requireView()).tvCountry)
        val countries = MetamapFragmentCountryPickBinding.bind(host.waitFor(CountryPickFragment::class).requireView()).rvCountries
        // One more idle so the adapter's submitted list is in place before currentList is read.
        host.idle()
        @Suppress("UNCHECKED_CAST")
        val rows = (countries.adapter as ItemPickAdapter<Country>).currentList
        // Selects the row by country code; the row's value may be null, which simply does not
        // match.
        tapRow(countries, rows.indexOfFirst { it.value?.code == code })

        // Picking a country returns to the choice screen, which is bound afresh because its view
        // is a new one.
        val choice = MetamapFragmentSelectDocumentBinding.bind(host.waitFor(SelectDocumentFragment::class).requireView())
        // Lets the choice screen apply the new country to its document list before the caller
        // reads it.
        host.idle()
        return choice
    }

    /** From the start through the overview and the choice of Argentina's national id to its front hint. */
    private fun openFrontHint(): DocumentHintFragment {
        openChoice()
        val choice = pickCountry("AR")
        assertEquals("Argentina", choice.tvCountry.text.toString())
        // Takes the first document row offered for the picked country.
        tapRow(choice.rvDocuments, 0)
        host.tap(choice.btnContinue)
        return host.waitFor(DocumentHintFragment::class)
    }

    @Test
    fun anotherCountryTakesBackTheDocumentChosenForTheFirst() {
        openChoice()
        tapRow(pickCountry("AR").rvDocuments, 0)
        val choice = pickCountry("MX")

        assertFalse(choice.btnContinue.isEnabled)
        host.tap(choice.btnContinue)
        assertTrue(host.screen is SelectDocumentFragment)
    }

    /**
     * Taps the preview's upload button; what follows depends on how the upload is answered.
     */
    private fun upload(preview: DocumentPreviewFragment) =
        host.tap(MetamapFragmentDocumentPreviewBinding.bind(preview.requireView()).ivUploadCTA)

    @Test
    fun aNationalIdIsCapturedImportedPreviewedAndUploadedSideBySide() {
        val front = openFrontHint()
        // The hint's primary button leads to the camera screen.
        host.tap(MetamapFragmentDocumentHintBinding.bind(front.requireView()).btnActionPrimary)
        val camera = host.waitFor(DocumentCameraFragment::class)
        // Lets the camera screen finish setting up before the capture button is pressed.
        host.idle()
        host.tap(MetamapFragmentDocumentCameraBinding.bind(camera.requireView()).captureImageButton)
        upload(host.waitFor(DocumentPreviewFragment::class))

        // After the front is uploaded, the flow shows the hint again for the back side, as the
        // side label checked next shows.
        val back = host.waitFor(DocumentHintFragment::class)
        val backHint = MetamapFragmentDocumentHintBinding.bind(back.requireView())
        assertEquals(back.getString(MetamapStringIds.metamap_label_back_side), backHint.docSide.text.toString())
        // The secondary button opens the file picker, which pick answers with the same JPEG.
        host.tap(backHint.btnActionSecondary)
        pick(picture)
        upload(host.waitFor(DocumentPreviewFragment::class))

        host.waitFor(VerificationSuccessFragment::class)
        // "document-photo#0" is the key under which StandIn stored what this first document step
        // received.
        val input = StandIn.input(verificationId, "document-photo#0")
        assertEquals(200, input.getInt("status"))
        // Both flags must be true: the front and the back were both received.
        assertTrue(input.getJSONObject("pages").getBoolean("front") && input.getJSONObject("pages").getBoolean("back"))
    }

    @Test
    fun aBadFileGetsTheErrorScreenAndRetryGoesBackToIt() {
        // A .jpg whose content is text, so decoding it as an image fails.
        val notAPicture = File.createTempFile("document", ".jpg").apply { writeText("not a picture") }
        val front = openFrontHint()

        // A picked file that is no picture: the error screen, and Retry returns to the hint.
        host.tap(MetamapFragmentDocumentHintBinding.bind(front.requireView()).btnActionSecondary)
        pick(notAPicture)
        // Retry on the error screen must return to a document hint.
        host.tap(MetamapFragmentBaseErrorBinding.bind(host.waitFor(BaseErrorFragment::class).requireView()).errorComponent.primaryButton)
        val again = host.waitFor(DocumentHintFragment::class)

        // A page the stand-in can't read: the error screen, and Retry uploads the page again.
        host.tap(MetamapFragmentDocumentHintBinding.bind(again.requireView()).btnActionSecondary)
        pick(picture)
        val preview = host.waitFor(DocumentPreviewFragment::class)
        // The preview's ARG_DOC_PAGE argument carries the path of the file it will upload.
        // Overwriting that file after the preview is shown makes the upload carry undecodable
        // bytes.
        val page = File(preview.requireArguments().getParcelable<DocPageStep<*>>("ARG_DOC_PAGE")!!.filePath)
        // The good bytes are kept so the page can be restored before Retry.
        val good = page.readBytes()
        page.writeText("not a picture")
        upload(preview)
        val error = host.waitFor(BaseErrorFragment::class)
        // The upload failure is recorded under the step's error code.
        assertEquals("document.bitmapDecodingError", StandIn.input(verificationId, "document-photo#0").getJSONObject("error").getString("code"))
        // The file is restored before Retry, so the re-upload succeeds.
        page.writeBytes(good)
        host.tap(MetamapFragmentBaseErrorBinding.bind(error.requireView()).errorComponent.primaryButton)

        val back = MetamapFragmentDocumentHintBinding.bind(host.waitFor(DocumentHintFragment::class).requireView())
        // The front was accepted on retry, so the next hint is the one for the back side.
        assertEquals(again.getString(MetamapStringIds.metamap_label_back_side), back.docSide.text.toString())
    }
}
