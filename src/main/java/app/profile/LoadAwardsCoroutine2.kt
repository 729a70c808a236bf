/*
 * Posts a comment through the view model's comment API and appends the returned comment to its
 * list, publishing the new list as a SUCCESS state.
 */
package app.profile

import app.context.SharedUtils
import app.errors.ApiException
import app.model2.WallPostComment
import app.state.RequestStatus
import app.state2.HttpState
import timber.log.Timber

class LoadAwardsCoroutine2(
    private val repository: WallPostViewModel,
    private val awardId: String,
    private val awardName: String,
    private val awardRequest: WallPostComment,
) {
    suspend fun run() {
        try {
            val result =
                repository.commentApi.addComment(
                    awardId,
                    awardName,
                    awardRequest
                )
            when (result.status) {
                RequestStatus.SUCCESS -> {
                    val comment = result.data as WallPostComment?
                    if (comment != null) {
                        // Builds a fresh list rather than mutating the one the previous itemsState
                        // holds; a null comment leaves both items and the state untouched.
                        val items: MutableList<WallPostComment> = if (repository.items.isEmpty()) {
                            mutableListOf()
                        } else {
                            repository.items.toMutableList()
                        }
                        items.add(comment)
                        repository.items = items
                        val updatedState = HttpState(RequestStatus.SUCCESS, items)
                        repository.itemsState.value = updatedState
                    }
                }
                RequestStatus.ERROR -> {
                    // Shows a fixed string resource, not the server's message.
                    repository.errorState.value = SharedUtils.getContext().getString(2131951668)
                }
                else -> {}
            }
        } catch (e: ApiException) {
            // An ApiException only emits true on loadingState; errorState is not set for it.
            repository.loadingState.emit(true)
        } catch (e: Throwable) {
            Timber.e(e)
            // Any other failure is logged, and its message, which may be null, becomes errorState.
            repository.errorState.value = e.message
        }
    }
}
