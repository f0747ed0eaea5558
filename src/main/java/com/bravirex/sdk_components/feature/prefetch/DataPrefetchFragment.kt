/*
 * Runs the loading screen while prefetch data is fetched, then either moves on in the verification
 * flow or shows an error panel. Collection starts in onViewCreated, and each PrefetchState from
 * the view model is handled by VerificationStateCollector. That collector starts or stops the
 * shimmers, the error component and a repeating timer. During loading, the timer swaps the loading
 * and slow-connection texts every 2.5 seconds until hideLoading cancels it. A Ready state clears
 * the back stack and navigates to the next destination, or completes the flow when there is none.
 */
package com.bravirex.sdk_components.feature.prefetch

import android.os.Bundle
import android.os.CountDownTimer
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.bravirex.metamap_sdk.DimenResources
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.VerificationErrorAction
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import databinding.MetamapFragmentDataPrefetchBinding
import di.KoinComponent
import locale.LocaleContextWrapper
import toolbar.ToolbarInitializer
import yh.PrefetchState
import kotlinx.coroutines.flow.FlowCollector

internal class DataPrefetchFragment
    : Fragment(R.layout.metamap_fragment_data_prefetch), KoinComponent, ToolbarInitializer {

    // Resolved once and null when the host is another activity, in which case a Ready state
    // returns without navigating.
    private val verificationActivity: VerificationActivity? by lazy {
        activity as? VerificationActivity
    }
    private val binding: MetamapFragmentDataPrefetchBinding by ViewBindingDelegate { fragment: Fragment ->
        MetamapFragmentDataPrefetchBinding.bind(fragment.requireView())
    }
    // The view model's saved state is seeded from the activity intent extras, or from an empty
    // bundle when the intent carries none.
    private val dataPrefetchVm: DataPrefetchVm by stateViewModel(state = {
        requireActivity().intent.extras ?: bundleOf()
    })
    private var toolbar: MetamapToolbar? = null
    private var connectionSlowTimer: CountDownTimer? = null

    // Logo shimmering is turned on only while the error panel is hidden, so a toolbar attached
    // during an error stays still.
    override fun initToolbar(metamapToolbar: MetamapToolbar) {
        toolbar = metamapToolbar.apply {
            setCloseImageVisible(true)
            val errorVisible = binding.errorComponent.root.isVisible
            setLogoShimmeringVisible(errorVisible.not())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied in onCreate, before the view exists, so the configured language is set before
        // any layout strings are loaded.
        dataPrefetchVm.config?.language?.let {
            LocaleContextWrapper.updateLocale(requireContext(), it.id)
        }
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeVerificationDataState()
    }

    private fun observeVerificationDataState() {
        // Bound to the view lifecycle, so collection stops when the view is destroyed and a new
        // collector starts with each new view.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            dataPrefetchVm.getState().collect(VerificationStateCollector(this@DataPrefetchFragment))
        }
    }

    private fun showError(state: PrefetchState.Error) {
        val error = state.error
        binding.errorComponent.apply {
            errorActionButton.text = getString(error.primaryButtonLabel)
            // Title, followed by the error code when there is one
            val titleWithCode = buildString {
                append(getString(error.title))
                error.errorCode?.let { append(" ($it)") }
            }
            errorTitle.text = titleWithCode
            errorDescription.text = getString(error.subtitle)
            errorImage.setImageResource(error.drawableResource)
            root.isVisible = true
            errorActionButton.setOnClickListener { onErrorClick(error, this@DataPrefetchFragment, it) }
        }
    }

    private fun onErrorClick(error: MediaVerificationError, fragment: DataPrefetchFragment, view: android.view.View) {
        // CLOSE finishes the whole activity; every other action asks the view model to load the
        // flow data again.
        if (error.action == VerificationErrorAction.CLOSE) {
            fragment.requireActivity().finish()
        } else {
            fragment.dataPrefetchVm.loadFlowData()
        }
    }

    private fun showLoading() {
        // Any earlier timer is cancelled first, so repeated Loading states never leave two timers
        // swapping the texts.
        connectionSlowTimer?.cancel()
        // Runs for 2500 ms; the 1000 ms ticks do nothing, and only onFinish drives the text swap.
        connectionSlowTimer = ConnectionSlowTimer(2500, 1000, this).also {
            it.start()
        }
        toolbar?.setLogoShimmeringVisible(true)
        binding.apply {
            titleShimmer.startShimmer()
            subTitleShimmer.startShimmer()
            termsFirstLineShimmer.startShimmer()
            termsSecondLineShimmer.startShimmer()
            primaryButtonShimmer.startShimmer()
        }
    }

    private fun hideLoading() {
        with(binding) {
            // Both info texts are hidden, so a later loading cycle starts with the loading text
            // through the else branch of the timer.
            connectionSlowInfoTV.isVisible = false
            loadingInfoTV.isVisible = false
        }

        connectionSlowTimer?.cancel()
        toolbar?.setLogoShimmeringVisible(false)
        binding.apply {
            titleShimmer.stopShimmer()
            subTitleShimmer.stopShimmer()
            termsFirstLineShimmer.stopShimmer()
            termsSecondLineShimmer.stopShimmer()
            primaryButtonShimmer.stopShimmer()
        }
    }

    private fun animateSwap(
        incoming: TextView,
        outgoing: TextView
    ) {
        // The outgoing text slides up by this distance while the incoming one starts the same
        // distance below and rises to 0.
        val translationValue = requireContext().resources.getDimension(DimenResources._45sdp)

        outgoing
            .animate()
            .translationY(-translationValue)
            .alpha(0f)
            .setDuration(700)
            .setInterpolator(FastOutSlowInInterpolator())
            .withEndAction { outgoing.hideText() }
            .start()

        incoming.apply {
            translationY = translationValue
            alpha = 0f
            isVisible = true
        }.animate()
            .translationY(0f)
            .setInterpolator(FastOutSlowInInterpolator())
            .alpha(1f)
            .setDuration(700)
            .start()
    }

    private fun TextView.hideText() {
        translationY = 0f
        isVisible = false
    }

    private inner class VerificationStateCollector(
        private val fragment: DataPrefetchFragment
    ) : FlowCollector<PrefetchState> {
        override suspend fun emit(value: PrefetchState) {
            when (value) {
                is PrefetchState.Loading -> {
                    fragment.showLoading()
                    // INVISIBLE keeps the error panel's layout space, unlike the GONE state set by
                    // hideLoading's visibility changes elsewhere.
                    fragment.binding.errorComponent.root.isInvisible = true
                }
                is PrefetchState.Error -> {
                    fragment.hideLoading()
                    fragment.showError(value)
                }
                is PrefetchState.Success -> Unit
                is PrefetchState.Ready -> {
                    with(fragment) {
                        // Without a navigation host, this returns from emit before the toolbar or
                        // loading state is touched.
                        val navigation = verificationActivity?.navigation ?: return
                        toolbar?.setLogoShimmeringVisible(false)
                        navigation.clearBackStack()
                        // A null next destination means the flow has no further step, so it
                        // completes instead.
                        navigation.nextDestination()?.also(navigation::navigateTo)
                            ?: navigation.completeFlow()
                        hideLoading()
                    }
                }
            }
        }
    }

    // Alternates the loading and slow connection texts while data is still loading
    private inner class ConnectionSlowTimer(
        millisInFuture: Long,
        countDownInterval: Long,
        private val fragment: DataPrefetchFragment
    ) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            // Once detached, the timer stops and does not restart, so the binding is never touched
            // without a view.
            if (fragment.isAdded.not()) {
                connectionSlowTimer?.cancel()
                return
            }
            when {
                // If the loading text is showing, the slow-connection text replaces it; in any
                // other case the loading text comes back.
                binding.loadingInfoTV.isVisible ->
                    fragment.animateSwap(binding.connectionSlowInfoTV, binding.loadingInfoTV)
                else -> fragment.animateSwap(binding.loadingInfoTV, binding.connectionSlowInfoTV)
            }
            // Restarting from onFinish makes the timer repeat every 2.5 seconds until it is
            // cancelled.
            connectionSlowTimer?.start()
        }
    }

}
