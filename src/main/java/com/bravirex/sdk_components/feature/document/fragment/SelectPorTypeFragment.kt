/*
 * Lets the user pick a proof-of-residency type from a spinner and forwards the choice to the
 * proof-of-residence hint screen. The document page and document group arrive as fragment
 * arguments packed by destination(). The chosen type lives in mPorType: onCreate sets it from
 * saved state or a default, setupSpinner shows it and updates it on selection, and
 * onSaveInstanceState stores its enum name. On Next, a copy of the page carrying the chosen type
 * is passed on together with the unchanged document group.
 */
package com.bravirex.sdk_components.feature.document.fragment

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import analytics.EventContext
import analytics.UserActionUploadState
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.DocPage
import com.bravirex.sdk_components.common.models.clean.PorType
import com.bravirex.sdk_components.common.models.clean.ProofOfResidency
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import ui.binding.SelectPorTypeBindings
import flow.Destination
import app.documenttype.DocumentTypeHelper
import analytics.AnalyticsTracker

internal class SelectPorTypeFragment :
    BaseVerificationFragment(R.layout.metamap_fragment_select_por_type) {

    override val screenName: String = SCREEN_NAME

    private val binding by viewBinding(SelectPorTypeBindings::bind)

    /**
     * Read lazily from the arguments; the !! throws if the fragment was not created with an
     * ARG_DOC_PAGE bundle such as the one destination() builds.
     */
    private val docPage: DocPage<ProofOfResidency> by lazy {
        requireArguments().getParcelable<DocPage<ProofOfResidency>>(ARG_DOC_PAGE)!!
    }
    private val documentGroup: Int by lazy {
        requireArguments().getInt(ARG_DOCUMENT_GROUP)
    }

    /**
     * Must be set in onCreate before setupSpinner or onSaveInstanceState read it, otherwise
     * accessing the lateinit throws.
     */
    private lateinit var mPorType: PorType

    companion object {
        private const val SCREEN_NAME = "SelectProofOfResidencyType"

        private const val NEXT_BUTTON = "nextButton"

        private const val ARG_DOC_PAGE = "ARG_DOC_PAGE"
        private const val ARG_DOCUMENT_GROUP = "ARG_DOCUMENT_GROUP"
        private const val ARG_DOCUMENT_TYPE = "ARG_DOCUMENT_TYPE"

        @JvmStatic
        fun destination(
            docPage: DocPage<ProofOfResidency>,
            documentGroup: Int
        ): Destination = Destination(
            R.id.toSelectPorType,
            Bundle().apply {
                putParcelable(ARG_DOC_PAGE, docPage)
                putInt(ARG_DOCUMENT_GROUP, documentGroup)
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation there is no saved state, so the type falls back to UTILITY_BILL; after
        // recreation the stored enum name is mapped back, and valueOf throws for a name that
        // matches no constant.
        mPorType = savedInstanceState?.getString(ARG_DOCUMENT_TYPE)
            ?.let { PorType.valueOf(it) }
            ?: PorType.UTILITY_BILL
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(ARG_DOCUMENT_TYPE, mPorType.name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupSpinner()

        val residency = docPage.document

        binding.tvTitle.text =
            DocumentTypeHelper.getDocumentTitle(requireContext(), docPage.document)

        // Builds the country line, for example just the country name when region is null or empty,
        // or "country name, region" otherwise; the !! throws if the document has no country.
        binding.tvCountry.text = if (residency.region.isNullOrEmpty()) {
            String.format("%s", residency.country!!.name)
        } else {
            String.format(
                "%s, %s",
                residency.country!!.name,
                residency.region
            )
        }

        binding.btnNext.setOnClickListener(::onNextButtonClick)
    }

    private fun onNextButtonClick(view: View) {
        AnalyticsTracker.track(UserActionUploadState(EventContext(), screenName, NEXT_BUTTON))

        // Copies the page and its document with the selected type rather than changing the
        // argument; this local shadows the docPage property.
        val docPage = docPage.copy(
            document = docPage.document.copy(porType = mPorType)
        )

        navigation.navigateTo(
            ProofOfResidenceHintFragment.destination(docPage, documentGroup)
        )
    }

    private fun setupSpinner() = with(binding.spinnerProofOfOptionList) {
        // The labels passed to the adapter are mapped from this same array in the same order, so a
        // spinner position is also an index into entries.
        val entries = PorType.values()

        adapter = ArrayAdapter(
            requireContext(),
            R.layout.metamap_item_por_type,
            entries.map { getString(it.labelResId) }
        )

        // Shows the restored or default type as selected by finding its index in entries.
        setSelection(entries.indexOf(mPorType))

        onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Keeps mPorType in step with the spinner so Next and onSaveInstanceState use the
                // latest choice.
                mPorType = entries[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Do nothing.
            }
        }
    }
}
