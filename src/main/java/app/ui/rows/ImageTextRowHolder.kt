package app.ui.rows

import androidx.recyclerview.widget.RecyclerView
import app.prereq.ThreeViewBinding

/** An icon, title and subtitle row of the following list. */
class ImageTextRowHolder(val binding: ThreeViewBinding) : RecyclerView.ViewHolder(binding.root)
