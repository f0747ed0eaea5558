/*
 * Each test starts Host on a flow, moves through the screens by tapping bound views and waiting
 * for fragments, then reads what StandIn recorded, through StandIn.input or the raw db.json.
 * openChoice sets host and verificationId, so it must run before any helper that uses them.
 * captureFront builds on openChoice. pickPicture answers the activity request made by the tap just
 * before it. The JPEG written in setUp is the page fed to every gallery pick.
 */
package host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View.MeasureSpec
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.MetamapStringIds
import com.bravirex.metamap_sdk.databinding.MetamapFragmentDocumentHintBinding
import com.bravirex.metamap_sdk.databinding.MetamapFragmentDocumentPreviewBinding
import com.bravirex.metamap_sdk.databinding.MetamapFragmentPorHintBinding
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.featue_common.ui.common.VerificationSuccessFragment
import com.bravirex.sdk_components.featue_common.ui.country_picker.CountryPickFragment
import com.bravirex.sdk_components.feature.document.adapter.country.ItemPickAdapter
import com.bravirex.sdk_components.feature.document.doc_hint.DocumentHintFragment
import com.bravirex.sdk_components.feature.document.fragment.CpfEntryFragment
import com.bravirex.sdk_components.feature.document.fragment.DocumentConsentFragment
import com.bravirex.sdk_components.feature.document.fragment.DocumentPreviewFragment
import com.bravirex.sdk_components.feature.document.fragment.ProofOfResidenceHintFragment
import com.bravirex.sdk_components.feature.document.fragment.SelectDocumentFragment
import com.bravirex.sdk_components.feature.document.fragment.SelectPorTypeFragment
import com.bravirex.sdk_components.feature.document.required_doc.RequiredDocumentsFragment
import com.bravirex.sdk_components.feature.start_verification.StartVerificationFragment
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import di.KoinHolder
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import prefetch.PrefetchDataHolder
import standin.StandIn
import ui.binding.ConsentBinding
import ui.binding.CpfInputBinding
import ui.binding.MetamapFragmentCountryPickBinding
import ui.binding.RequiredDocumentBindings
import ui.binding.SelectPorTypeBindings
import ui.binding.StartVerificationBinding
import viewbinding.MetamapFragmentSelectDocumentBinding
import java.io.File

/**
 * The document steps around the capture, screen by screen against the stand-in: skipping a document
 * from the choice or an optional back from its hint, the Brazilian CPF entry (checked, or skipped
 * after a confirmation), the proof-of-residence type and hint, and a Brazilian licence whose back is
 * skipped for it before the credit-check consent; each reaching its endpoint and the next screen.
 * Pages come from the gallery.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
class DocumentChoiceScreensTest {
    /**
     * lateinit because openChoice assigns it; tearDown checks isInitialized, since a test that
     * fails before then never sets it.
     */
    private lateinit var host: Host
    /**
     * Read from the PrefetchDataHolder in openChoice; record and every StandIn.input call use it,
     * so they only work after that.
     */
    private lateinit var verificationId: String
    private val picture = File.createTempFile("document", ".jpg")

    @Before
    fun setUp() {
        // Gives the temp file real JPEG content at quality 90, so the gallery pick hands the
        // screens a decodable image.
        val bitmap = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(160, 90, 40)) }
        picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    @After
    fun tearDown() {
        if (::host.isInitialized) host.finish()
    }

    /**
     * Reads db.json again on every call, so a call made after more steps sees their writes; a
     * missing verification raises a JSONException.
     */
    private fun record(): JSONObject =
        JSONObject(File(StandIn.state, "db.json").readText()).getJSONObject("verifications").getJSONObject(verificationId)

    /** Clicks the row at position of a list once it is there, laying the list out first. */
    private fun tapRow(list: RecyclerView, position: Int) {
        // Measuring and laying out inside the wait is needed because the list gets no view holders
        // until it has a size; the fixed 1080 by 4000 box means only rows that fit in it can ever
        // be found.
        host.until("row $position") {
            list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            list.findViewHolderForAdapterPosition(position) != null
        }
        host.tap(list.findViewHolderForAdapterPosition(position)!!.itemView)
    }

    /** Answers the file picker the screen opened with the picture. */
    private fun pickPicture() {
        // Takes the request the screen started for a result and answers that same intent with
        // RESULT_OK and a file Uri to the picture; idle then lets the screen handle the result.
        val request = shadowOf(host.activity).nextStartedActivityForResult
        shadowOf(host.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        host.idle()
    }

    /** From the start of the flow to the document choice, through the overview where it is shown. */
    private fun openChoice(flowId: String): MetamapFragmentSelectDocumentBinding {
        host = Host.start(flowId)
        val welcome = host.waitFor(StartVerificationFragment::class)
        // As a user would, the choice waits for the country list, which comes a moment after the flow.
        val holder = KoinHolder.INSTANCE.application!!.koin.get<PrefetchDataHolder>()
        verificationId = holder.verificationId
        // Waiting here keeps the choice screen from opening with an empty country list.
        host.until("country list") { !holder.countries.isNullOrEmpty() }
        host.tap(StartVerificationBinding.bind(welcome.requireView()).btnActionPrimary)
        // The overview may appear zero or more times before the choice screen. It is tapped only
        // once resumed, so a screen still in transition is not tapped. When the 30 seconds run
        // out, the loop just stops and waitFor is left to find the choice screen.
        val deadline = System.currentTimeMillis() + 30_000
        while (host.screen !is SelectDocumentFragment && System.currentTimeMillis() < deadline) {
            (host.screen as? RequiredDocumentsFragment)?.takeIf { it.isResumed }
                ?.let { host.tap(RequiredDocumentBindings.bind(it.requireView()).btnActionPrimary) }
            // Each pass runs pending main-thread work and then sleeps 50 ms, so background loading
            // can move on between checks.
            host.idle()
            Thread.sleep(50)
        }
        return MetamapFragmentSelectDocumentBinding.bind(host.waitFor(SelectDocumentFragment::class).requireView())
    }

    /** Chooses the flow's only document (of its only country) and takes its front from the gallery. */
    private fun captureFront(flowId: String) {
        val choice = openChoice(flowId)
        tapRow(choice.rvDocuments, 0)
        host.tap(choice.btnContinue)
        // The hint's secondary button is the gallery path; pickPicture answers the picker it
        // opens.
        host.tap(MetamapFragmentDocumentHintBinding.bind(host.waitFor(DocumentHintFragment::class).requireView()).btnActionSecondary)
        pickPicture()
        // ivUploadCTA on the preview sends the front page.
        host.tap(MetamapFragmentDocumentPreviewBinding.bind(host.waitFor(DocumentPreviewFragment::class).requireView()).ivUploadCTA)
    }

    private fun backSideHint() {
        val back = host.waitFor(DocumentHintFragment::class)
        // The back-side label on the hint shows that the front was accepted and the flow moved on
        // to the back.
        assertEquals(back.getString(MetamapStringIds.metamap_label_back_side),
            MetamapFragmentDocumentHintBinding.bind(back.requireView()).docSide.text.toString())
    }

    private fun typeCpf(entry: CpfInputBinding, cpf: String) {
        // Splits the 11 digits into four fields of 3, 3, 3 and 2, for example 52998224725 into
        // 529, 982, 247 and 25; an input shorter than nine characters throws
        // StringIndexOutOfBoundsException.
        listOf(R.id.et1, R.id.et2, R.id.et3, R.id.et4)
            .zip(listOf(cpf.substring(0, 3), cpf.substring(3, 6), cpf.substring(6, 9), cpf.substring(9)))
            .forEach { (id, part) -> entry.cpfInput.findViewById<EditText>(id).setText(part) }
        host.idle()
    }

    @Test
    fun aSkippableDocumentIsSkippedFromTheChoice() {
        val choice = openChoice("flow-custom-document")
        // utvSkip on the choice screen skips the whole document, so no capture screens follow.
        host.tap(choice.utvSkip)

        host.waitFor(VerificationSuccessFragment::class)
        assertTrue(StandIn.input(verificationId, "custom-document-photo#0").getBoolean("skipped"))
    }

    @Test
    fun aCheckedCpfGoesUpWithTheFrontOfABrazilianId() {
        captureFront("flow-cpf")
        val entry = CpfInputBinding.bind(host.waitFor(CpfEntryFragment::class).requireView())

        typeCpf(entry, "52998224724")
        // The two numbers differ only in their last digit; only the second leaves the submit
        // button enabled.
        assertFalse(entry.btnSkipSubmit.isEnabled)
        typeCpf(entry, "52998224725")
        host.tap(entry.btnSkipSubmit)

        backSideHint()
        val input = StandIn.input(verificationId, "document-photo#0")
        assertTrue(input.getJSONObject("pages").getBoolean("front"))
        // The CPF is stored as typed across the four fields, joined with no separators.
        assertEquals("52998224725", input.optString("cpf"))
    }

    @Test
    fun theCpfIsSkippedAfterAConfirmation() {
        captureFront("flow-cpf")
        val entry = CpfInputBinding.bind(host.waitFor(CpfEntryFragment::class).requireView())
        // With the fields empty, btnSkipSubmit acts as a skip and opens a dialog; the dialog's own
        // button with the same id confirms it.
        host.tap(entry.btnSkipSubmit)
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnSkipSubmit))

        backSideHint()
        val input = StandIn.input(verificationId, "document-photo#0")
        assertTrue(input.getJSONObject("pages").getBoolean("front"))
        // Skipping leaves no cpf key at all, not an empty one.
        assertFalse(input.has("cpf"))
    }

    @Test
    fun anOptionalBackIsSkippedFromItsHintAfterAConfirmation() {
        captureFront("flow-national-id-optional-back")
        backSideHint()
        // The back hint's utvSkip asks for the same dialog confirmation as the CPF skip.
        host.tap(MetamapFragmentDocumentHintBinding.bind(host.screen!!.requireView()).utvSkip)
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnSkipSubmit))

        host.waitFor(VerificationSuccessFragment::class)
        // The success screen and the skipped flag together show that no back page was asked for.
        assertTrue(StandIn.input(verificationId, "document-photo#0").getBoolean("skipped"))
    }

    @Test
    fun aBankStatementIsChosenAttachedAndUploaded() {
        val choice = openChoice("flow-proof-of-residency")
        // Switches the country through the picker; the choice screen returns with new views, hence
        // the new binding.
        host.tap(choice.tvCountry)
        val countries = MetamapFragmentCountryPickBinding.bind(host.waitFor(CountryPickFragment::class).requireView()).rvCountries
        host.idle()
        @Suppress("UNCHECKED_CAST")
        tapRow(countries, (countries.adapter as ItemPickAdapter<Country>).currentList.indexOfFirst { it.value?.code == "GB" })
        val again = MetamapFragmentSelectDocumentBinding.bind(host.waitFor(SelectDocumentFragment::class).requireView())
        tapRow(again.rvDocuments, 0)
        host.tap(again.btnContinue)

        val type = SelectPorTypeBindings.bind(host.waitFor(SelectPorTypeFragment::class).requireView())
        assertEquals("United Kingdom", type.tvCountry.text.toString())
        // Calls the spinner's listener directly with position 1 instead of opening the dropdown;
        // the hint title checked below confirms this chose the bank statement.
        type.spinnerProofOfOptionList.onItemSelectedListener!!.onItemSelected(type.spinnerProofOfOptionList, null, 1, 1)
        host.tap(type.btnNext)
        val hint = host.waitFor(ProofOfResidenceHintFragment::class)
        val hintViews = MetamapFragmentPorHintBinding.bind(hint.requireView())
        assertEquals(hint.getString(MetamapStringIds.metamap_label_bank_statement), hintViews.tvTitle.text.toString())

        host.tap(hintViews.btnActionSecondary)
        pickPicture()
        host.tap(MetamapFragmentDocumentPreviewBinding.bind(host.waitFor(DocumentPreviewFragment::class).requireView()).ivUploadCTA)

        host.waitFor(VerificationSuccessFragment::class)
        val input = StandIn.input(verificationId, "document-photo#0")
        assertEquals(200, input.getInt("status"))
        // The recorded country code is GB, the one picked in the picker, not the flow's first
        // country.
        assertEquals("GB", input.getString("countryCode"))
    }

    @Test
    fun aBrazilianLicenceSkipsItsBackAndTheCreditConsentIsSent() {
        // Only the front is captured; this flow goes straight from the front to the consent
        // screen.
        captureFront("flow-document-consent")

        val consent = ConsentBinding.bind(host.waitFor(DocumentConsentFragment::class).requireView())
        // The message must start with the client's business name.
        assertTrue("the client's business name", consent.consentMessage.text.startsWith("I authorize Demo Finance to check"))
        // The primary button stays disabled until the checkbox is set; setting isChecked directly
        // fires the same change as a tap.
        assertFalse(consent.primaryButton.isEnabled)
        consent.consentCheckBox.isChecked = true
        host.tap(consent.primaryButton)

        host.waitFor(VerificationSuccessFragment::class)
        // skipped on the document input shows the back was never asked for.
        assertTrue(StandIn.input(verificationId, "document-photo#0").getBoolean("skipped"))
        // The first consent sent must carry the document step's id, Brazil as the country and a
        // signed flag.
        val sent = record().getJSONArray("consents").getJSONObject(0)
        assertEquals("document-0", sent.getString("stepId"))
        assertEquals("BR", sent.getString("selectedCountry"))
        assertTrue(sent.getBoolean("isConsentSigned"))
        assertEquals(200, StandIn.input(verificationId, "credit-consent#0").getInt("status"))
        // record is read again here, so it reflects the completion written after the consent.
        assertTrue("the verification is complete", record().getBoolean("completed"))
    }
}
