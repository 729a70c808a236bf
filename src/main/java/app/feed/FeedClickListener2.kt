/*
 * One click listener serves three FeedFragment actions, chosen by kind. Kind 0 opens a
 * FeedFilterSheet seeded with the view model's current filterType, filter groups and
 * selectedGroup. Kind 1 navigates with the action_nav_picture_activity action. Any other kind
 * navigates with action_nav_confirm_filter_group and passes the view model's groupGuid.
 */
package app.feed

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import app.sheets.FeedFilterSheet
import androidx.navigation.fragment.findNavController
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.fragments.FeedFragment

class FeedClickListener2(
    private val kind: Int,
    private val fragment: FeedFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = fragment
                FeedFilterSheet(
                    fragment.viewModel.filterType,
                    fragment.viewModel.filterData.groups,
                    fragment.viewModel.selectedGroup,
                    fragment
                ).show(
                    fragment.childFragmentManager,
                    "FeedFilterBottomSheetFragment"
                )
            }

            1 -> {
                fragment.findNavController().navigate(ActionOnlyNavDirections(R.id.action_nav_picture_activity))
            }

            else -> {
                // A null groupGuid is sent as an empty string, so the destination always finds the
                // groupGuid key in its arguments.
                fragment.findNavController().navigate(
                    R.id.action_nav_confirm_filter_group, bundleOf(
                        "groupGuid" to (fragment.viewModel.groupGuid ?: "")
                    )
                )
            }
        }
    }
}
