/*
 * Requests one user through the main view model's API client, passing the view model's email as
 * userGuid and a fixed list of included fields. On success the returned user becomes both
 * profile.activeUser and selection. An ERROR status sends the user-load error string. A thrown
 * exception is logged and its message is sent, which becomes the text "null" when the message is
 * null.
 */
package app.profile

import app.context.SharedUtils
import app.state.RequestStatus
import app.user.User
import app.users.requests.FindSingleUserRequest
import com.galneto.recognition360.R
import timber.log.Timber

// Loads the user profile into the main view model
class ProfileLoadCoroutine(
    private val viewModel: MainViewModel
) {
    suspend fun run() {
        try {
            val filters = listOf(
                "FirstName",
                "Nickname",
                "LastName",
                "FollowingUsers",
                "FollowingOrgUnits",
                "Images"
            )

            // The four fixed fields come first, then the six filters, ten in all. distinct()
            // drops any filter that repeats a fixed field.
            val selectedFields = mutableListOf("Guid", "CompanyIdentifier", "Location", "Language")
                .apply { addAll(filters) }
                .distinct()

            val request = FindSingleUserRequest(
                includedFields = selectedFields,
                userGuid = viewModel.email
            )

            val response = viewModel.apiClient.findSingleUser(request)

            when (response.status) {
                RequestStatus.SUCCESS -> {
                    // Null data leaves activeUser and selection unchanged and reports nothing.
                    val user = response.data as User?
                    if (user != null) {
                        viewModel.profile.activeUser = user
                        viewModel.selection = user
                    }
                }

                RequestStatus.ERROR -> {
                    viewModel.errorChannel.emit(
                        SharedUtils.getAppContext().getString(R.string.user_load_error)
                    )
                }

                else -> Unit
            }

        } catch (error: Throwable) {
            Timber.e(error)
            // Unlike the ERROR branch, this sends the raw exception text rather than a localized
            // string.
            viewModel.errorChannel.emit(error.message.toString())
        }
    }
}
