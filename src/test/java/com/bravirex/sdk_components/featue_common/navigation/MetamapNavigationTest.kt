/*
 * Drives the navigation's nextDestination through a flow with an SMS step followed by an email
 * step. A recording VerificationStepBuilder stands in for the screens, and the id of each
 * Destination it returns tells which screen was chosen. The flow and inputs live in a
 * PrefetchDataHolder provided by Koin, so setUp registers it before any navigation is built, and
 * tearDown closes and clears that application. Successive calls move forward: a failed input's
 * screen comes first, then the start screen, then each step not given yet, and finally null.
 */
package com.bravirex.sdk_components.featue_common.navigation

import androidx.fragment.app.FragmentActivity
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.input.InputError
import com.bravirex.sdk_components.common.models.clean.input.InputStatus
import com.bravirex.sdk_components.common.models.clean.verification.DocumentVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.EmailVerification
import com.bravirex.sdk_components.common.models.clean.verification.SmsUpload
import com.bravirex.sdk_components.common.models.clean.verification.VerificationFlow
import com.bravirex.sdk_components.common.models.clean.verification.VerificationPatterns
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import di.KoinHolder
import flow.Destination
import flow.VerificationStepBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import prefetch.PrefetchDataHolder
import uf.VerificationStep

@RunWith(RobolectricTestRunner::class)
class MetamapNavigationTest {

    private val holder = PrefetchDataHolder()
    /**
     * Records, in call order, the input error, the "start" marker or the step each screen was
     * built for.
     */
    private val opened = mutableListOf<Any>()

    /** Records what the navigation asks a screen for; the id tells which kind it was. */
    private val stepBuilder = object : VerificationStepBuilder {
        // Ids 1 to 5 only tell the builder methods apart: 1 error, 2 start, 3 document, 4
        // countries, 5 cancelable.
        override fun withInputError(inputError: InputError) = Destination(1).also { opened += inputError }
        override fun withDefaultStep() = Destination(2).also { opened += "start" }
        override fun withDocumentStep(step: DocumentVerificationStep, supportedTypes: List<Country>) =
            Destination(3).also { opened += step }
        override fun withCountries(step: VerificationStep, supportedCountries: List<Country>) =
            Destination(4).also { opened += step }
        // Not recorded, so a call here leaves opened unchanged.
        override fun withCancelable(cancelable: Boolean) = Destination(5)
    }

    private val sms = SmsUpload(optional = false)
    private val email = EmailVerification(optional = false, minutesToResend = 5, secondsToExpire = 30)

    @Before
    fun setUp() {
        KoinHolder.INSTANCE.setApplication(koinApplication { modules(module { single { holder } }) })
        // The steps come in list order, SMS then email; the remaining constructor arguments are
        // empty, null or false.
        holder.verificationFlow = VerificationFlow(
            "flow", "Flow", listOf(sms, email), false, null, emptyList(), null, null,
            VerificationPatterns(false, false)
        )
    }

    @After
    fun tearDown() {
        // close() stops the Koin application before the holder drops it; the safe call covers an
        // application that is already null.
        KoinHolder.INSTANCE.application?.close()
        KoinHolder.INSTANCE.clearApplication()
    }

    @Test
    fun theFlowGoesFromTheStartScreenToEachStepNotGivenYet() {
        // SMS is marked SUCCESS and email has no status, so only email should still need its
        // screen.
        holder.inputs = listOf(Input(sms.id, InputStatus.SUCCESS), Input(email.id))
        val navigation = MetamapNavigation(FragmentActivity(), stepBuilder)

        // The first call leads to the start screen, id 2.
        assertEquals(2, navigation.nextDestination()!!.id)
        val emailScreen = navigation.nextDestination()!!
        // The SMS input was already given, so the email step comes next, marked as a new step.
        assertEquals(listOf("start", email), opened)
        assertTrue(emailScreen.arguments.getBoolean(BaseVerificationFragment.ARG_NEW_STEP_STARTED))
        // With no step left, the navigation returns null instead of a destination.
        assertNull(navigation.nextDestination())
    }

    @Test
    fun aFailedInputOpensItsScreenOnceBeforeTheSteps() {
        val vpn = InputError("connectionData.vpnDetected", isOptional = true)
        // An input in ERROR state carrying this error is what sends the first call to the error
        // screen, id 1.
        holder.inputs = listOf(Input("connection-data", InputStatus.ERROR, error = vpn))
        val navigation = MetamapNavigation(FragmentActivity(), stepBuilder)

        assertEquals(1, navigation.nextDestination()!!.id)
        assertEquals(2, navigation.nextDestination()!!.id)
        // The error screen comes before the start screen, and the flow's steps have not been asked
        // for yet.
        assertEquals(listOf(vpn, "start"), opened)
    }
}
