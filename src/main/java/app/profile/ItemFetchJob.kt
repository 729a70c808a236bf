/*
 * Loads one wall post by its key for a WallViewModel and publishes it: the post goes to uiState,
 * its comments to commentsState, and the post and its guid are kept on the view model. ERROR and
 * EMPTY results only update uiState, and other statuses change nothing.
 */
package app.profile

import app.model2.WallPost
import app.state.RequestStatus
import app.state2.HttpState
import com.galneto.recognition360.R
import timber.log.Timber

internal class ItemFetchJob(private val repository: WallViewModel, private val itemKey: String) {
    suspend fun run() {
        try {
            val it = repository.commentRepository.getWallPost(itemKey)
            when (it.status) {
                RequestStatus.SUCCESS -> {
                    // A success without data returns early, leaving every state untouched.
                    val session = it.data as WallPost? ?: return
                    repository.uiState.value = HttpState(
                        RequestStatus.SUCCESS,
                        session
                    )
                    repository.session = session
                    val error = session.guid
                    repository.lastError = error

                    val items = session.comments
                    val stateUpdater = repository.commentsState
                    // A null or empty comment list shows as EMPTY instead of an empty SUCCESS.
                    if (items.isNullOrEmpty()) {
                        stateUpdater.value = HttpState(RequestStatus.EMPTY)
                    } else {
                        stateUpdater.value = HttpState(
                            RequestStatus.SUCCESS, session.comments)
                    }
                }
                RequestStatus.ERROR -> {
                    repository.uiState.value = HttpState(
                        RequestStatus.ERROR,
                        null,
                        "",
                        0
                    )
                }
                RequestStatus.EMPTY -> {
                    repository.uiState.value = HttpState(
                        RequestStatus.EMPTY,
                        messageRes = R.string.no_content
                    )
                }
                else -> {
                }
            }
        } catch (e: UploadException) {
            // An UploadException is reported by emitting true on loadingTrigger; other failures
            // are only logged.
            repository.loadingTrigger.emit(true)
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }
}
