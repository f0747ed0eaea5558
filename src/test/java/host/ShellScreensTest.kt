/*
 * Covers the SDK's screens around the steps through Host: a failed prefetch and its retry, a
 * language change that rebuilds the flow, recreation and the exit prompt, a flow with no step, a
 * silent IP check and a camera refused for good. Some tests reach inside the SDK. They take the
 * prefetch view model from the fragment's ViewModelStore, bind a language row by hand through the
 * list's adapter, and take the verification id from the Koin container to read StandIn's recorded
 * inputs. tearDown finishes the host before it resets the language.
 */
package host

import android.Manifest
import android.content.pm.PackageManager
import androidx.lifecycle.ViewModelStore
import com.bravirex.metamap_sdk.MetamapStringIds
import com.bravirex.metamap_sdk.databinding.MetamapFragmentExitBinding
import com.bravirex.metamap_sdk.databinding.MetamapFragmentSelectLanguageBinding
import com.bravirex.metamap_sdk.databinding.MetamapFragmentVerifiedBinding
import com.bravirex.metamap_sdk.metadata.MetamapLanguage
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.featue_common.ui.common.AttemptsExhaustedFragment
import com.bravirex.sdk_components.featue_common.ui.common.ExitFragment
import com.bravirex.sdk_components.featue_common.ui.permission_denial.PermissionDenialInfoFragment
import com.bravirex.sdk_components.feature.document.fragment.SelectDocumentFragment
import com.bravirex.sdk_components.feature.document.required_doc.RequiredDocumentsFragment
import com.bravirex.sdk_components.feature.email.email_submission.EmailSubmissionFragment
import com.bravirex.sdk_components.feature.prefetch.DataPrefetchFragment
import com.bravirex.sdk_components.feature.prefetch.DataPrefetchVm
import com.bravirex.sdk_components.feature.start_verification.LanguageSelectFragment
import com.bravirex.sdk_components.feature.start_verification.StartVerificationFragment
import com.bravirex.sdk_components.feature.voice_liveness.VoiceLivenessFragment
import components.LanguageAdapter
import databinding.MetamapFragmentDataPrefetchBinding
import databinding.MetamapFragmentPermissionDenialInfoBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import locale.LocaleContextWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import di.KoinHolder
import prefetch.PrefetchDataHolder
import standin.StandIn
import ui.binding.StartVerificationBinding
import yh.PrefetchState
import java.util.Collections

/** The shell around the steps (error, language, exit and permission screens) and where two flows begin. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ShellScreensTest {
    private lateinit var host: Host

    @After
    fun tearDown() {
        host.finish()
        // The language is process-wide: leave the device's for the other tests.
        LocaleContextWrapper.applyLanguage("en")
    }

    @Test
    fun anUnknownClientShowsTheErrorAndRetryLoadsAgain() {
        // The flow is valid, but client-unknown makes prefetch fail, so the error card appears on
        // the prefetch screen itself.
        host = Host.start("flow-email", clientId = "client-unknown")
        val prefetch = host.waitFor(DataPrefetchFragment::class)
        val error = MetamapFragmentDataPrefetchBinding.bind(prefetch.requireView()).errorComponent
        host.until("the error card") { error.root.isShown }
        // The token's 401 body is lost by Robolectric's HTTP stack, so the error is the generic one.
        assertEquals(prefetch.getString(MediaVerificationError.OTHER.title), error.errorTitle.text.toString())
        assertEquals(prefetch.getString(MetamapStringIds.metamap_label_retry), error.errorActionButton.text.toString())

        // The view model is found among those held by the fragment's store; single() fails if
        // there is none or more than one.
        @Suppress("RestrictedApi")
        val store: ViewModelStore = prefetch.viewModelStore
        @Suppress("RestrictedApi")
        val vm = store.keys().map { store[it] }.filterIsInstance<DataPrefetchVm>().single()
        // Unconfined runs the collector on whichever thread emits, so appends may come from
        // another thread while the test thread reads the size.
        val states = Collections.synchronizedList(mutableListOf<PrefetchState>())
        // Index 0 is whatever collection delivers before the click; the retry must then give
        // Loading followed by Error.
        val watch = CoroutineScope(Dispatchers.Unconfined).launch { vm.getState().collect { states += it } }
        host.click(error.errorActionButton)
        host.until("a second load") { states.size >= 3 }
        // Collection is stopped before the assert, so nothing is appended while the list is
        // indexed.
        watch.cancel()
        assertTrue(states[1] is PrefetchState.Loading && states[2] is PrefetchState.Error)
        host.until("the error card again") { error.root.isShown }
    }

    @Test
    fun aChosenLanguageRestartsTheFlowInIt() {
        host = Host.start("flow-email")
        val welcome = host.waitFor(StartVerificationFragment::class)
        host.clickLanguage()
        val select = host.waitFor(LanguageSelectFragment::class)
        val binding = MetamapFragmentSelectLanguageBinding.bind(select.requireView())
        val adapter = binding.languagesList.adapter as LanguageAdapter
        // The row is built and bound by hand, at SPANISH's ordinal, which relies on the adapter
        // listing languages in MetamapLanguage order; its click selects the language before Start.
        val row = adapter.createViewHolder(binding.languagesList, 0)
        adapter.bindViewHolder(row, MetamapLanguage.SPANISH.ordinal)
        row.itemView.performClick()
        host.click(binding.startButton)

        val again = host.waitFor(StartVerificationFragment::class)
        // A different fragment instance shows that the flow was rebuilt, not just relabelled.
        assertNotSame(welcome, again)
        assertEquals("es", LocaleContextWrapper.currentLanguage())
        assertEquals("es", host.activity.resources.configuration.locales[0].language)
        assertEquals("es", again.requireContext().resources.configuration.locales[0].language)
        // flow-email lists one step, and the primary button's text comes from the Spanish strings.
        assertEquals(1, StartVerificationBinding.bind(again.requireView()).verificationSteps.adapter!!.itemCount)
        assertEquals("Verificarme", StartVerificationBinding.bind(again.requireView()).btnActionPrimary.text.toString())
    }

    @Test
    fun theNavigationOutlivesARecreationAndCancelOnTheExitPromptEndsTheFlow() {
        host = Host.start("flow-email")
        host.waitFor(StartVerificationFragment::class)
        val navigation = host.activity.navigation
        // recreate destroys and rebuilds the activity; the navigation object must be the same
        // instance afterwards.
        host.controller.recreate()
        host.waitFor(StartVerificationFragment::class)
        assertSame(navigation, host.activity.navigation)

        // Close opens the exit prompt, whose action button must finish the activity.
        host.clickClose()
        val exit = host.waitFor(ExitFragment::class)
        host.click(MetamapFragmentExitBinding.bind(exit.requireView()).actionButton)
        assertTrue(host.activity.isFinishing)
    }

    @Test
    fun theConsentFlowAsksForItsDocumentFirst() {
        // A credit consent is asked only for the documents given, so this flow starts with one.
        host = Host.start("flow-consent")
        host.clickStart()
        // Either document screen passes, since which one comes first is not pinned here.
        host.until("the document step") { host.screen is RequiredDocumentsFragment || host.screen is SelectDocumentFragment }
    }

    @Test
    fun aFlowWithNoStepIsAnInvalidConfiguration() {
        host = Host.start("flow-no-step")
        val end = host.waitFor(AttemptsExhaustedFragment::class)
        val binding = MetamapFragmentVerifiedBinding.bind(end.requireView())
        // A flow without steps ends on the attempts-exhausted screen with the generic title, and
        // its button finishes the activity.
        assertEquals(end.getString(MetamapStringIds.metamap_label_something_went_wrong), binding.title.text.toString())
        host.click(binding.btnActionPrimary)
        assertTrue(host.activity.isFinishing)
    }

    @Test
    fun theIpCheckHasNoScreenAndAnAllowedCountryGoesOnToTheNextStep() {
        // The IP check runs on joining and has no screen; the machine's country is allowed.
        host = Host.start("flow-ip-check")
        host.clickStart()
        host.waitFor(EmailSubmissionFragment::class)
        val verificationId = KoinHolder.INSTANCE.application!!.koin.get<PrefetchDataHolder>().verificationId
        // StandIn recorded status 200 for the first connection-data input, the IP check's result.
        assertEquals(200, StandIn.input(verificationId, "connection-data#0").getInt("status"))
    }

    @Test
    fun aCameraStepWithTheCameraRefusedForGoodOpensThePermissionScreen() {
        // Both permissions are denied before the flow starts, so the voice step has to request
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        host = Host.start("flow-voice")
        host.clickStart()
        host.waitFor(VoiceLivenessFragment::class)
        host.until("the permission request") { shadowOf(host.activity).lastRequestedPermission != null }
        val request = shadowOf(host.activity).lastRequestedPermission
        // Denied with no rationale left: the user refused for good.
        host.activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
        )
        val info = host.waitFor(PermissionDenialInfoFragment::class)
        assertEquals(
            info.getString(MetamapStringIds.metamap_title_camera_permission_denied),
            MetamapFragmentPermissionDenialInfoBinding.bind(info.requireView()).tvTitle.text.toString()
        )
    }
}
