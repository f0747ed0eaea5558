/*
 * Maps each request from the flow to a Destination, which is the screen that handles it. Input
 * errors are routed by their code. The two connection-data codes get their own screens, which are
 * critical unless the input is optional. Any other code goes through MediaVerificationError.fromId
 * to the generic error screen, with texts resolved against the stored context. The start screen
 * reads the prefetched reusage data when it is called, so a missing reusage entry or a null
 * isReused starts normally. withCountries branches on the step's concrete type and returns null
 * for any type it does not list. withCancelable picks the exit prompt when cancelable is true and
 * otherwise the success screen with allStepsSkipped false.
 */
package stepbuilder

import android.content.Context
import app.mapping.toErrorScreenInput
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.input.InputError
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.common.models.clean.verification.BiometryUpload
import com.bravirex.sdk_components.common.models.clean.verification.ConsentVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.DocumentVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.ESignVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.EmailVerification
import com.bravirex.sdk_components.common.models.clean.verification.LocationIntelligenceStep
import com.bravirex.sdk_components.common.models.clean.verification.SmsUpload
import com.bravirex.sdk_components.common.models.clean.verification.VideoKYCStep
import com.bravirex.sdk_components.common.models.clean.verification.WebVerificationStep
import com.bravirex.sdk_components.featue_common.ui.common.ExitFragment
import com.bravirex.sdk_components.featue_common.ui.common.VerificationSuccessFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.feature.document.fragment.DocumentConsentFragment
import com.bravirex.sdk_components.feature.document.fragment.SelectDocumentFragment
import com.bravirex.sdk_components.feature.email.email_submission.EmailSubmissionFragment
import com.bravirex.sdk_components.feature.esign.ESignHostFragment
import com.bravirex.sdk_components.feature.iprestrictions.fragment.IpCountryRestrictedFragment
import com.bravirex.sdk_components.feature.iprestrictions.fragment.VpnDetectedFragment
import com.bravirex.sdk_components.feature.location.fragment.VerifyLocationFragment
import com.bravirex.sdk_components.feature.phonevalidation.fragment.PhoneInputFragment
import com.bravirex.sdk_components.feature.selfie.SelfieHintFragment
import com.bravirex.sdk_components.feature.start_verification.StartVerificationFragment
import com.bravirex.sdk_components.feature.videokyc.fragment.VideoKYCRationaleFragment
import com.bravirex.sdk_components.feature.voice_liveness.LivenessHintsFragment
import com.bravirex.sdk_components.feature.voice_liveness.VoiceLivenessFragment
import com.bravirex.sdk_components.feature.webcontainer.WebVerificationFragment
import flow.Destination
import flow.VerificationStepBuilder
import prefetch.PrefetchDataHolder
import uf.VerificationStep

/**
 * Turns what the flow asks for next into the screen that opens it. Used by MetamapNavigation.
 */
class VerificationStepBuilderImpl(
    private val context: Context,
    private val prefetchDataHolder: PrefetchDataHolder,
) : VerificationStepBuilder {

    /** A VPN or a restricted country has its own screen; any other input error the error screen. */
    override fun withInputError(inputError: InputError): Destination = when (inputError.code) {
        "connectionData.vpnDetected" -> VpnDetectedFragment.create(isCritical = !inputError.isOptional)
        "connectionData.restricted" -> IpCountryRestrictedFragment.destination(isCritical = !inputError.isOptional)
        else -> BaseErrorFragment.create(MediaVerificationError.fromId(inputError.code).toErrorScreenInput(context))
    }

    /** The start screen; a verification that reuses an earlier one starts in reusage mode. */
    override fun withDefaultStep(): Destination =
        StartVerificationFragment.createArgs(isReusageStart = prefetchDataHolder.reusageData?.isReused == true)

    /**
     * The document selection screen is built from the step alone. supportedTypes is not passed on,
     * so a change to the supported list makes no difference to this screen.
     */
    override fun withDocumentStep(step: DocumentVerificationStep, supportedTypes: List<Country>): Destination =
        SelectDocumentFragment.newInstance(step)

    /** The first screen of any other step; null for a step with no screen in the SDK. */
    override fun withCountries(step: VerificationStep, supportedCountries: List<Country>): Destination? = when (step) {
        is LocationIntelligenceStep -> VerifyLocationFragment.create(step.flowData)
        is BiometryUpload -> when (step.biometryType) {
            // The inner when has no else and is used as a value, so it must cover every
            // BiometryType. Adding a constant to that type stops this from compiling until a
            // branch is added.
            BiometryType.SELFIE -> SelfieHintFragment.createNavigation()
            // The factory names differ from screen to screen, but each branch must yield something
            // assignable to Destination?, because the whole when is the function's result.
            BiometryType.VOICE_LIVENESS -> VoiceLivenessFragment.createNavigationCommand()
            // SELFIE_VIDEO opens LivenessHintsFragment, while VOICE_LIVENESS opens
            // VoiceLivenessFragment, so keep this pairing in mind when renaming these screens.
            BiometryType.SELFIE_VIDEO -> LivenessHintsFragment.createNavigationCommand()
        }
        is SmsUpload -> PhoneInputFragment.createNavigation(step.optional)
        is EmailVerification -> EmailSubmissionFragment.createDestination(step.optional, step.minutesToResend, step.secondsToExpire)
        is ESignVerificationStep -> ESignHostFragment.destination()
        is ConsentVerificationStep -> DocumentConsentFragment.newInstance(step.isBrazilCreditCheck)
        is VideoKYCStep -> VideoKYCRationaleFragment.newInstance(step.consentData)
        is WebVerificationStep -> WebVerificationFragment.create(step)
        else -> null
    }

    /** Where leaving leads: the exit prompt while the user may still cancel, else the end screen. */
    override fun withCancelable(cancelable: Boolean): Destination =
        if (cancelable) ExitFragment.getExitScreen() else VerificationSuccessFragment.create(allStepsSkipped = false)
}
