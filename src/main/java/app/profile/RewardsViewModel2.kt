/*
 * Holds the rewards screen's state: the company and location read from the token, the selected
 * tabs, the points labels and three request states. refreshTabs starts the points-enabled check
 * every time. For each selected tab it also starts the balance or selection load, and it sets the
 * states of tabs that are not selected to NO_STATE.
 */
package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiRepository
import app.context.SharedUtils
import app.recognition2.SecurePreferences
import app.repository.CompanyRepository
import app.repository.VerbiageRepository
import app.state.RequestStatus
import app.state2.HttpState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class RewardsViewModel2(
    val awardsApi: ApiRepository,
    val pointsApi: ApiRepository,
    val prefs: CompanyRepository,
    val tokenStore: VerbiageRepository,
    securePref: SecurePreferences
) : ViewModel() {
    /**
     * All three states start as LOADING until refreshTabs or a load replaces them.
     */
    val pointsState = MutableStateFlow(HttpState(RequestStatus.LOADING))
    val awardsState = MutableStateFlow(HttpState(RequestStatus.LOADING))
    val selectionState = MutableStateFlow(HttpState(RequestStatus.LOADING))

    /**
     * Init fills this with the token's company identifier, which LoadPointsCoroutine sends in its
     * request.
     */
    var pointsBalance = ""
    /**
     * Replaced by the token's "Location" claim; it stays "US" when reading the token or the claim
     * throws.
     */
    var country = "US"
    var selectedTabs: List<String> = listOf()
    var pointsText = ""
    var awardsText = ""
    var pointsEnabled = false
    val pointsErrorMessage = "Failed to get points balance."
    val awardsErrorMessage = "Failed to get awards balance."

    /** The singular points name (pointsText holds the "PointName" label). */
    val pointsNameSingular: String get() = pointsText
    /** The plural points name (awardsText holds the "PointsName" label). */
    val pointsNamePlural: String get() = awardsText
    /** A company with points enabled shows its balance even when it is zero. */
    val showZeroBalance: Boolean get() = pointsEnabled

    init {
        try {
            val bearerToken = securePref.getToken()
            pointsBalance = SharedUtils.getCompanyIdentifier(bearerToken)
            country = SharedUtils.getJwtClaim(bearerToken, "Location")
            SharedUtils.getUserGuid(bearerToken)
        } catch (e: Throwable) {
            Timber.e(e)
        }

        viewModelScope.launch { tokenFetchJob() }
        viewModelScope.launch { loadItems() }
    }

    fun refreshTabs() {
        // Launched first and unconditionally, so pointsEnabled is refreshed even when the Points
        // tab is not selected.
        val pointsCheck = viewModelScope.launch { LoadPointsCoroutine(this@RewardsViewModel2).run() }
        if (selectedTabs.contains("Points")) {
            // The balances are shown once pointsEnabled is known: it decides whether a zero shows.
            viewModelScope.launch { pointsCheck.join(); LoadStatusContinuation(this@RewardsViewModel2).run() }
        } else {
            pointsState.value = HttpState(RequestStatus.NO_STATE)
            awardsState.value = HttpState(RequestStatus.NO_STATE)
        }
        // Either of the two tab names triggers a single selection load.
        if (selectedTabs.contains("AwardSelection") || selectedTabs.contains("Shopping")) {
            viewModelScope.launch { LoadCountContinuation(this@RewardsViewModel2).run() }
        } else {
            selectionState.value = HttpState(RequestStatus.NO_STATE)
        }
    }
}
