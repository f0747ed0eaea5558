/*
 * Shows one document of the e-sign host. It starts the download for its index, then collects the
 * shared view model's download state to show a spinner, the rendered PDF or an error. It also
 * collects the sign state to lock the Sign button while signing runs. isLastStep(index) decides
 * whether the Next row or the name field with Sign is visible.
 */
package com.bravirex.sdk_components.feature.esign

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.MetamapStringIds
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import di.KoinComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.renderPageToBitmap
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ui.binding.PdfSignBinding
import java.io.File

/**
 * One document of the e-sign host: the PDF is downloaded and shown page by page; Next confirms it
 * as read, and on the last document the typed full name accepts them all.
 */
internal class SignDocFragment : Fragment(R.layout.metamap_fragment_pdf_sign), KoinComponent {

    private val binding by viewBinding(PdfSignBinding::bind)

    // The host's view model, so every document shares the read times and downloads
    private val viewModel by activityViewModel<ESignVM>(null, { requireParentFragment() })

    /**
     * Set by newInstance; if no index was stored, Bundle.getInt gives 0.
     */
    private val index by lazy { requireArguments().getInt(ARG_INDEX) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val isLast = viewModel.isLastStep(index)
        binding.moveToNextContainer.visibility = if (isLast) View.GONE else View.VISIBLE
        binding.signatureContainer.visibility = if (isLast) View.VISIBLE else View.GONE
        binding.pdfRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.nextButton.setOnClickListener { viewModel.confirmStep(index) }
        binding.signButton.setOnClickListener {
            // Spaces around the name are trimmed; no other check is made here before accept.
            viewModel.accept(binding.nameField.text.toString().trim(), index)
        }
        // launchWhenStarted suspends collection below STARTED and ends with the view's lifecycle,
        // so binding is only touched while the view exists.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.downloadState.collect { state ->
                binding.pdfLoadingProgress.visibility =
                    if (state is ESignVM.UiState.Loading) View.VISIBLE else View.GONE
                // Only Success and Unavailable change the page; every other state just sets the
                // spinner above.
                when (state) {
                    is ESignVM.UiState.Success -> showPdf(state.pdfPath)
                    is ESignVM.UiState.Unavailable -> {
                        binding.errorText.setText(MetamapStringIds.metamap_label_something_went_wrong)
                        binding.errorText.visibility = View.VISIBLE
                    }
                    else -> Unit
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.signState.collect { state ->
                binding.progressBar.visibility = if (state is ESignVM.UiState.Loading) View.VISIBLE else View.GONE
                binding.signButton.isEnabled = state !is ESignVM.UiState.Loading
            }
        }
        viewModel.startDownload(index)
    }

    /**
     * Every page is rendered on Dispatchers.IO at the screen width in pixels, and the adapter is
     * then set back on the collector's main thread. Pages for which renderPageToBitmap returns
     * null are dropped by mapNotNull, so the list can be shorter than pageCount. The use blocks
     * close the renderer and then the descriptor, even if rendering throws.
     */
    private suspend fun showPdf(path: String) {
        val width = resources.displayMetrics.widthPixels
        val pages = withContext(Dispatchers.IO) {
            ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
                PdfRenderer(descriptor).use { renderer ->
                    (0 until renderer.pageCount).mapNotNull { renderer.openPage(it).renderPageToBitmap(width) }
                }
            }
        }
        binding.pdfRecyclerView.adapter = PageAdapter(pages)
    }

    /**
     * Each row is a full-width ImageView. Its height follows the bitmap because adjustViewBounds
     * keeps the aspect ratio under a WRAP_CONTENT height.
     */
    private class PageAdapter(private val pages: List<Bitmap>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                adjustViewBounds = true
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as ImageView).setImageBitmap(pages[position])
        }

        override fun getItemCount(): Int = pages.size
    }

    companion object {
        private const val ARG_INDEX = "ARG_INDEX"

        /**
         * This is where the index enters the arguments that the lazy index reads.
         */
        fun newInstance(index: Int): Fragment = SignDocFragment().apply { arguments = bundleOf(ARG_INDEX to index) }
    }
}
