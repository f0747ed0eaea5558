/*
 * Shows the documents a verification needs as a numbered list, where each verification step gets
 * one number and any further documents of that step appear as "or" alternatives. The lazily built
 * items list flattens every step's documents into one RequiredDocument per row, in order, the
 * first time it is read. getItemCount sizes the list from items, and onBindViewHolder reads the
 * row at the same position to set its title, icon, "or" label and number.
 */
package com.bravirex.sdk_components.feature.document.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bravirex.metamap_sdk.MetamapStringIds
import com.bravirex.sdk_components.common.models.clean.verification.DocumentVerificationStep
import ui.binding.DocumentItemBinding
import app.documenttype.DocumentTypeHelper
import app.verification.models.RequiredDocument

class RequiredDocumentsAdapter(
    private val documents: List<DocumentVerificationStep>
) : RecyclerView.Adapter<RequiredDocumentsAdapter.DocumentViewHolder>() {

    private lateinit var binding: DocumentItemBinding

    // One entry per document; only the first document of a step gets a number, the others are alternatives
    private val items: List<RequiredDocument> by lazy {
        val items = ArrayList<RequiredDocument>()
        // The counter advances only after a root entry is added, so an alternative carries the
        // next step's number while hiding it; steps with 2 and 1 documents give indexes 1, 2, 2
        // with root flags true, false, true, and a step with no documents adds nothing.
        var index = 1
        documents.forEach { step ->
            step.documents.forEachIndexed { i, doc ->
                val isRoot = i == 0
                items += RequiredDocument(index, isRoot, doc)
                if (isRoot) index++
            }
        }
        items
    }

    override fun onBindViewHolder(
        holder: DocumentViewHolder,
        position: Int
    ) {
        val item = items[position]
        val context = holder.itemView.context
        holder.binding.apply {
            tvDocName.text = DocumentTypeHelper.getDocumentTitle(context, item.doc)
            ivDocument.setImageResource(DocumentTypeHelper.getDocumentIcon(item.doc))

            tvOrDoc.visibility = if (!item.isRoot) View.VISIBLE else View.GONE
            tvOrDoc.text = context.getString(MetamapStringIds.metamap_label_or).lowercase()

            // INVISIBLE, unlike GONE, keeps the number's layout space on alternative rows.
            tvDocIndex.visibility = if (!item.isRoot) View.INVISIBLE else View.VISIBLE
            tvDocIndex.text = item.index.toString()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder {
        // Binding reads holder.binding, because this field holds only the most recently inflated
        // row.
        binding = DocumentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DocumentViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size
    class DocumentViewHolder(val binding: DocumentItemBinding) : RecyclerView.ViewHolder(binding.root)
}
