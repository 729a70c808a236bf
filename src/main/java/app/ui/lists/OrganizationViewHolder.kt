/*
 * View holder for organization rows; it carries the row binding and the SearchResultsFragment that
 * OrganizationClickListener uses as delegate.
 */
package app.ui.lists

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AwardsHistoryBinding
import app.search.SearchResultsFragment

class OrganizationViewHolder(val binding: AwardsHistoryBinding, val delegate: SearchResultsFragment) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
