package app.profile

import app.errors.UploadException
import app.state.RequestStatus
import app.state2.HttpState
import timber.log.Timber

internal suspend fun loadResult(vm: WallPostViewModel) {
    try {
        val profileData = vm.postRepository.getWallPost(vm.userName)
        when (profileData.status) {
            RequestStatus.SUCCESS -> {
                // When a successful response has null data, the function returns without updating
                // either field or state.
                val data = profileData.data ?: return
                // If no entry matches vm.lastName, fieldList and the success state both get an
                // empty list.
                val gson = data.commentList?.find { it.guid == vm.lastName }
                vm.nickname = data.authorName
                vm.fieldList = gson?.comments ?: emptyList()
                vm.profileState.setState(null, HttpState(RequestStatus.SUCCESS, gson?.comments ?: emptyList()))
            }
            RequestStatus.ERROR -> vm.profileState.setState(null, HttpState(RequestStatus.ERROR, null, "", 0))
            RequestStatus.LOADING -> { }
        }
    } catch (e: UploadException) {
        // UploadException is reported through commentsState and is not logged.
        vm.commentsState.send(true)
    } catch (e: Throwable) {
        Timber.e(e)
    }
}
