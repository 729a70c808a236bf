package app.profile

import androidx.lifecycle.viewModelScope
import app.context.SharedUtils
import app.errors.UploadException
import app.state.RequestStatus
import com.galneto.recognition360.R
import kotlinx.coroutines.launch
import timber.log.Timber

internal suspend fun signIn(
    repo: WallPostViewModel,
    reaction: String,
    guid: String,
    commentId: String
) {
    val state1 = repo.userState
    try {
        val profile = repo.postRepository.reactToComment(reaction, guid, commentId)
        when (profile.status) {
            // The reload runs in a separate coroutine, so this function returns before the refresh
            // finishes.
            RequestStatus.SUCCESS -> repo.viewModelScope.launch { loadResult(repo) }
            RequestStatus.ERROR -> state1.setMessage(SharedUtils.getContext().getString(R.string.error_upload))
            RequestStatus.LOADING -> { }
        }
    } catch (e: UploadException) {
        // UploadException goes to commentsState. Other failures are logged and their message
        // shown.
        repo.commentsState.send(true)
    } catch (e: Throwable) {
        Timber.e(e)
        state1.setMessage(e.message)
    }
}
