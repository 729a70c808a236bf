/*
 * Fetches the signed-in user's profile, using the user guid taken from the stored access token and
 * a fixed list of fields, and writes it into a PageViewModel. On success the result sets
 * isLoading, the cached active user, pageData and statusState; on an ERROR status a localized
 * error text goes out on messageEvents. An UploadException emits true on loadingEvents, and any
 * other failure is logged and its message sent to messageEvents.
 */
package app.profile

import app.context.SharedUtils
import app.prereq.Validator
import app.state.RequestStatus
import app.state2.HttpState
import app.user.FileCache
import app.users.requests.FindSingleUserRequest
import com.galneto.recognition360.R
import timber.log.Timber

internal class ProfileSyncJob(private val model: PageViewModel) {
    suspend fun run() {
        try {
            val accessToken = SharedUtils.getUserGuid(
                model.securePref.getAccessToken()
            )
            val settings = listOf("FirstName", "UserName", "Nickname", "LastName", "Paths", "FollowingUsers", "FollowingOrgUnits", "Images")
            // The base identity fields come first, followed by the profile fields from settings.
            val careers = mutableListOf("Guid", "CompanyIdentifier", "Location", "Language")
            careers.addAll(settings)
            // Drop duplicate field names, keeping their order
            val expand = careers.toSet().toList()
            val request = FindSingleUserRequest(includedFields = expand, userGuid = accessToken)

            val result = model.remoteStore.findSingleUser(request)
            when (result.status) {
                RequestStatus.SUCCESS -> {

                    val user = result.data as FileCache? ?: return
                    val pathIds = user.pathIds
                    val pathNames = user.pathNames
                    // True when either list has entries: for example, empty pathIds with a
                    // one-entry pathNames still gives true.
                    val isLoading = !pathIds.isNullOrEmpty() || !pathNames.isNullOrEmpty()
                    model.isLoading = isLoading

                    val activeUser = Validator.toActiveUser(user)
                    model.cacheHelper.activeUser = activeUser
                    model.pageData = user
                    model.statusState.value = HttpState(
                        RequestStatus.SUCCESS, user)
                }
                RequestStatus.ERROR -> {
                    val message =
                        SharedUtils.getAppContext().getString(
                            R.string.error_loading_profile)
                    model.messageEvents.emit(message)
                }
                else -> {

                }
            }
        } catch (e: UploadException) {
            model.loadingEvents.emit(true)
        } catch (e: Throwable) {
            Timber.e(e)
            // A null exception message is sent as the text "null".
            model.messageEvents.emit(e.message.toString())
        }
    }
}
