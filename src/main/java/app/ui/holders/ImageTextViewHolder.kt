package app.ui.holders

import androidx.recyclerview.widget.RecyclerView
import app.databinding2.ImageTextBinding

/** An option row: an image and a text; its adapter sets the click listener. */
class ImageTextViewHolder(val binding: ImageTextBinding) : RecyclerView.ViewHolder(binding.root)
