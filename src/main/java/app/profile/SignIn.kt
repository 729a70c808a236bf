/*
 * Sends a reaction on one comment of a wall post and reports the outcome. Success sets
 * reactionState to Success(true), an error result puts the upload-error string into userState, and
 * other statuses change nothing.
 */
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
    wallPostGuid: String,
    commentGuid: String,
    reaction: String
) {
    // userState is read once, so the error branch and the generic catch both write to the same
    // state.
    val state1 = repo.userState
    try {
        val profile = repo.postRepository.reactToComment(wallPostGuid, commentGuid, reaction)
        when (profile.status) {
            // On success the screen reloads the list.
            RequestStatus.SUCCESS -> repo.reactionState.value = viewmodels.ResultState.Success(true)
            RequestStatus.ERROR -> state1.value = SharedUtils.getContext().getString(R.string.error_upload)
            else -> { }
        }
    } catch (e: UploadException) {
        // UploadException goes to loadingState. Other failures are logged and their message
        // shown.
        repo.loadingState.emit(true)
    } catch (e: Throwable) {
        Timber.e(e)
        state1.value = e.message
    }
}
