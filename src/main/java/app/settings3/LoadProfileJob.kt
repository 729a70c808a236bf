/*
 * Loads the signed-in user from the user API with a fixed set of fields and stores the result as
 * the owner's profile and profile state. A non-success response changes nothing, while a thrown
 * error or failed cast is logged and its message posted to errorState.
 */
package app.settings3

import app.api.UserApiClient
import app.context.SharedUtils
import app.state.RequestStatus
import app.state2.HttpState
import app.user.FileCache
import app.users.requests.FindSingleUserRequest
import timber.log.Timber

class LoadProfileJob(private val owner: MainViewModel) {
    suspend fun run() {
        runCatching {
            val guid = SharedUtils.getUserGuid(owner.securePref.getStoredUserGuid())
            val params = listOf("FirstName", "UserName", "Nickname", "LastName", "Paths", "FollowingUsers", "FollowingOrgUnits", "Images")
            val paramList = mutableListOf("Guid", "CompanyIdentifier", "Location", "Language")
            paramList.addAll(params)
            // Removes duplicate field names while keeping their first order; the two lists here do
            // not overlap, so all 12 names are sent.
            val finalParams = paramList.toSet().toList()

            val userResponse = (owner.apiHolder.service as UserApiClient)
                .findSingleUser(FindSingleUserRequest(includedFields = finalParams, userGuid = guid))
            // Returns without touching the profile or errorState, so the last loaded profile stays
            // in place.
            if (userResponse.status != RequestStatus.SUCCESS) return@runCatching

            (userResponse.data as FileCache?)?.let { userData ->
                userData.followingOrgUnits?.isEmpty()
                // ToggleFavoriteJob reads the followed teams and the guid from this profile, so it
                // must be set before that job runs.
                owner.profile = userData
                owner.profileState.value = HttpState(RequestStatus.SUCCESS, userData)
            }
        }.onFailure {
            Timber.e(it)
            owner.errorState.value = it.message.toString()
        }
    }
}
