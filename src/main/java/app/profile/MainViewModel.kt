package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiRepository
import app.api.UserApiClient
import app.client.ApiClient
import app.context.SharedUtils
import app.details.ChannelFactory
import app.model.Recipient
import app.user.OrgUnit
import app.user.User
import app.model3.WallFeedModel
import app.recognition2.SecurePreferences
import app.repository.CompanyRepository
import app.repository.SettingsRepository
import app.repository.VerbiageRepository
import app.state.RequestStatus
import app.state2.HttpState
import app.user.FileCache
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class MainViewModel(
    val dataRepository: SettingsRepository,
    val tokenProvider: CompanyRepository,
    val localCache: VerbiageRepository,
    securePref: SecurePreferences,
    val apiClient: UserApiClient,
    val prefs: ApiClient
) : ViewModel() {

    /** The wall service the holder wraps, for the org unit's posts. */
    val repository: ApiRepository get() = prefs.service as ApiRepository

    val eventChannel = ChannelFactory.create()
    val errorChannel = ChannelFactory.create()

    val messageState = ChannelFactory.createState(HttpState(RequestStatus.LOADING))
    var pushContract = Recipient()
    var selection = FileCache()

    var recentItems: List<User> = emptyList()
    /**
     * lateinit, so reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var cachedToken: String
    var token: String = ""
    val profile = WallFeedModel()
    /** The feed's labels and flags (the give-recognition button reads them): the profile's. */
    val labels: WallFeedModel get() = profile
    var email: String = ""
    var selectedId: String = ""
    /** The org unit this feed shows, as LoadOrgUnitContinuation found it. */
    var formState = Recipient()
    /** Whether the signed-in user follows this feed's org unit, as the loaded profile lists it. */
    val isFavorite: Boolean get() = selection.followingOrgUnits?.contains(selectedId) == true
    /** The labels' load; the header's give-recognition button reads its label. */
    val labelsLoad: Job


    init {
        // A failure is logged and skips the remaining assignments, so email, permissions or token
        // may stay at their defaults.
        try {
            val ui = securePref.accessToken
            email = SharedUtils.getUserGuid(ui)
            profile.userPermissions = securePref.permissions
            token = SharedUtils.getCompanyIdentifier(ui)
        } catch (e: Throwable) {
            Timber.e(e)
        }
        // The four loads run as independent coroutines in viewModelScope. They finish in no fixed
        // order (the org unit's load waits for labelsLoad) and are cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch { ProfileLoadCoroutine(this@MainViewModel).run() }
        viewModelScope.launch { StateLoadCoroutine(this@MainViewModel).run() }
        labelsLoad = viewModelScope.launch { loadLabels() }
        viewModelScope.launch { loadLegacyToken() }
    }


    /** Loading messages, as ShowMessageCoroutine sends them. */
    val loading = ChannelFactory.b<String>()

    /** Loads the members of [orgUnit] and publishes it once they arrive. */
    suspend fun loadOrgUnitDetails(orgUnit: OrgUnit) = ListLoadCoroutine(this, orgUnit).run()

    /** Follows or unfollows the selected org unit. */
    suspend fun updateFavorite() = toggleFavorite(this)
}
