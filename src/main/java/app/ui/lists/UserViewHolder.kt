/*
 * View holder for user rows; it keeps the binding, the active user's guid and the SearchFragment
 * that UserClickListener calls back into.
 */
package app.ui.lists

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.layouts.UserItemBinding
import app.search.SearchFragment

class UserViewHolder(val binding: UserItemBinding, val activeUserGuid: String, val delegate: SearchFragment) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
