package app.ui.rows

import androidx.recyclerview.widget.RecyclerView
import app.listeners.FollowDelegate
import app.views.FourViewBinding

/** A row with a switch; listener hears the switch's changes. */
class SwitchRowHolder(val binding: FourViewBinding, val listener: FollowDelegate) :
    RecyclerView.ViewHolder(binding.root)
