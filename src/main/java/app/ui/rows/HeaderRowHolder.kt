package app.ui.rows

import androidx.recyclerview.widget.RecyclerView
import app.prereq.HeaderTextBinding

/** A section header of the following list. */
class HeaderRowHolder(val binding: HeaderTextBinding) : RecyclerView.ViewHolder(binding.root)
