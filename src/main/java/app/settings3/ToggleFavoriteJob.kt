/*
 * Adds favoriteId to the profile's followed teams, or removes it if it is already there. The job
 * then sends the whole new list to the server, for example ["a","b"] with "b" becoming ["a"]. The
 * profile keeps its old list unless the server reports SUCCESS. An ERROR response and a thrown
 * exception both post the same localized error message.
 */
package app.settings3

import app.api.UserApiClient
import app.context.SharedUtils
import app.state.RequestStatus
import com.galneto.recognition360.R
import timber.log.Timber

class ToggleFavoriteJob(private val owner: MainViewModel, private val favoriteId: String) {
    suspend fun run() {
        val id = favoriteId
        val error = owner.errorState

        runCatching {
            val existing = owner.profile.followingOrgUnits
            // Works on a copy, so the profile's list is not altered before the server accepts the
            // change.
            val updated = if (existing.isNullOrEmpty()) ArrayList() else ArrayList(owner.profile.followingOrgUnits!!)

            if (updated.contains(id)) {
                updated.remove(id)
            } else {
                updated.add(id)
            }

            val userId = owner.profile.guid
            val response = (owner.apiHolder.service as UserApiClient).updateOrganizationFollowing(userId, updated)
            when (response.status) {
                RequestStatus.SUCCESS -> {
                    owner.profile.followingOrgUnits = updated
                }
                RequestStatus.ERROR -> {
                    error.value = SharedUtils.getAppContext().getString(R.string.an_error_occured)
                }
                else -> {}
            }
        }.onFailure {
            Timber.e(it)
            error.value = SharedUtils.getAppContext().getString(R.string.an_error_occured)
        }
    }
}
