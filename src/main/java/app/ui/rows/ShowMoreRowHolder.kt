package app.ui.rows

import androidx.recyclerview.widget.RecyclerView
import app.listeners.FollowDelegate
import app.views.FourViewBinding

/** A row whose "Show" button hands its group's guids to listener. */
class ShowMoreRowHolder(val binding: FourViewBinding, val listener: FollowDelegate) :
    RecyclerView.ViewHolder(binding.root)
