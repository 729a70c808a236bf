package app.ui.rows

import androidx.recyclerview.widget.RecyclerView
import app.databinding2.ButtonRecyclerBinding
import app.listeners.FollowDelegate

/** The grid of followed users, with a "more" button that hands the whole list to callback. */
class ExpandableRowHolder(val binding: ButtonRecyclerBinding, val callback: FollowDelegate) :
    RecyclerView.ViewHolder(binding.root)
