package viewmodels

import app.context.SharedUtils
import app.errors.UploadException
import app.state.RequestStatus
import com.galneto.recognition360.R
import timber.log.Timber

/**
 * Sends [reaction] to the pinned post [wallPostGuid]: success shows the feed-updated message, an
 * ended session sends the screen to the login, any other failure shows its message.
 */
suspend fun SendReactionCoroutine(viewModel: PinnedWallPostsViewModel, wallPostGuid: String, reaction: String) {
    try {
        val response = viewModel.repository.reactToWallPost(wallPostGuid, reaction)
        if (response.status == RequestStatus.SUCCESS) {
            viewModel.secondaryEventFlow.emit(SharedUtils.appContext().getString(R.string.message_feed_updated))
        }
    } catch (e: UploadException) {
        viewModel.eventFlow.emit(true)
    } catch (e: Throwable) {
        Timber.e(e)
        viewModel.secondaryEventFlow.emit(e.message.toString())
    }
}
