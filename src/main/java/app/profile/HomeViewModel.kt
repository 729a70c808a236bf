package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiRepository
import app.recognition2.SecurePreferences
import app.repository.CompanyRepository
import app.repository.SettingsRepository
import app.repository.VerbiageRepository
import app.state.RequestStatus
import app.state2.HttpState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The profile's Points tab (fragments.ActionFragment): the company's modules, the points summary
 * (state: a ProgressSummary once LoadPointsDetailsTask answers, NO_STATE without a "Points"
 * module), the points' name, the redemption platform and the user's permissions for its menu.
 */
class HomeViewModel(
    val repository: CompanyRepository,
    val pointsApi: ApiRepository,
    val settings: SettingsRepository,
    val verbiageRepository: VerbiageRepository,
    val settingsStore: SecurePreferences,
) : ViewModel() {
    val state = MutableStateFlow(HttpState(RequestStatus.LOADING))
    /** The company's modules ("Points", "Recognize", ...). */
    var items: MutableList<String?> = ArrayList()
    var userName = ""
    var isLegacy = false
    /** The redemption platform ("All" lets the user pick one). */
    var title = ""
    /** The points' plural name, as the expiry and deadline rows say it. */
    var programName = ""
    /** The user's permissions (the give menu's entries depend on them). */
    var securePrefValue: Any = emptyList<String>()

    /** The points history opens from the summary only for a user with points to show. */
    val canViewDetails: Boolean get() = items.contains("Points")

    init {
        try {
            securePrefValue = settingsStore.getPermissions().toMutableList<String?>()
        } catch (e: Throwable) {
            Timber.e(e)
        }
        viewModelScope.launch {
            try {
                LoadNameTask(this@HomeViewModel).run()
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }
        viewModelScope.launch { VersionCheckTask(this@HomeViewModel).run() }
        viewModelScope.launch {
            try {
                title = settings.fetchSettingsState()
                programName = verbiageRepository.fetchVerbiageOnce()
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }
        viewModelScope.launch { LoadPointsTask(this@HomeViewModel).run() }
    }
}

/** The company's modules, as the Points tab reads them. */
internal suspend fun CompanyRepository.getModules(): MutableList<String?> = fetchCompany().toMutableList()

/** The company's platform ("Legacy360" for the legacy one). */
internal suspend fun CompanyRepository.getPlatform(): String = fetchCompanyState()

/** The signed-in user's name as the screens key it: the guid in the stored token. */
internal fun SecurePreferences.getUserName(): String = app.context.SharedUtils.getUserGuid(getAccessToken())
