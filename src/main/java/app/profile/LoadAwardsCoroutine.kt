/*
 * Fetches company data into awards, then loads award items in a coroutine on viewModelScope and
 * publishes them to awardsState. The function returns as soon as that coroutine is launched,
 * before the award items arrive.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import app.state.RequestStatus
import app.state2.HttpState
import kotlinx.coroutines.launch
import timber.log.Timber

suspend fun `AccountRepository`.loadAwardsCoroutine() {
    runCatching {
        // If this throws, the outer getOrElse only logs it, and the award load below is never
        // launched.
        awards = companyRepository.fetchCompany()
        kotlin.run {
            viewModelScope.launch {
                runCatching {
                    // This local shadows the awards property set above.
                    val awards = apiRepository.getAwardItems()
                    when (awards.status) {
                        RequestStatus.SUCCESS -> {
                            val data = awards.data
                            if (data != null) {
                                awardsState.value = HttpState(
                                    status = RequestStatus.SUCCESS, data = data
                                )
                            } else {
                                // SUCCESS without data resets the state to NO_STATE rather than
                                // ERROR.
                                awardsState.value = HttpState(status = RequestStatus.NO_STATE)
                            }
                        }

                        RequestStatus.ERROR -> {
                            awardsState.value = HttpState(
                                status = RequestStatus.ERROR,
                                message = "Failed to load Awards data"
                            )
                        }

                        else -> {}
                    }
                }.getOrElse {
                    // Failures inside the launched coroutine end here, not in the outer handler.
                    Timber.e(it)
                    awardsState.value = HttpState(
                        status = RequestStatus.ERROR, message = "Failed to load Awards data"
                    )
                }
            }
        }
    }.getOrElse {
        Timber.e(it)
    }
}
