/*
 * Follows or unfollows the selected org unit by sending an edited copy of the user's followed
 * list. The local list is replaced only after the server reports success, and any error sends the
 * unknown-error string on errorChannel.
 */
package app.profile

import app.context.SharedUtils
import app.state.RequestStatus
import com.galneto.recognition360.R
import timber.log.Timber

internal suspend fun toggleFavorite(owner: MainViewModel) {
    try {
        val original = owner.selection.followingOrgUnits
        // This works on a copy, so a failed request leaves selection.followingOrgUnits untouched.
        // A null or empty list starts the copy empty.
        val updated = if (!original.isNullOrEmpty()) ArrayList(original) else ArrayList()

        if (updated.contains(owner.selectedId)) {
            updated.remove(owner.selectedId)
        } else {
            updated.add(owner.selectedId)
        }

        val profileState = owner.apiClient.updateOrganizationFollowing(owner.email, updated)

        when (profileState.status) {
            RequestStatus.SUCCESS -> owner.selection.followingOrgUnits = updated
            RequestStatus.ERROR -> owner.errorChannel.emit(SharedUtils.getContext().getString(R.string.error_unknown))
            RequestStatus.LOADING -> {}
            else -> {}
        }
    } catch (e: Throwable) {
        Timber.e(e)
        owner.errorChannel.emit(SharedUtils.getContext().getString(R.string.error_unknown))
    }
}
