package app.ui.holders

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.ImageTwoTextBinding

/**
 * The item view is delegate.root; activity is kept alongside for binding code.
 */
class ContextItemViewHolder(val activity: FragmentActivity, val delegate: ImageTwoTextBinding) :
    RecyclerView.ViewHolder(delegate.root)
