/*
 * Sends a reaction to a wall post. A success or an unexpected failure launches a handler in
 * viewModelScope, and an UploadException emits true on loadingEvents.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import app.api.ApiRepository
import app.errors.UploadException
import kotlinx.coroutines.launch
import app.state.RequestStatus
import timber.log.Timber

suspend fun CommentMediaViewModel.checkStatus(recordId: String, historyId: String) {
    try {
        val response = api.reactToWallPost(recordId, historyId)
        when (response.status) {
            RequestStatus.SUCCESS -> viewModelScope.launch { onReactionSuccess() }
            else -> Unit
        }
    } catch (e: UploadException) {
        // This emit runs in the current coroutine, so the call waits for it, unlike the launched
        // handlers.
        loadingEvents.emit(true)
    } catch (e: Throwable) {
        Timber.e(e)
        viewModelScope.launch { onReactionFailure() }
    }
}
