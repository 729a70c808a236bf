/*
 * Builds a wall post creation request from the announcement view model's fields and submits it
 * through the legacy API. It then reports the outcome back into that view model's uiState or
 * eventChannel.
 */
package app.profile

import app.errors.UploadException
import app.model2.PostRequestBuilder
import app.state.RequestStatus
import app.state2.HttpState
import http.requests.wall.WallPostCreationRequest
import timber.log.Timber

class AnnouncementSender(private val repository: AnnouncementViewModel) {
    suspend fun send() {
        try {
            val request = WallPostCreationRequest()
            request.customBodyText = repository.lastQuery
            request.customTitleText = repository.currentQuery
            request.isPrivate = !repository.initialized
            request.feature = "Announcement"
            // Every item must be a PostRequestBuilder; any other item throws a ClassCastException,
            // which the Throwable branch turns into an ERROR state. A null items list leaves links
            // null.
            request.links = repository.items?.map { (it as PostRequestBuilder).url }?.toMutableList()
            request.pinnedStartDate = repository.itemsFlow
            request.pinnedEndDate = repository.stickersFlow
            request.senderUserGuid = repository.authToken
            // With no selection, imageUrls is left at the request's default instead of an empty list.
            if (repository.selectedItems.isNotEmpty())
                request.imageUrls = repository.selectedItems.toMutableList()
            val response = repository.legacyApi.createWallPost(request)
            // Statuses other than SUCCESS and ERROR leave uiState unchanged.
            when (response.status) {
                RequestStatus.SUCCESS -> repository.uiState.value = HttpState(RequestStatus.SUCCESS, true)
                RequestStatus.ERROR -> repository.uiState.value = HttpState(RequestStatus.ERROR, null, "")
                else -> Unit
            }
        } catch (e: UploadException) {
            // An UploadException only signals eventChannel with true, and uiState is not updated.
            repository.eventChannel.emit(true)
        } catch (e: Throwable) {
            timber.log.Timber.e(e)
            repository.uiState.value = HttpState(RequestStatus.ERROR, null, "")
        }
    }
}
