package app.ui.holders

import androidx.recyclerview.widget.RecyclerView
import app.databinding2.LinearImageTextBinding

/** A reaction choice: its icon and name. */
class ReactionHolder(val binding: LinearImageTextBinding) : RecyclerView.ViewHolder(binding.layout)
