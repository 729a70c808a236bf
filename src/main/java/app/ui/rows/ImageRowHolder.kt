package app.ui.rows

import androidx.recyclerview.widget.RecyclerView
import app.prereq.ConstrainedTextBinding

/** A title row of the following list. */
class ImageRowHolder(val binding: ConstrainedTextBinding) : RecyclerView.ViewHolder(binding.root)
