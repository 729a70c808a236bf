/*
 * Flips whether itemId is in the user profile's following list and sends the whole new list to the
 * user API. The profile changes only on a SUCCESS status. On ERROR, or if anything throws, the
 * cached list stays as it was and a string resource is posted to model.messages.
 */
package app.settings3

import app.state.RequestStatus
import com.galneto.recognition360.App
import com.galneto.recognition360.R
import timber.log.Timber

class FollowToggler(
    val model: SettingsViewModel,
    val itemId: String
) {

    suspend fun toggle() {

        try {
            // This builds a copy so the profile's list stays untouched until the server accepts
            // the change. A null or empty list starts a fresh one.
            val followSelection = model.userProfile.followingUsers?.let {
                if (it.isNotEmpty()) it.toMutableList() else arrayListOf()
            } ?: arrayListOf()

            if (followSelection.contains(itemId)) {
                //# remove the item from followSelection
                followSelection.remove(itemId)
            } else {
                //# add the item to the followSelection list
                followSelection.add(itemId)
            }

            val result = model.api.userApi.updateUserFollowing(
                model.userProfile.guid,
                ArrayList(followSelection)
            )
            when (result.status) {
                RequestStatus.SUCCESS -> {
                    model.userProfile.followingUsers = followSelection
                }
                RequestStatus.ERROR -> {
                    model.messages.value = App.instance.getString(R.string.filters_button_text)
                }
                else -> Unit
            }


        } catch (e: Throwable) {
            Timber.e(e)
            model.messages.value = App.instance.getString(R.string.filters_button_text)
        }

    }

}
