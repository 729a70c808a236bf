/*
 * Backs a screen with state flows for errors, the directory filter, the user profile and a team
 * member count, filled by the jobs in this package. On creation it starts the company group and
 * legacy lookups as separate coroutines and reads the pending value at once. toggleFollow runs the
 * follow change before reloading the profile, so the profile flow shows the list after the change.
 */
package app.settings3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.UserApiClient
import app.client.ApiClient
import app.model.DirectoryFilter
import app.recognition2.SecurePreferences
import app.repository.CompanyRepository
import app.repository.SettingsRepository
import app.state.RequestStatus
import app.state2.HttpState
import app.user.FileCache
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class MainViewModel(
    settingsRepository: SettingsRepository,
    val groupSource: CompanyRepository,
    val securePref: SecurePreferences,
    val apiHolder: ApiClient,
    val apiService: UserApiClient,
) : ViewModel() {

    val errorState: MutableStateFlow<String?> = MutableStateFlow(null)
    val loadingState: MutableStateFlow<DirectoryFilter> =
        MutableStateFlow(DirectoryFilter())
    val profileState: MutableStateFlow<HttpState> =
        MutableStateFlow(HttpState(RequestStatus.NO_STATE, FileCache()))
    /**
     * Created without replay or buffer, so a value emitted while nothing collects is dropped.
     */
    val eventFlow: MutableSharedFlow<Int> = MutableSharedFlow()

    var filter: DirectoryFilter = DirectoryFilter()
    var groupList: List<String> = listOf()
    /**
     * Starts as the empty groupList and is replaced only if loadPendingValue succeeds.
     */
    var pendingValue: Any? = groupList
    var profile: FileCache = FileCache()
    /**
     * Stays true until the company state arrives, and also when that lookup fails.
     */
    var legacy = true
    val resultState: MutableStateFlow<HttpState> =
        MutableStateFlow(HttpState(RequestStatus.LOADING, 0L))

    init {
        viewModelScope.launch {
            runCatching {
                // Set only after creation returns, so anything that reads it earlier sees the
                // empty list.
                groupList = groupSource.fetchCompany()
            }.onFailure {
                Timber.e(it)
                errorState.value = it.message
            }
        }
        runCatching {
            pendingValue = securePref.loadPendingValue()
        }.onFailure {
            Timber.e(it)
        }
        viewModelScope.launch {
            runCatching {
                // True only for the exact state "Legacy360"; any other value sets false.
                legacy = groupSource.fetchCompanyState() == "Legacy360"
            }.onFailure {
                Timber.e(it)
            }
        }
    }

    /** The organization menu's name for [legacy]. */
    val isLegacyUser: Boolean get() = legacy

    /** Follows or unfollows the team [orgUnitGuid], then reloads the profile that lists the followed teams. */
    suspend fun toggleFollow(orgUnitGuid: String?) {
        ToggleFavoriteJob(this, orgUnitGuid ?: return).run()
        LoadProfileJob(this).run()
    }

    /**
     * Counts the members of the team [orgGuid] for a recognition to it: resultState goes to
     * LOADING, then carries the count (or the error) that the search screen waits for. A failed
     * request is logged and reported as ERROR.
     */
    suspend fun saveOrgUnit(orgGuid: String) {
        resultState.value = HttpState(RequestStatus.LOADING)
        runCatching { SearchUsersJob(this, orgGuid).run() }.onFailure {
            Timber.e(it)
            resultState.value = HttpState(RequestStatus.ERROR, null, it.message.orEmpty())
        }
    }

    fun updateFilter(value: DirectoryFilter) {
        this.filter = value
        // 1 when the filter searches followed items, else 0; for example, followingSearch = true
        // emits 1.
        var followingCount = 0
        if (value.followingSearch) {
            followingCount++
        }
        // Launched separately, so an emit waiting on eventFlow collectors does not hold back the
        // loadingState update.
        viewModelScope.launch {
            eventFlow.emit(followingCount)
        }
        viewModelScope.launch {
            loadingState.emit(value)
        }
    }
}
