/*
 * Lists documents in a RecyclerView and tracks one selection. Each bind sets the title, then picks
 * a look for the whole list: if any item is a NationalId with a subtype title, rows show radio
 * buttons; otherwise they show an icon and a border coloured by selection. A tap clears the
 * earlier selected wrapper, selects the tapped one, rebinds both rows and hands the document to
 * the listener. Selection lives in the mutable isSelected flags of the wrappers in currentList,
 * which is why the diff callback always reports changed contents.
 */
package app.documents

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.documenttype.DocumentTypeHelper
import com.google.android.material.card.MaterialCardView
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.Document
import com.bravirex.sdk_components.common.models.clean.NationalId
import media.loadResource

internal class DocumentAdapter(private val itemClickListener: (Document) -> Unit) :
    ListAdapter<DocumentWrapper, DocumentAdapter.DocumentViewHolder>(DocumentDiffCallback()) {

    class DocumentViewHolder(view: View) :
        RecyclerView.ViewHolder(view)

    /**
     * Scans the whole current list, so one NationalId with a subtype title switches every row to
     * radio buttons; e.g. a list holding another document plus such an ID gives true.
     */
    private fun hasNationalIdWithNumber() : Boolean {
        return currentList.any { item ->
            val document = item.document
            document is NationalId && document.documentSubtypeTitle != null
        }
    }

    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
        val item = getItem(position)
        val context = holder.itemView.context
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text =
            DocumentTypeHelper.getDocumentTitle(context, item.document)
        val containerCardView = holder.itemView.findViewById<MaterialCardView>(R.id.clItemDocumentParentLayout)
        val button = holder.itemView.findViewById<RadioButton>(R.id.rbItem)
        val iconView = holder.itemView.findViewById<ImageView>(R.id.ivIcon)

        // Recomputed on each bind, costing one pass over the list per bound row.
        val withNationalId = hasNationalIdWithNumber()

        if (withNationalId) {
            button.visibility = View.VISIBLE
            button.isChecked = item.isSelected
            // INVISIBLE keeps the icon's space, so the row layout does not shift between the two
            // modes.
            iconView.visibility = View.INVISIBLE
            containerCardView.strokeColor = Color.TRANSPARENT
        } else {
            button.visibility = View.INVISIBLE
            iconView.visibility = View.VISIBLE
            containerCardView.updateStrokeColor(item, context)
            iconView.loadResource(DocumentTypeHelper.getDocumentIcon(item.document))
        }
        holder.itemView.setOnClickListener {
            // Gives -1 when nothing is selected yet.
            val selectedDocumentPosition = currentList.indexOfFirst { it.isSelected }
            // Tapping the already selected row does nothing, so a selection cannot be cleared by
            // tapping it again.
            if (selectedDocumentPosition != position) {
                if (selectedDocumentPosition >= 0) {
                    // The flag is changed in place, so the old row only redraws through
                    // notifyItemChanged.
                    currentList[selectedDocumentPosition].isSelected = false
                    notifyItemChanged(selectedDocumentPosition)
                }
                // With at most one item selected, the tapped item is unselected here, so the
                // toggle selects it.
                item.isSelected = !item.isSelected
                // Updates the visible views at once; notifyItemChanged below rebinds the row
                // anyway.
                button.isChecked = item.isSelected

                if(!withNationalId) containerCardView.updateStrokeColor(item, context)
                notifyItemChanged(position)
                itemClickListener(getItem(position).document)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.metamap_item_document, parent, false)
        return DocumentViewHolder(view)
    }

    private fun MaterialCardView.updateStrokeColor(item: DocumentWrapper, context: Context) {
        strokeColor = ContextCompat.getColor(
            context,
            if (item.isSelected) R.color.metamap_blue else R.color.metamap_divider_color
        )
    }

    class DocumentDiffCallback : DiffUtil.ItemCallback<DocumentWrapper>() {

        /**
         * Needs the same document id and, for two NationalIds, also the same subtype id; e.g. two
         * NationalIds with equal ids but subtypes 1 and 2 count as separate items.
         */
        override fun areItemsTheSame(oldItem: DocumentWrapper, newItem: DocumentWrapper): Boolean {
            val oldDocument = oldItem.document
            val newDocument = newItem.document

            val subtypeIdsEqual = if (oldDocument is NationalId && newDocument is NationalId) {
                oldDocument.documentSubtypeId == newDocument.documentSubtypeId
            } else true

            return oldItem.document.id == newItem.document.id && subtypeIdsEqual
        }

        // Items are always rebound, since the selection is changed in place
        override fun areContentsTheSame(oldItem: DocumentWrapper, newItem: DocumentWrapper): Boolean =
            false
    }
}
