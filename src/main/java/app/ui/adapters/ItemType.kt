package app.ui.adapters

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * The paged adapters' item comparison; kind names the adapter's list (1 wall feed, 2 notifications,
 * 3 points history, 4 organizations, 5 users, 6 awards). Rows are model values, so the same row is
 * an equal value.
 */
class ItemType(val kind: Int) : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
