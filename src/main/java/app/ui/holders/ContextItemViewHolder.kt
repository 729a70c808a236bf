package app.ui.holders

import androidx.fragment.app.O_2
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.ImageTwoTextBinding

/**
 * The item view is delegate.root; ctx is kept alongside for binding code.
 */
class ContextItemViewHolder(val ctx: O_2, val delegate: ImageTwoTextBinding) :
    RecyclerView.ViewHolder(delegate.root)
