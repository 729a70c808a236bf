package app.ui.holders

import androidx.recyclerview.widget.RecyclerView
import app.databinding2.PointsHistoryBinding

/** A points-history row. */
class SummaryViewHolder(val binding: PointsHistoryBinding) : RecyclerView.ViewHolder(binding.root)
