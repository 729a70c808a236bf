package app.ui.holders

import androidx.recyclerview.widget.RecyclerView
import app.api.ActionLambda
import app.databinding2.LinearImageTextLinearBinding

/** A plus-menu row; onItemClick takes the row's action. */
class LegacyRowHolder(val binding: LinearImageTextLinearBinding, val onItemClick: ActionLambda) :
    RecyclerView.ViewHolder(binding.layout)
