/*
 * Shows the document steps the user must provide and a confirm button that moves the flow on. The
 * list comes from DocumentStepsViewModel state, which is collected for the lifetime of the view.
 * Only a SetupWithSteps state fills the list; every other state is ignored. The confirm click
 * records an analytics event and then calls navigation.proceed().
 */
package com.bravirex.sdk_components.feature.document.required_doc

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import analytics.EventContext
import analytics.UserActionUploadState
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.feature.document.adapter.RequiredDocumentsAdapter
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.binding.RequiredDocumentBindings
import app.document.steps.DocumentStepsViewModel
import flow.Destination
import media.setDebouncedClickListener
import analytics.AnalyticsTracker

class RequiredDocumentsFragment :
    BaseVerificationFragment(R.layout.metamap_fragment_required_document) {

    private val binding by viewBinding(RequiredDocumentBindings::bind)

    private val viewModel: DocumentStepsViewModel by viewModel()

    companion object {
        private const val SCREEN_NAME = "requiredDocuments"

        private const val CONFIRM_BUTTON = "confirmButton"

        @JvmStatic
        fun destination(): Destination =
            Destination(R.id.toRequiredDocuments, bundleOf())
    }

    override val screenName: String = SCREEN_NAME

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
    }

    private fun setListeners() {
        with(binding.btnActionPrimary) {
            setDebouncedClickListener {
                // The event is tracked before navigation.proceed(), so it is recorded before the
                // flow leaves this screen.
                AnalyticsTracker.track(UserActionUploadState(EventContext(), screenName, CONFIRM_BUTTON))
                navigation.proceed()
            }
        }
        // Collection is scoped to the view lifecycle, so it stops when the view is destroyed and
        // never touches the binding after that.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.state.collect { result ->
                when (result) {
                    is DocumentStepsViewModel.ViewState.SetupWithSteps -> {
                        // Each SetupWithSteps emission replaces the adapter with a new one built
                        // from that state's steps.
                        binding.rvRequiredDocuments.adapter =
                            RequiredDocumentsAdapter(result.documentSteps)
                    }

                    else -> {
                        // Do nothing
                    }
                }
            }
        }
    }
}
