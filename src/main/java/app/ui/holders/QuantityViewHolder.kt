/*
 * Holds a quantity row, whose root must be a ConstraintLayout, with callbacks for selection,
 * quantity updates and enabling the next action.
 */
package app.ui.holders

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.QuantityBinding
import app.engine.ResponseHeaderLambda

class QuantityViewHolder(val binding: QuantityBinding, val onItemSelected: ResponseHeaderLambda, val onUpdateQuantity: Function1<Int, Unit>, val onEnableNextAction: Function1<Boolean, Unit>) :
    RecyclerView.ViewHolder(binding.root as ConstraintLayout)
