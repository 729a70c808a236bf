/*
 * Fetches the signed-in user's profile with a fixed set of fields and stores it on the model. It
 * sets isFollowing when the profile follows anyone. A thrown failure is logged and its message
 * posted to model.messages. Any non-SUCCESS status leaves the model unchanged.
 */
package app.settings3

import app.context.SharedUtils
import app.user.FileCache
import app.state.RequestStatus
import app.users.requests.FindSingleUserRequest
import timber.log.Timber

class FollowingLoader(val model: SettingsViewModel) {

    suspend fun load() {
        try {
            val userGuid = SharedUtils.getUserGuid(model.securePref.userGuid())
            val fields = listOf(
                "FirstName", "UserName", "Nickname", "LastName", "Paths", "FollowingUsers", "FollowingOrgUnits", "Images"
            )
            val fields2 = mutableListOf(
                "Guid", "CompanyIdentifier", "Location", "Language"
            )

            // The four base fields come first, then the eight profile fields. None repeat, so the
            // later set pass keeps all 12 in this order.
            fields2.addAll(fields)

            // Drop duplicates while keeping the order
            val finalList = fields2.toSet().toList()

            val result =
                model.api.userApi.findSingleUser(FindSingleUserRequest(includedFields = finalList, userGuid = userGuid))

            when (result.status) {
                RequestStatus.SUCCESS -> (result.data as FileCache?)?.let {
                    model.isFollowing = !it.followingUsers.isNullOrEmpty()
                    model.userProfile = it
                }
                else -> Unit
            }

        } catch (e: Throwable) {
            Timber.e(e)
            model.messages.value = e.message.toString()
        }
    }

}
