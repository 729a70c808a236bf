/*
 * Fetches the users of one org unit through the main view model's API client. On success it stores
 * them as recentItems and then emits a SUCCESS state carrying the org unit on messageState. An
 * ERROR status or any thrown exception sends the general error string to errorChannel. Other
 * statuses do nothing.
 */
package app.profile

import app.context.SharedUtils
import app.state.RequestStatus
import app.state2.HttpState
import app.user.OrgUnit
import app.user.User
import com.galneto.recognition360.R
import timber.log.Timber

// Loads the list for the given request and publishes the request on success
class ListLoadCoroutine(
    private val viewModel: MainViewModel,
    private val request: OrgUnit
) {
    suspend fun run() {
        try {
            val response = viewModel.apiClient
                .findUsersByOrganization(request.guid)
            when (response.status) {
                RequestStatus.SUCCESS -> {
                    // A null list skips both the store and the emit, so no success is signalled
                    // and no error is sent.
                    val items = response.data as List<User>?
                    if (items != null) {
                        // Stored before the emit, so a collector reacting to the success already
                        // sees the new list.
                        viewModel.recentItems = items
                        viewModel.messageState.emit(
                            HttpState(RequestStatus.SUCCESS, request)
                        )
                    }
                }

                RequestStatus.ERROR -> {
                    viewModel.errorChannel.emit(
                        SharedUtils.getAppContext().getString(R.string.general_error)
                    )
                }

                else -> { /* no-op */
                }
            }
        } catch (e: Throwable) {
            Timber.e(e)
            viewModel.errorChannel.emit(
                SharedUtils.getAppContext().getString(R.string.general_error)
            )
        }
    }
}
