package app.settings3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.client.ApiClient
import app.model.DirectoryFilter
import app.recognition2.SecurePreferences
import app.repository.CompanyRepository
import app.repository.SettingsRepository
import app.user.FileCache
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Holds settings state shared with the loaders and togglers below, which read and write its public
 * fields directly.
 */
class SettingsViewModel(
    settingsRepository: SettingsRepository,
    val source: CompanyRepository,
    val securePref: SecurePreferences,
    val api: ApiClient
) : ViewModel() {

    var isFollowing = false

    val messages = MutableStateFlow<String?>(null)
    val settingsState = MutableStateFlow(DirectoryFilter())
    val activeFilterCount = MutableSharedFlow<Int>()

    var selectedPaths: List<String> = emptyList()
    var pathList: List<String> = emptyList()
    var cachedValue : Any? = emptyList<Any>()
    var filterState = DirectoryFilter()
    var userProfile = FileCache()

    var isReady = true

    init {

        // This runs asynchronously, so pathList stays empty until the fetch finishes. A reader
        // such as SyncPathsTask may see the empty list.
        viewModelScope.launch {
            try {
                pathList = source.fetchCompany()
            } catch (e: Throwable) {
                Timber.e(e)
                messages.value = e.message
            }
        }

        // This load runs synchronously during construction. If it fails, cachedValue keeps its
        // empty-list default.
        try {
            cachedValue = securePref.loadValue()
        } catch (e: Throwable) {
            Timber.e(e)
        }

        viewModelScope.launch {

            try {
                val mobileAppVersion = source.fetchCompanyState()
                // isReady starts true and stays true if the fetch throws. It becomes false only
                // when a state is returned that differs.
                isReady = mobileAppVersion == "Legacy360"
            } catch (e: Throwable) {
                Timber.e(e)
            }

        }
    }

    /**
     * Each filter category adds at most one. For example, inactive users plus two org units gives
     * a count of 2.
     */
    fun applyFilters(filters: DirectoryFilter) {
        this.filterState = filters
        var numberOfFiltersActive = 0

        if (this.filterState.inactiveUsersSearch) {
            numberOfFiltersActive += 1
        }
        if (this.filterState.groupGuid.isNullOrBlank() == false) {
            numberOfFiltersActive += 1
        }
        if (this.filterState.followingSearch) {
            numberOfFiltersActive += 1
        }
        if ((filterState.orgUnitAutoCompleteList?.size ?: 0) > 0) {
            numberOfFiltersActive += 1
        }

        // MutableSharedFlow() has no replay, so collectors that subscribe after this emit miss the
        // count.
        viewModelScope.launch {
            activeFilterCount.emit(numberOfFiltersActive)
        }
        viewModelScope.launch {
            loadUsers(filters)
        }
    }

    /** Publishes [filters] so the directory reloads its users with them. */
    private suspend fun loadUsers(filters: DirectoryFilter) {
        filterState = filters
        settingsState.emit(filters)
    }


    /** True for a "Legacy360" company, whose users give recognition on the legacy screen. */
    val isNewRecognitionEnabled: Boolean get() = isReady

    /** The groups the user can see (SyncPathsTask loads them): the directory filter's group choices. */
    var orgOptions: List<app.user.Group> = emptyList()

    /** The directory filter offers its following switch on a "Legacy360" company only. */
    val showAdmin: Boolean get() = isReady

    /** The signed-in user's permissions (cachedValue, loaded from the secure store). */
    val userPermissions: List<String> get() = (cachedValue as? List<*>).orEmpty().filterIsInstance<String>()

    /** Follows or unfollows the user with the given guid (FollowToggler flips it in the profile). */
    fun followToggler(): suspend (String) -> Unit = { guid -> FollowToggler(this, guid).toggle() }
}
