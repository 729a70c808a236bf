/*
 * Handles taps on organization rows and reaches the hosting SearchResultsFragment through the view
 * holder's delegate. Depending on type, it either opens a bottom sheet built from the fragment's
 * view model or starts OrganizationFeedActivity for the tapped organization.
 */
package app.ui.lists

import android.content.Intent
import android.view.View
import app.directory.OrganizationMenuDialog
import app.user.OrgUnit
import com.galneto.recognition360.ui.activities.OrganizationFeedActivity

// Type 0 opens the organization's actions sheet, any other type opens its feed.
class OrganizationClickListener(val fragment: OrganizationViewHolder, val organization: OrgUnit, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val delegate = fragment.delegate
                // The second argument is true when the profile's orgGuids contains this
                // organization, and false when that list is null. The third is the inverse of
                // legacy. pendingValue is cast to List<String> before being passed.
                OrganizationMenuDialog(organization, delegate.viewModel.profile.orgGuids?.contains(organization.guid) ?: false, !delegate.viewModel.legacy, delegate.viewModel.pendingValue as List<String>, delegate.viewModel.groupList, delegate)
                    .show(delegate.childFragmentManager, "OrganizationActionsBottomSheetFragment")
            }
            else -> {
                val delegate = fragment.delegate
                val intent = Intent(delegate.requireActivity(), OrganizationFeedActivity::class.java)
                // If the feed activity is already in the task, the activities above it are
                // finished and it is brought forward, rather than a second copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("OrganizationGuid", organization.guid)
                delegate.startActivity(intent)
                // The default activity transition is replaced by the two given animation resource
                // ids, entry first and exit second.
                delegate.requireActivity().overridePendingTransition(2130772026, 2130772028)
            }
        }
    }
}
