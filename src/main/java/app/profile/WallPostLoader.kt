/*
 * Resolves a notification message into the wall post it refers to and asks the owner to load that
 * post. The repository's status decides the outcome: SUCCESS with a notification sets
 * selectedWallPostId and then calls loadWallPost with it. ERROR and EMPTY publish a matching
 * HttpState, and any other status does nothing.
 */
package app.profile

import errors.UnauthorizedException
import app.state2.HttpState
import app.state.RequestStatus
import communications.CommunicationsNotification
import timber.log.Timber

class WallPostLoader(private val owner: WallViewModel, private val messageId: String) {
    suspend fun load() {
        try {
            val resource = owner.feedRepository.getNotificationMessage(messageId)
            when (resource.status) {
                RequestStatus.SUCCESS -> {
                    // A SUCCESS whose data is null changes neither the selected post nor uiState.
                    val notification = resource.data as CommunicationsNotification?
                    if (notification != null) {
                        // The wall post reference comes in several spellings
                        val wallpost = notification.references?.find {
                            (it.name == "wallpost") || (it.name == "WallPost") || (it.name == "Wallpost")
                        }
                        owner.selectedWallPostId = wallpost?.value!!
                        // The post is loaded only after selectedWallPostId is assigned, so the
                        // owner's stored id and the loaded post match.
                        owner.loadWallPost(owner.selectedWallPostId)
                    }
                }
                RequestStatus.ERROR -> {
                    owner.uiState.value = HttpState(
                        status = RequestStatus.ERROR,
                        message = ""
                    )
                }
                RequestStatus.EMPTY -> {
                    owner.uiState.value = HttpState(
                        status = RequestStatus.EMPTY
                    )
                }
                else -> {}
            }
        } catch (ex: UnauthorizedException) {
            owner.loadingTrigger.emit(true)
        } catch (t: Throwable) {
            // Other failures are only logged, and uiState keeps whatever value it had.
            Timber.e(t)
        }
    }
}
