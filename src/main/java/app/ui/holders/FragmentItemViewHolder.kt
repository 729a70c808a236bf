/*
 * Holds a card row whose root must be a LinearLayout, keeping a fragment manager alongside;
 * VIEW_TYPE is 0.
 */
package app.ui.holders

import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.prereq.CardItemBinding

class FragmentItemViewHolder(val binding: CardItemBinding, val fragmentManager: FragmentManager) :
    RecyclerView.ViewHolder(binding.root as LinearLayout) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
