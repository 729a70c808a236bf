/*
 * Sends a comment reaction with actionType and, on success, reloads the post in selectedWallPostId
 * rather than parentId, so that field must name the open post. Failures are reported as in
 * fetchPostsCoroutine, through errorEvents or loadingTrigger.
 */
package app.profile

import app.context.SharedUtils
import app.errors.UploadException
import app.state.RequestStatus
import com.galneto.recognition360.R
import timber.log.Timber

suspend fun removeCommentCoroutine(
    viewModel: WallViewModel,
    parentId: String,
    commentId: String,
    actionType: String
) {
    try {
        val response = viewModel.commentRepository.reactToComment(parentId, commentId, actionType)

        when (response.status) {
            RequestStatus.SUCCESS -> {
                viewModel.loadWallPost(viewModel.selectedWallPostId)
            }
            RequestStatus.ERROR -> {
                viewModel.errorEvents.value = SharedUtils.getAppContext().getString(R.string.login_err_401)
            }
            else -> {}
        }
    }
    catch(e: UploadException)
    {
        // Only emits; the view model's other state is left unchanged.
        viewModel.loadingTrigger.emit(true)
    }
    catch (e: Throwable) {
        Timber.e(e)
        viewModel.errorEvents.value = e.message
    }
}
