/*
 * Loads the signed-in user (viewModel.userId) with a fixed field list through
 * mediaSource.findSingleUser and stores a found user as both the upload queue's active user and
 * fileCache. An ERROR answer emits the localized load-error message on errorEvents, a thrown
 * failure is logged and its message emitted, and any other status changes nothing.
 */
package app.profile

import app.context.SharedUtils
import app.state.RequestStatus
import app.user.User
import app.users.requests.FindSingleUserRequest
import com.galneto.recognition360.R
import timber.log.Timber

// Loads the signed-in user into the comment media view model
class UserLoadContinuation(
    private val viewModel: CommentMediaViewModel
) {
    suspend fun run() {
        try {
            // distinct keeps each field once should the two lists come to overlap.
            val fields = mutableListOf("Guid", "CompanyIdentifier", "Location", "Language")
                .apply { addAll(listOf("FirstName", "Nickname", "LastName", "FollowingUsers", "Images")) }
                .distinct()
            val response = viewModel.mediaSource.findSingleUser(
                FindSingleUserRequest(includedFields = fields, userGuid = viewModel.userId)
            )
            when (response.status) {
                RequestStatus.SUCCESS -> {
                    // A SUCCESS without data leaves the stored user as it was.
                    val user = response.data as User?
                    if (user != null) {
                        viewModel.uploadQueue.activeUser = user
                        viewModel.fileCache = user
                    }
                }
                RequestStatus.ERROR -> viewModel.errorEvents.emit(
                    SharedUtils.getAppContext().getString(R.string.user_load_error)
                )
                else -> Unit
            }
        } catch (error: Throwable) {
            Timber.e(error)
            viewModel.errorEvents.emit(error.message.toString())
        }
    }
}
