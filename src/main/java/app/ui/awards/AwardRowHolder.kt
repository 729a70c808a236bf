package app.ui.awards

import androidx.recyclerview.widget.RecyclerView
import app.api.ActionLambda
import app.views.FourViewBinding

/** An award that can be redeemed; onRedeem takes the award and the platform to redeem it on. */
class AwardRowHolder(val binding: FourViewBinding, val onRedeem: ActionLambda) : RecyclerView.ViewHolder(binding.root)
