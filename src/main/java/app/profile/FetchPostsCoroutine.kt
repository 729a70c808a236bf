/*
 * Sends a wall-post reaction for parentId and childId through commentRepository and turns failures
 * into view-model signals: an ERROR status or any other exception sets errorEvents, and an
 * UploadException emits true on loadingTrigger.
 */
package app.profile

import app.context.SharedUtils
import app.errors.UploadException
import app.state.RequestStatus
import com.galneto.recognition360.R
import timber.log.Timber

suspend fun fetchPostsCoroutine(
    viewModel: WallViewModel,
    parentId: String,
    childId: String
) {
    try {
        val response = viewModel.commentRepository.reactToWallPost(parentId, childId)
        when (response.status) {
            RequestStatus.ERROR -> {
                viewModel.errorEvents.value = SharedUtils.getAppContext().getString(R.string.login_err_401)
            }
            else ->
            {

            }
        }
    }  catch(e: UploadException)
    {
        viewModel.loadingTrigger.emit(true)
    }
    catch (e: Throwable) {
        Timber.e(e)
        viewModel.errorEvents.value = e.message
    }
}
