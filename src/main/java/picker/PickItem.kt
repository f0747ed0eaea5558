package picker

import androidx.recyclerview.widget.DiffUtil

/**
 * A row of a pick list: an item to choose ([value]) or, with no value, a section header named by
 * [title].
 */
data class PickItem<T>(val value: T? = null, val title: String? = null)

class PickItemDiffCallback<T : Any> : DiffUtil.ItemCallback<PickItem<T>>() {
    override fun areItemsTheSame(oldItem: PickItem<T>, newItem: PickItem<T>): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: PickItem<T>, newItem: PickItem<T>): Boolean = oldItem == newItem
}
