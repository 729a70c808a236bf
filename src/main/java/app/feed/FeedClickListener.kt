/*
 * Turns a click into one of three destinations, chosen by the kind fixed at construction, always
 * acting through the host fragment's delegate. Kind 0 opens the earn-points screen only when that
 * setting is enabled. Kind 1 either shows a redemption-platform sheet or goes straight to rewards
 * with the platform as an argument. Any other kind opens the persons list.
 */
package app.feed

import android.os.Bundle
import android.view.View
import app.sheets.RedeemSheetFragment
import com.galneto.recognition360.R
import io.sentry.config.a_2

// Route to correct action on click
class FeedClickListener(
    private val owner: FeedHostFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                owner.delegate.apply {
                    // When the setting is disabled, the click does nothing at all.
                    if (viewModel.earnPointsSettings.enabled) {
                        val args = Bundle()
                        a_2.V(this).navigate(
                            R.id.action_earnPointsFragment,
                            args,
                            null
                        )
                    }
                }
            }
            1 -> {
                // The feed label lets the sheet's delegate be set to the host delegate: inside the
                // sheet's own apply block, plain this would mean the sheet.
                owner.delegate.apply feed@{
                    // This is an exact, case-sensitive match: "All" lets the user choose a
                    // platform in the sheet, and any other value goes directly to rewards.
                    if (viewModel.redemptionPlatform == "All") {
                        val actionFrag = RedeemSheetFragment().apply {
                            delegate = this@feed
                        }
                        actionFrag.show(
                            childFragmentManager,
                            "RedemptionPlatformActionBottomSheetFragment"
                        )
                    } else {
                        val redemptionPlatform = viewModel.redemptionPlatform
                        val args = Bundle().apply {
                            // The platform is passed to the rewards destination under the key
                            // "redemptionPlatform".
                            putString(
                                "redemptionPlatform",
                                redemptionPlatform
                            )
                        }
                        a_2.V(this).navigate(
                            R.id.action_rewardsFragment,
                            args,
                            null
                        )
                    }
                }
            }
            else -> {
                owner.delegate.apply {
                    val args = Bundle()
                    a_2.V(this).navigate(
                        R.id.action_personsListFragment,
                        args,
                        null
                    )
                }
            }
        }
    }
}
