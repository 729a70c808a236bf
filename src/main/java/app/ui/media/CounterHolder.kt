package app.ui.media

import androidx.recyclerview.widget.RecyclerView
import app.databinding2.LinearGroupItemBinding

/** The last tile of a media preview: an image with the count of the items not shown. */
class CounterHolder(val binding: LinearGroupItemBinding) : RecyclerView.ViewHolder(binding.root)
