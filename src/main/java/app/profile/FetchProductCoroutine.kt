/*
 * Loads one user through mediaSource and turns the response into view-model fields and a
 * loadingStateFlow value. A successful user fills email, mediaList and isUploading. It then either
 * publishes the response or hands off to loadRecognitionCoroutine in a separate coroutine. Thrown
 * errors split two ways: UploadException signals loadingEvents, and anything else is logged and
 * shown as ERROR.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import app.errors.UploadException
import app.state.RequestStatus
import app.state2.HttpState
import app.user.User
import com.galneto.recognition360.R
import app.users.requests.FindSingleUserRequest
import kotlinx.coroutines.launch
import timber.log.Timber

suspend fun PhotoViewModel.fetchProductCoroutine(
    request: FindSingleUserRequest, userGuid: String
) {
    runCatching {
        val result = mediaSource.findSingleUser(request = request)
        when (result.status) {
            RequestStatus.SUCCESS -> {
                // A payload that is not a User makes this cast throw, which lands in getOrElse as
                // ERROR; SUCCESS with null data changes nothing.
                val data = result.data as User?
                if (data != null) {
                    email = data.email
                    mediaList = data.toMediaList()
                    // False when fileCache.userIds is null or does not contain userGuid.
                    isUploading = fileCache.userIds?.contains(userGuid) == true

                    if (data.userIds.isNullOrEmpty()) {
                        loadingStateFlow.value = result
                    } else {
                        // Launched without waiting, so this function returns first, and failures
                        // inside it bypass the getOrElse below.
                        viewModelScope.launch { data.loadRecognitionCoroutine() }
                    }
                }
            }

            RequestStatus.ERROR -> {
                loadingStateFlow.value = HttpState(status = RequestStatus.ERROR)
            }

            RequestStatus.EMPTY -> {
                loadingStateFlow.value = HttpState(
                    status = RequestStatus.EMPTY, messageRes = R.string.message_no_data
                )
            }

            else -> {
                // Handle other statuses if needed
            }
        }
    }.getOrElse {
        when (it) {
            is UploadException -> {
                loadingEvents.emit(true)
            }

            else -> {
                Timber.e(it)
                loadingStateFlow.value = HttpState(status = RequestStatus.ERROR)
            }
        }
    }
}
