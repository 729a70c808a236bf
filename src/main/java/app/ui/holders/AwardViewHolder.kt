package app.ui.holders

import androidx.recyclerview.widget.RecyclerView
import app.awards.AwardsHistoryBinding

/** An awards-history row. */
class AwardViewHolder(val binding: AwardsHistoryBinding) : RecyclerView.ViewHolder(binding.root)
