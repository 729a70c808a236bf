/*
 * Holds a card row plus its click callback; construction throws ClassCastException unless
 * binding.root is a ConstraintLayout.
 */
package app.ui.holders

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.api.ActionLambda
import app.prereq.CardItemBinding

class ClickableCardViewHolder(val binding: CardItemBinding, val onItemClicked: ActionLambda) :
    RecyclerView.ViewHolder(binding.root as ConstraintLayout)
