package app.ui.awards

import androidx.recyclerview.widget.RecyclerView
import app.api.ActionLambda
import app.views.FourViewBinding

/** An award that can be redeemed; onRedeem takes the redeem request. */
class AwardRowHolder(val binding: FourViewBinding, val onRedeem: ActionLambda) : RecyclerView.ViewHolder(binding.root)
