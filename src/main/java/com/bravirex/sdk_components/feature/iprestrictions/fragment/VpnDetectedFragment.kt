/*
 * Shows the VPN-detected error screen, whose Close or Skip button depends on a critical flag that
 * create puts in the arguments. onViewCreated wires the buttons and back handling, then collects
 * the view model's states through a StateCollector, which reads binding, isCritical and navigation
 * from this fragment. Close and back both navigate to the exit screen, Skip calls
 * navigation.back(), and Try again asks the view model to retry.
 */
package com.bravirex.sdk_components.feature.iprestrictions.fragment

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.common.ExitFragment
import com.bravirex.sdk_components.feature.iprestrictions.VpnDetectedVM
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import flow.Destination

internal class VpnDetectedFragment :
    BaseVerificationFragment(R.layout.metamap_fragment_vpn_detected) {

    /**
     * ScreenNameProvider is itself a () -> String, so it serves directly as the lazy initializer.
     */
    override val screenName by lazy(ScreenNameProvider)
    internal val binding by ViewBindingDelegate(BindingProvider())

    /**
     * Read once on first access; requireArguments throws if the fragment has no arguments, so it
     * should be built through create.
     */
    internal val isCritical by lazy {
        requireArguments().getBoolean(ARG_CRITICAL)
    }
    private val viewModel by viewModel<VpnDetectedVM>()

    override fun configureToolbar(toolbar: MetamapToolbar) {
        super.configureToolbar(toolbar)
        toolbar.setBackImageVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.btnActionClose) {
            visibility = if (isCritical) {
                View.VISIBLE
            } else {
                View.GONE
            }
            setOnClickListener(::onExitClicked)
        }

        // Tied to viewLifecycleOwner, the callback is removed with the view; while it is
        // registered, back goes to the exit screen.
        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigation.navigate(ExitFragment.create())
                }
            })

        with(binding.btnActionSkip) {
            visibility = if (isCritical) View.GONE else View.VISIBLE
            setOnClickListener(::onSkipClicked)
        }
        binding.btnActionTryAgain.setOnClickListener(::onRetryClicked)

        // Collects UI states while the view's lifecycle allows it
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Suspended while the view lifecycle is below STARTED, so states arrive only when
            // started.
            viewModel.stateFlow.collect(StateCollector(fragment = this@VpnDetectedFragment))
        }
    }

    private fun onExitClicked(view: View) {
        navigation.navigate(ExitFragment.create())
    }

    private fun onSkipClicked(view: View) {
        navigation.back()
    }

    private fun onRetryClicked(view: View) {
        viewModel.tryAgain()
    }

    companion object {
        const val ARG_CRITICAL = "ARG_CRITICAL"

        fun create(isCritical: Boolean) = Destination(
            R.id.toVpnDetected,
            Bundle().apply {
                putBoolean(ARG_CRITICAL, isCritical)
            }
        )
    }
}
