package com.bravirex.sdk_components.featue_common.navigation

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.input.InputStatus
import com.bravirex.sdk_components.common.models.clean.verification.DocumentVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.InputIdType
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.common.VerificationSuccessFragment
import com.bravirex.sdk_components.feature.document.required_doc.RequiredDocumentsFragment
import di.KoinComponent
import flow.Destination
import flow.VerificationStepBuilder
import org.koin.core.component.inject
import prefetch.PrefetchDataHolder

/**
 * Moves the verification between its screens. It wraps the NavController of the activity's
 * nav_host_fragment, and picks the next step from the flow's steps and inputs, turning each into
 * a screen through [stepBuilder].
 */
class MetamapNavigation(
    private var activity: FragmentActivity,
    private val stepBuilder: VerificationStepBuilder,
) : KoinComponent {

    private val prefetchDataHolder: PrefetchDataHolder by inject()

    /** Position in the flow's steps of the step on screen; -1 before the first one. */
    private var stepIndex = -1
    private var stepsOpened = 0
    private var startShown = false
    private var documentsListed = false
    private val shownInputErrors = mutableSetOf<String>()

    private val navController: NavController
        get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .navController

    /**
     * Gives the nav host of [activity] (the one created last: this navigation outlives a
     * configuration change) the flow's graph (res/xml, read by NavInflater). The host then opens
     * the start screen, or restores its back stack after a recreation. A navigation made anew over
     * the language screen (the choice dropped its scope) opens the flow again in the new language.
     */
    fun setUpGraph(activity: FragmentActivity) {
        this.activity = activity
        navController.graph = navController.navInflater.inflate(R.xml.metamap_nav_graph)
        if (!startShown && navController.currentDestination?.id == R.id.languageSelectFragment) {
            clearBackStack()
            next()
        }
    }

    fun navigate(to: Destination) {
        navController.navigate(to.id, to.arguments)
    }

    fun navigateTo(to: Destination) = navigate(to)

    fun push(to: Destination) = navigate(to)

    /**
     * Leaves the screen on top; with nothing left below it the flow ends, but a warning opened
     * before the start screen (a VPN that may be skipped) goes on with the flow.
     */
    fun back() {
        if (!startShown && navController.previousBackStackEntry == null) next()
        else if (!navController.popBackStack()) activity.finish()
    }

    fun navigateBack() = back()

    /**
     * The next screen of the flow: an input error not shown yet (a VPN or a restricted country),
     * then the start screen, then the first step whose input is not given yet. Null once every
     * step is done.
     */
    fun nextDestination(): Destination? {
        val inputs = prefetchDataHolder.inputs
        inputs.firstOrNull { it.status == InputStatus.ERROR && it.error != null && it.id !in shownInputErrors }
            ?.let { input ->
                shownInputErrors += input.id
                return stepBuilder.withInputError(input.error)
            }
        if (!startShown) {
            startShown = true
            return stepBuilder.withDefaultStep()
        }
        val steps = prefetchDataHolder.verificationFlow.steps
        val countries = prefetchDataHolder.countries.orEmpty()
        while (++stepIndex < steps.size) {
            val step = steps[stepIndex]
            // An input already given, e.g. reused from an earlier verification, is not asked again.
            if (inputs.any { it.id == step.id && it.status == InputStatus.SUCCESS }) continue
            val destination = if (step is DocumentVerificationStep) {
                // The overview of the flow's documents comes once, before the first of them.
                if (documentsListed) stepBuilder.withDocumentStep(step, countries)
                else RequiredDocumentsFragment.destination().also { documentsListed = true; stepIndex-- }
            } else {
                stepBuilder.withCountries(step, countries)
            } ?: continue // a step this SDK has no screen for
            stepsOpened++
            // The first screen of a step sends back to the exit prompt, not into the last step.
            destination.arguments.putBoolean(BaseVerificationFragment.ARG_NEW_STEP_STARTED, true)
            return destination
        }
        return null
    }

    /** Opens the next screen of the flow, or the success screen when no step is left. */
    fun next() {
        nextDestination()?.let(::navigate) ?: completeFlow()
    }

    fun openNextStep() = next()
    fun nextStep() = next()
    fun goToNextStep() = next()
    fun navigateNext() = next()
    fun skipToNextStep() = next()
    fun proceed() = next()
    fun goNext() = next()
    fun finishStep() = next()
    fun finishVerification() = next()
    fun navigateToRoot() = next()
    fun toUpload() = next()

    fun completeFlow() {
        navigate(VerificationSuccessFragment.create(allStepsSkipped = stepsOpened == 0))
    }

    /** Ends the verification: the activity closes. */
    fun close() {
        activity.finish()
    }

    fun exit() = close()
    fun finish() = close()
    fun closeFlow() = close()

    /** Drops every screen, so the next one opened is the only one. */
    fun clearBackStack() {
        navController.popBackStack(navController.graph.id, true)
    }

    fun clearHistory() = clearBackStack()

    /** Forgets the steps walked so far, so the flow is picked again from its start. */
    fun reset() {
        stepIndex = -1
        stepsOpened = 0
        startShown = false
        documentsListed = false
        shownInputErrors.clear()
    }

    fun openLanguageSelection() {
        navigate(Destination(R.id.toLanguageSelect))
    }

    fun setTitle(title: String) {
        activity.title = title
    }

    /** The flow's location input once a location was sent for it; null while none was taken. */
    fun getLocationData(): Input? = prefetchDataHolder.inputs.firstOrNull {
        it.id == InputIdType.GEOLOCATION_DATA.id && it.status == InputStatus.SUCCESS
    }

    fun currentScreenName(): String? = prefetchDataHolder.screenName
}
