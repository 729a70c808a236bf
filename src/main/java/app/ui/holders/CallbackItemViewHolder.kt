package app.ui.holders

import androidx.recyclerview.widget.RecyclerView
import app.databinding2.ImageTextBinding
import app.user.RecipientReference

/**
 * onItemClick takes the row's recipient; no listener is attached by the holder itself.
 */
class CallbackItemViewHolder(val binding: ImageTextBinding, val onItemClick: (RecipientReference) -> Unit) : RecyclerView.ViewHolder(binding.root) {

}
