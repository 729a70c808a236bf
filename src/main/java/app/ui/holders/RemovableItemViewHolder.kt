/*
 * Holds a card row with its remove callback; construction throws ClassCastException unless
 * binding.root is a ConstraintLayout.
 */
package app.ui.holders

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.api.ActionLambda
import app.prereq.CardItemBinding

class RemovableItemViewHolder(val binding: CardItemBinding, val onRemoveItem: ActionLambda) :
    RecyclerView.ViewHolder(binding.root as ConstraintLayout)
