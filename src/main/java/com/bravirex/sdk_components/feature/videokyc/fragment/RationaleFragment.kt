/*
 * Shows a rationale screen built from a RationaleMessage passed in the fragment arguments: an
 * image, a text and up to two buttons. Once the view exists, onViewCreated binds the message. Each
 * configured button is made visible, and a tap sends Success (primary) or Failure (secondary) to
 * the activity-scoped StatusViewModel, where other observers in the host activity can react. The
 * toolbar's back image is hidden.
 */
package com.bravirex.sdk_components.feature.videokyc.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.feature.videokyc.data.RationaleFragmentButtonData
import com.bravirex.sdk_components.feature.videokyc.data.RationaleMessage
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.bravirex.sdk_components.widget.MetamapIconButton
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar

import ui.binding.MetamapFragmentRationaleBinding
import app.ui.state.StatusViewModel

class RationaleFragment : BaseVerificationFragment(R.layout.metamap_fragment_rationale) {

    override val screenName: String
        get() = "rationaleMessageScreen"

    /**
     * Binds through requireView, which throws if read before the view is created or after it is
     * destroyed.
     */
    val binding: MetamapFragmentRationaleBinding by ViewBindingDelegate { fragment: Fragment ->
        MetamapFragmentRationaleBinding.bind(fragment.requireView())
    }

    /**
     * Read once from the arguments. requireArguments throws if no Bundle was set, while a missing
     * key gives null.
     */
    private val rationaleMessage: RationaleMessage? by lazy {
        requireArguments().getParcelable<RationaleMessage>(ARG_RATIONALE_FRAGMENT_KEY)
    }

    private val viewModel: StatusViewModel by activityViewModel()

    private fun bindMessage(rationaleMessage: RationaleMessage?) {
        // A null message leaves the layout as inflated, with no image, text or buttons set.
        if (rationaleMessage == null) return

        binding.apply {
            ivMessageImage.setImageResource(rationaleMessage.imageRes)
            tvMessageText.setText(rationaleMessage.text)

            bindButtons(rationaleMessage)
        }
    }

    // Each button configuration goes to its own button: primary and secondary.
    private fun bindButtons(rationaleMessage: RationaleMessage) {
        with(rationaleMessage) {
            // A missing button config leaves that button at its layout visibility, since only
            // configured buttons are set VISIBLE.
            primaryButtonData?.let {
                configureButton(
                    binding.btnActionPrimary,
                    it,
                    StatusViewModel.ScreenState.Success
                )
            }
            secondaryButtonData?.let {
                configureButton(
                    binding.btnActionSecondary,
                    it,
                    StatusViewModel.ScreenState.Failure
                )
            }
        }
    }

    private fun configureButton(
        button: MetamapIconButton,
        options: RationaleFragmentButtonData,
        buttonState: StatusViewModel.ScreenState
    ) {
        button.setText(options.text)

        // Without an icon the button keeps whatever icon the layout gave it.
        options.icon?.let { button.setIconResource(it) }

        button.visibility = View.VISIBLE

        // Every tap calls updateState again, so repeated taps send the same state repeatedly.
        button.setOnClickListener {
            viewModel.updateState(buttonState)
        }
    }

    override fun configureToolbar(toolbar: MetamapToolbar) {
        super.configureToolbar(toolbar)
        // Runs after the base configuration, so hiding the back image is the last change made to
        // it.
        toolbar.setBackImageVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound here rather than earlier because the binding needs the created view.
        bindMessage(rationaleMessage)
    }

    companion object {
        /**
         * Callers must put the RationaleMessage Parcelable under this key in the arguments Bundle.
         */
        const val ARG_RATIONALE_FRAGMENT_KEY = "rationaleMessageFragmentArgument"
    }
}
