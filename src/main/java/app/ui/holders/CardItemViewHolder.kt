/*
 * Holds a card row whose root must be a LinearLayout, or construction throws ClassCastException;
 * VIEW_TYPE is 0.
 */
package app.ui.holders

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.api.ActionLambda
import app.prereq.CardItemBinding

class CardItemViewHolder(val binding: CardItemBinding, val onItemSelected: ActionLambda) :
    RecyclerView.ViewHolder(binding.root as LinearLayout) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
