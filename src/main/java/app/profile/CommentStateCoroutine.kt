/*
 * Fetches the groups the user can see for the cached company features and, on success, caches them
 * and uses the first group's guid as the page title and as the items state's group. Loading and
 * error statuses change nothing. An UploadException emits true on loadingEvents, and any other
 * failure is logged and its message emitted on messageEvents.
 */
package app.profile

import app.state.RequestStatus as Status
import app.errors.UploadException
import app.user.Group
import timber.log.Timber

class CommentStateCoroutine (
    private val viewModel: PageViewModel
) {
    suspend operator fun invoke() {
        try {
            val features = viewModel.cacheHelper.companyFeatures
            val response = viewModel.remoteStore.getGroupsUserCanSee(features)

            when (response.status) {
                Status.LOADING -> {}
                Status.ERROR -> {}
                Status.SUCCESS -> {
                    if (response.data != null) {
                        val groupItems = response.data as List<Group>?
                        val group = groupItems!!.firstOrNull()
                        // An empty list gives a null guid, so the title becomes an empty string
                        // and groupGuid null.
                        val pk = group?.guid

                        viewModel.cacheHelper.groups = groupItems
                        viewModel.pageTitle = pk.orEmpty()
                        viewModel.itemsState.groupGuid = pk
                    }
                }
                else -> {}
            }
        } catch (e: UploadException) {
            viewModel.loadingEvents.emit(true)
        } catch (e: Throwable) {
            Timber.e(e)
            viewModel.messageEvents.emit(e.message.toString())
        }
    }
}
