/*
 * Looks up one user with the given request and stores the returned data in owner.wallPostsCache.
 * Unauthorized failures emit true on loadingTrigger, and other failures set an ERROR HttpState
 * carrying the exception message, or an empty message when it has none.
 */
package app.profile

import errors.UnauthorizedException
import app.state2.HttpState
import app.user.FileCache
import app.state.RequestStatus
import timber.log.Timber
import app.users.requests.FindSingleUserRequest

class ResponseApplier(private val owner: WallViewModel, private val request: FindSingleUserRequest) {
    suspend fun apply() {
        try {
            val result = owner.apiService.findSingleUser(request)
            // A null data field leaves the previous wallPostsCache value untouched.
            if (result.data != null) {
                owner.wallPostsCache = result.data as FileCache
            }
        } catch (ex: UnauthorizedException) {
            owner.loadingTrigger.emit(true)
        } catch (t: Throwable) {
            Timber.e(t)
            owner.uiState.value = HttpState(
                status = RequestStatus.ERROR,
                message = t.message ?: ""
            )
        }
    }
}
