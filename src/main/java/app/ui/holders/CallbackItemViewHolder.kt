package app.ui.holders

import androidx.recyclerview.widget.RecyclerView
import app.databinding2.ImageTextBinding

/**
 * onItemClicked takes a Boolean; no listener is attached by the holder itself.
 */
class CallbackItemViewHolder(val binding: ImageTextBinding, val onItemClicked: Function1<Boolean, Unit>) : RecyclerView.ViewHolder(binding.root) {

}
