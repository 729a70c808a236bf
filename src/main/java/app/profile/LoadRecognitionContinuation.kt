/*
 * Requests one wall post by the id in the given feed model and turns the response into view-model
 * state: on one status it sets the items and marks loading as a success, and on another it emits a
 * localized error message. Upload errors push true onto loadingEvents, and any other exception
 * sets an error state.
 */
package app.profile

import app.context.SharedUtils
import app.errors.UploadException
import app.model3.WallFeedModel
import app.state.RequestStatus
import app.state2.HttpState
import app.users.requests.WallPostRequest
import timber.log.Timber

class LoadRecognitionContinuation(
    val owner: CommentMediaViewModel,
    val request: WallFeedModel
) {
    suspend operator fun invoke() {
        val state = owner.loadingState
        try {

            val postRequest = WallPostRequest()
            postRequest.postId = request.postId
            // An empty field list is sent on every request.
            postRequest.fields = emptyList()
            val response = owner.api.getWallPost(postRequest)

            // This matches on the enum's position, not its name; any ordinal other than 1 or 2
            // falls through with no state change.
            when (response.status.ordinal) {
                1 -> {
                    // When the data is null, loadingState keeps whatever value it held before.
                    if (response.data != null) {
                        owner.items = response.data
                        state.value =
                            HttpState(
                                status = RequestStatus.SUCCESS,
                                data = request
                            )
                    }
                }
                2 -> {
                    val error = SharedUtils.getAppContext().getString(2131951856)
                    owner.errorEvents.emit(error)
                }
            }

        } catch (e: UploadException) {
            // For UploadException, loadingState is left as it was.
            owner.loadingEvents.emit(true)

        } catch (e: Throwable) {
            Timber.e(e)
            // The error state carries an empty message.
            state.value = HttpState(status = RequestStatus.ERROR, data = null, error = "")
        }
    }

}
