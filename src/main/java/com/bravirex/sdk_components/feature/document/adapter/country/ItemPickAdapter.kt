/*
 * Lists pickable values under section headers: a row with a value shows it as a clickable item,
 * and a row with a null value is a header titled "all" or "suggested". ListAdapter diffs submitted
 * lists with PickItemDiffCallback, and submitList copies each committed list into items, which
 * binding reads by position. Clicks reach the caller only after setClickBody has supplied a
 * handler; until then they are ignored.
 */
package com.bravirex.sdk_components.feature.document.adapter.country

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bravirex.metamap_sdk.MetamapStringIds
import ui.binding.CountryPickItemBinding
import picker.PickItem
import picker.PickItemDiffCallback

class ItemPickAdapter<T:Any>() : ListAdapter<PickItem<T>, ItemPickAdapter.ItemViewHolder>(
    PickItemDiffCallback()
) {
    private lateinit var binding: CountryPickItemBinding
    /**
     * Mirrors the list ListAdapter has committed; getItemCount is not overridden, so the row count
     * comes from ListAdapter while content comes from this copy.
     */
    private val items = ArrayList<PickItem<T>>()
    /**
     * A no-op default, so clicks before setClickBody do nothing.
     */
    private var itemClickBody: (T) -> Unit = {}

    private fun onItemClicked(item: PickItem<T>, adapter: ItemPickAdapter<T>, view: View) {
        // Header rows have a null value, so clicking them never reaches the handler.
        item.value?.let { adapter.itemClickBody.invoke(it) }
    }

    /**
     * Copies the list into items once the background diff is applied, so binding reads the
     * positions shown. A null list clears the rows.
     */
    override fun submitList(list: List<PickItem<T>>?) {
        super.submitList(list) {
            items.clear()
            if (list != null) {
                items.addAll(list)
            }
        }
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int
    ) {
        // A position missing from items, as before the first commit callback runs, leaves the row
        // unbound.
        val item = items.getOrNull(position) ?: return
        val value = item.value
        val title = item.title
        holder.binding.apply {
            tvItem.isVisible = value != null
            tvTitle.isVisible = value == null
            // The divider only separates the "all" header from a preceding "suggested" section
            divider.isVisible = value == null && title == TITLE_TYPE_ALL && items.any { it.title == TITLE_TYPE_SUGGESTED }
            // Set on header rows too, where tvItem is hidden.
            tvItem.text = value.toString()
            // Any title other than TITLE_TYPE_ALL gets the suggested-countries label.
            tvTitle.text = holder.itemView.context.getString(
                if (title == TITLE_TYPE_ALL) MetamapStringIds.metamap_label_allCountries else MetamapStringIds.metamap_label_suggested_countries
            )
        }
        // Replaced on every bind so a recycled row reports the item it now shows.
        holder.itemView.setOnClickListener {
            onItemClicked(
                item, this, it
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        binding = CountryPickItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    fun setClickBody(body: (T) -> Unit) {
        itemClickBody = body
    }

    class ItemViewHolder(val binding: CountryPickItemBinding) : RecyclerView.ViewHolder(binding.root) {
    }

    companion object {
        private const val TITLE_TYPE_ALL = "title_type_all"
        private const val TITLE_TYPE_SUGGESTED = "title_type_suggested"
    }
}
