package app.ui.rows

import androidx.recyclerview.widget.RecyclerView
import app.databinding2.LinearImageTextBinding

/** A followed recipient: avatar and name. */
class CaptionRowHolder(val binding: LinearImageTextBinding) : RecyclerView.ViewHolder(binding.layout)
