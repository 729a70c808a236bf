/*
 * Holds a row whose root must be a ConstraintLayout, or construction throws ClassCastException;
 * the click callback is only stored, and VIEW_TYPE is 0.
 */
package app.ui.holders

import app.lifecycle.ViewModelLazy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.api.ActionLambda

class ClickableItemViewHolder(val binding: ViewModelLazy, val onItemClick: ActionLambda) :
    RecyclerView.ViewHolder(binding.root as ConstraintLayout) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
