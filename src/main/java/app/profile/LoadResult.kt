/*
 * Loads one wall post and publishes its comments, or one comment's replies, to the view model.
 * Success puts the same list into items, comments, commentsState and profileState. An error result
 * sets both states to failures that carry the message, and other statuses change nothing.
 */
package app.profile

import app.errors.UploadException
import app.state.RequestStatus
import app.model2.WallPost
import app.state2.HttpState
import viewmodels.ResultState
import timber.log.Timber

internal suspend fun loadResult(vm: WallPostViewModel) {
    try {
        val profileData = vm.postRepository.getWallPost(vm.wallPostId)
        when (profileData.status) {
            RequestStatus.SUCCESS -> {
                // A null payload returns early and leaves every state as it was.
                val data = profileData.data as WallPost? ?: return
                // Without a comment guid the post's comments are listed; otherwise the replies of
                // that comment, an empty list when no entry matches vm.commentGuid.
                val gson = data.comments?.find { it?.guid == vm.commentGuid }
                vm.items = (if (vm.commentGuid.isEmpty()) data.comments?.filterNotNull() else gson?.comments) ?: emptyList()
                vm.comments.value = vm.items
                vm.commentsState.value = ResultState.Success(vm.items)
                vm.profileState.value = HttpState(RequestStatus.SUCCESS, vm.items)
            }
            RequestStatus.ERROR -> {
                vm.profileState.value = HttpState(RequestStatus.ERROR, null, profileData.message, 0)
                vm.commentsState.value = ResultState.Failure(IllegalStateException(profileData.message))
            }
            else -> { }
        }
    } catch (e: UploadException) {
        // An UploadException only emits true on loadingState, and the comment states keep their
        // previous values.
        vm.loadingState.emit(true)
    } catch (e: Throwable) {
        Timber.e(e)
        vm.commentsState.value = ResultState.Failure(e)
    }
}
