/*
 * Shows a touch signature pad and uploads the drawn signature as an image. Lifting a finger
 * enables the sign and clear buttons. Signing saves the pad's bitmap to a file on an IO coroutine
 * and passes its path to the view model. The view model's state flow, collected from
 * onViewCreated, then drives the progress bar, the move to the next step, or an error screen.
 * System back goes to the exit screen, and the toolbar back arrow is hidden.
 */
package com.bravirex.sdk_components.feature.esign

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.core.utils.AppFileManager
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.common.ExitFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import flow.Destination
import app.mapping.toErrorScreenInput
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.binding.SignatureBinding

class ESignatureTouchSignFragment :
    BaseVerificationFragment(R.layout.metamap_fragment_sign_notepad) {
    override val screenName: String = "eSignatureTouchSignFragment"

    private val viewModel: ESignatureTouchSignViewModel by viewModel()
    private val binding by viewBinding(SignatureBinding::bind)

    companion object {
        const val FILENAME_SIGNATURE = "picture.jpg"

        fun createScreen() = Destination(R.id.toeTouchSign, Bundle())
    }

    private fun setupClearButton() {
        binding.clearSignatureButton.setOnClickListener(::onClearClicked)
    }

    private fun onClearClicked(v: View) = resetSignPad()

    /**
     * Puts the pad back to empty: signing stays disabled until a new stroke ends, the rationale
     * image shows and the clear button hides. It runs from the clear button and from the Idle
     * state, including the Idle set right after an error.
     */
    private fun resetSignPad() {
        with(binding) {
            signatureView.clear()
            signButton.isEnabled = false
            signRationaleImage.visibility = View.VISIBLE
            clearSignatureButton.visibility = View.GONE
        }
    }

    private fun setupSignatureTouch() {
        binding.signatureView.setOnTouchListener(::onSignatureTouch)
    }

    // Consumes only the finger-lift event, which marks the signature as drawn.
    private fun onSignatureTouch(view: View, motionEvent: MotionEvent): Boolean {
        if (motionEvent.action == MotionEvent.ACTION_UP) {
            with(binding) {
                signButton.isEnabled = true
                clearSignatureButton.visibility = View.VISIBLE
                signRationaleImage.visibility = View.GONE
            }
            return true
        }
        // Every other event goes on to the signature view's own onTouchEvent.
        return false
    }

    private fun setupUploadButton() {
        binding.signButton.setOnClickListener(::onUploadClicked)
    }

    private fun onUploadClicked(btn: View) {
        // Disabled at once, so a second tap cannot start another save before the Loading state
        // arrives.
        binding.signButton.isEnabled = false

        // Writing the bitmap is file IO, so it runs on the IO dispatcher. The view lifecycle scope
        // cancels it if the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val file = AppFileManager.saveBitmap(
                binding.signatureView.signatureBitmap,
                FILENAME_SIGNATURE,
                requireContext(),
            )
            // If the save fails, no message is shown and the button stays disabled until the user
            // finishes another stroke.
            if (file == null) {
                withContext(Dispatchers.Main) {
                    binding.signButton.isEnabled = false
                }
            } else viewModel.uploadSignature(file.path)
        }
    }

    private fun setupBackPressHandler() {
        // The callback is bound to the view lifecycle and created enabled, so while this view
        // exists, back always opens the exit screen instead of popping the stack.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigation.navigateTo(ExitFragment.createScreen())
                }
            })
    }

    private fun showError(error: MediaVerificationError) {
        val screen = BaseErrorFragment.createScreen(
            error.toErrorScreenInput(requireContext()),
        )
        navigation.navigateTo(screen)
    }

    private fun handleState(state: ESignatureTouchSignViewModel.UiState) {
        when (state) {
            is ESignatureTouchSignViewModel.UiState.Idle -> {
                binding.progressBar.visibility = View.GONE
                resetSignPad()
            }

            is ESignatureTouchSignViewModel.UiState.Success -> {
                binding.progressBar.visibility = View.GONE
                navigation.openNextStep()
            }

            is ESignatureTouchSignViewModel.UiState.Error -> {
                binding.progressBar.visibility = View.GONE
                showError(state.error.type)
                // A StateFlow replays its latest value to new collectors. Without this line, the
                // Error would show the error screen again on re-collection. Idle also clears the
                // pad.
                viewModel.setState(ESignatureTouchSignViewModel.UiState.Idle)
            }

            is ESignatureTouchSignViewModel.UiState.Loading -> {
                binding.progressBar.visibility = View.VISIBLE
                binding.signButton.isEnabled = false
            }
        }
    }

    override fun configureToolbar(toolbar: MetamapToolbar) {
        super.configureToolbar(toolbar)
        // With the arrow hidden, system back to the exit screen is the only way back.
        toolbar.setBackImageVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClearButton()
        setupUploadButton()
        setupSignatureTouch()
        setupBackPressHandler()

        // Collection starts after the listeners are set. A StateFlow delivers its current value
        // first, so the initial Idle resets the pad.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.state.collect { handleState(it) }
        }
    }
}
