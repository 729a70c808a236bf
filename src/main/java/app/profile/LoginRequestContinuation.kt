package app.profile

import app.errors.UploadException
import app.state.RequestStatus
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/**
 * Sends the user's reaction to a post of an org unit's feed. A refused session sends the user to
 * sign in (eventChannel); another failure shows its message (errorChannel).
 */
class LoginRequestContinuation(
    private val viewModel: MainViewModel,
    private val wallPostGuid: String,
    private val reaction: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response = viewModel.repository.reactToWallPost(wallPostGuid, reaction)
            if (response.status == RequestStatus.ERROR) viewModel.errorChannel.emit(response.message)
        } catch (e: UploadException) {
            viewModel.eventChannel.emit(true)
        } catch (e: Exception) {
            Timber.e(e)
            viewModel.errorChannel.emit(e.message.orEmpty())
        }
    }
}
