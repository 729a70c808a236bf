package app.ui.awards

import androidx.recyclerview.widget.RecyclerView
import app.prereq.SingleTextBinding

/** A text line of the awards list. */
class SingleTextHolder(val binding: SingleTextBinding) : RecyclerView.ViewHolder(binding.root)
