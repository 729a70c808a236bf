/*
 * Handles taps on user rows, using the view holder's SearchFragment delegate and the active user's
 * guid to choose between a bottom sheet and UserFeedActivity.
 */
package app.ui.lists

import android.content.Intent
import android.view.View
import app.directory.UserActionsSheet
import app.user.FileCache
import com.galneto.recognition360.ui.activities.UserFeedActivity

// Type 0 opens the user's actions sheet (not for the active user), any other type opens the user's feed.
class UserClickListener(val holder: UserViewHolder, val user: FileCache, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            // When the tapped row's guid equals the active user's, a type-0 tap does nothing.
            0 -> if (holder.activeUserGuid != user.guid) {
                // The second argument is true if followingUsers contains this guid, and false when
                // followingUsers is null. The third argument is the inverse of isReady.
                UserActionsSheet(user, holder.delegate.viewModel.userProfile.followingUsers?.contains(user.guid) ?: false, !holder.delegate.viewModel.isReady, holder.delegate.viewModel.cachedValue as List<String?>, holder.delegate.viewModel.pathList, holder.delegate)
                    .show(holder.delegate.childFragmentManager, "UserActionsBottomSheetFragment")
            }
            else -> {
                val delegate = holder.delegate
                val intent = Intent(delegate.requireActivity(), UserFeedActivity::class.java)
                // The guid and the active flag travel as extras under the keys UserGuid and
                // UserIsActive, which the feed screen must read under the same names.
                intent.putExtra("UserGuid", user.guid)
                intent.putExtra("UserIsActive", user.isActive)
                delegate.startActivity(intent)
                delegate.requireActivity().overridePendingTransition(2130772026, 2130772028)
            }
        }
    }
}
