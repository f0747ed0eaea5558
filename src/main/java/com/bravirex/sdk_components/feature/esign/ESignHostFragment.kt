/*
 * Runs the e-sign step by showing one SignDocFragment per document index in a child container and
 * moving on once signing completes or fails. onCreate places page 0 only on first creation,
 * because after recreation the child fragment manager restores its own pages. It then starts two
 * collectors that run while the fragment is started: one swaps pages on each index from stepFlow,
 * the other reacts to signState. Back presses pop child pages first, and with none left they hand
 * off to the base class callback. The toolbar back arrow uses the same path.
 */
package com.bravirex.sdk_components.feature.esign

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.coroutineScope
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.verification.ESignVerificationStep
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import app.analytics.ESignVerificationEvent
import app.analytics.ErrorState
import app.mapping.toErrorScreenInput
import flow.Destination
import analytics.track
import upload.UploadStarted
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ESignHostFragment : BaseVerificationFragment(R.layout.metamap_fragment_e_sign_host) {

    override val screenName = "pleaseReadCarefullyHost"

    // the view model is scoped to this fragment, not to the activity
    private val viewModel by activityViewModel<ESignVM>(null, { this })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // first() throws NoSuchElementException if the flow holds no ESignVerificationStep, so
        // this host needs that step in verificationFlow.
        val step = verificationFlow.steps.filterIsInstance<ESignVerificationStep>().first()
        if (savedInstanceState == null) {
            val transaction = childFragmentManager.beginTransaction()
            showSignDocFragment(transaction, 0)
            transaction.commit()
            // Tracked only on first creation, with retryCount set to the number of documents to
            // sign, so 3 documents gives 3.
            track(
                ESignVerificationEvent(
                    UploadStarted(),
                    retryCount = step.docsToSign.size
                )
            )
        }

        // Called on every creation, including after recreation, because the collectors belong to
        // this instance's lifecycle.
        collectStates()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The base callback stays off so the callback below, registered with the view lifecycle
        // owner, handles back while the view exists.
        backPressedCallback.isEnabled = false
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)
    }

    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Every page after the first is on the back stack, so with pages 0, 1 and 2 shown,
            // back goes to 1, then 0, and then the count is 0 and the base handler runs.
            if (childFragmentManager.backStackEntryCount > 0) {
                childFragmentManager.popBackStack()
            } else {
                backPressedCallback.isEnabled = true
                backPressedCallback.handleOnBackPressed()
            }
        }
    }

    override fun configureToolbar(toolbar: MetamapToolbar) {
        super.configureToolbar(toolbar)
        toolbar.setBackImageVisible(true)
        toolbar.setBackClickListener {
            backPressCallback.handleOnBackPressed()
        }
    }

    private fun collectStates() {
        // collect sign step state
        lifecycle.coroutineScope.launchWhenStarted {
            viewModel.stepFlow.collect { index: Int ->
                withContext(Dispatchers.Main) {
                    val transaction = childFragmentManager.beginTransaction()
                    showSignDocFragment(transaction, index)
                    // Page 0 is the root and is kept off the back stack, so back from it leaves
                    // the host instead of showing an empty container; page 2 is stored under the
                    // name "2".
                    if (index != 0) transaction.addToBackStack(index.toString())
                    transaction.commit()
                }
            }
        }
        // collect sign process state
        lifecycle.coroutineScope.launchWhenStarted {
            viewModel.signState.collect { state ->
                withContext(Dispatchers.Main) {
                    if (state is ESignVM.UiState.Completed) {
                        // A completed state goes to the touch-sign screen when the view model
                        // requires it, otherwise straight to upload.
                        if (viewModel.isTouchSignRequired()) {
                            navigation.navigateTo(ESignatureTouchSignFragment.createScreen())
                        } else {
                            navigation.toUpload()
                        }
                    } else if (state is ESignVM.UiState.Error) {
                        // The error type's subtitle resource becomes the tracked reason, and the
                        // same type is mapped into the error screen's input.
                        val error = state.error.type
                        track(
                            ESignVerificationEvent(
                                ErrorState(),
                                retryCount = viewModel.stepCount,
                                reason = getString(error.subtitle)
                            )
                        )
                        val errorInput = error.toErrorScreenInput(requireContext())
                        navigation.navigateTo(BaseErrorFragment.create(errorInput))
                    }
                }
            }
        }
    }

    private fun showSignDocFragment(
        fragmentTransaction: FragmentTransaction,
        index: Int
    ) {
        // replace drops the current page, and the tag is the index as text, matching the
        // back-stack name used above.
        fragmentTransaction.replace(
            R.id.fragmentContainer,
            SignDocFragment.newInstance(index),
            index.toString()
        )
    }


    companion object {
        @JvmStatic
        fun destination(): Destination {
            // No arguments are passed, since the host reads its step from verificationFlow.
            return Destination(
                R.id.toESignHost,
                bundleOf()
            )
        }
    }
}
