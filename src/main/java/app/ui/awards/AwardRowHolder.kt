package app.ui.awards

import androidx.recyclerview.widget.RecyclerView
import app.views.FourViewBinding

/** An award that can be redeemed; onRedeem takes the platform to redeem it on. */
class AwardRowHolder(val binding: FourViewBinding, val onRedeem: (String) -> Unit) : RecyclerView.ViewHolder(binding.root)
