/*
 * Holds an AwardsHistoryBinding row, whose root must be a LinearLayout, with its ItemClickListener
 * for selection; VIEW_TYPE is 0.
 */
package app.ui.holders

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.awards.AwardsHistoryBinding
import coroutines.ItemClickListener

class SelectableItemViewHolder(val binding: AwardsHistoryBinding, val onItemSelected: ItemClickListener) :
    RecyclerView.ViewHolder(binding.root as LinearLayout) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
