package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiRepository
import app.points.PointsUserFunding
import app.recognition2.SecurePreferences
import app.repository.CompanyRepository
import app.repository.SettingsRepository
import app.repository.VerbiageRepository
import app.state.RequestStatus
import app.state2.HttpState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * My Awards (MyAwardsActivity): the user's points balance for the redeem widget
 * (ApiRepository.getUserPointsData), the company's redemption platform (fetchSessionTokenCoroutine,
 * from the company settings) and the company's labels for the screen's title and points.
 */
class RewardsViewModel(
    val repository: ApiRepository,
    val companyRepository: CompanyRepository,
    val verbiageRepository: VerbiageRepository,
    val api: ApiRepository,
    val securePreferences: SecurePreferences,
    val cache: SettingsRepository
) : ViewModel() {
    /** The points balance: SUCCESS with a Long, or ERROR. */
    val widgetState = MutableStateFlow(HttpState(RequestStatus.LOADING))
    /** The award cards (one header per filter, then one card per award), EMPTY when there are none. */
    val awardsState = MutableStateFlow(HttpState(RequestStatus.LOADING))
    val cards = mutableListOf<Any>()
    val eventFlow = MutableSharedFlow<Boolean>()
    val flagEvents = MutableSharedFlow<Boolean>()

    /** The redemption platform ("All" lets the user pick one). */
    var sourceTag = ""
    /** The screen title and the points' singular and plural names, from the company's labels. */
    var sortKey = ""
    var categoryKey = ""
    var statusKey = ""

    init {
        viewModelScope.launch { fetchSessionTokenCoroutine(this@RewardsViewModel) }
        // The labels come from the local labels store: read off the main thread, before the points are shown.
        viewModelScope.launch {
            sortKey = verbiageRepository.fetchVerbiageLanguage()
            categoryKey = verbiageRepository.fetchVerbiage()
            statusKey = verbiageRepository.fetchVerbiageOnce()
            loadPoints()
        }
        // The award cards: one section per state, Redeemed last (an empty Redeemed section with no
        // cards before it means the screen is empty)
        viewModelScope.launch { for (filter in listOf("Unredeemed", "Expired", "Redeemed")) loadCouponsCoroutine(this@RewardsViewModel, filter) }
    }

    suspend fun loadPoints() {
        widgetState.value = try {
            val response = api.getUserPointsData()
            if (response.status == RequestStatus.SUCCESS) {
                HttpState(RequestStatus.SUCCESS, (response.data as PointsUserFunding?)?.pointsBalance ?: 0L)
            } else {
                HttpState(RequestStatus.ERROR, null, response.message, response.messageRes, response.code)
            }
        } catch (e: Throwable) {
            Timber.e(e)
            HttpState(RequestStatus.ERROR, null, e.message.orEmpty())
        }
    }
}
