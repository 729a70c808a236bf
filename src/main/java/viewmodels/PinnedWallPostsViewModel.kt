package viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiRepository
import app.api.UserApiClient
import app.client.ApiClient
import app.context.SharedUtils
import app.errors.UploadException
import app.model3.WallFeedModel
import app.prereq.Validator
import app.recognition2.SecurePreferences
import app.repository.CompanyRepository
import app.repository.SettingsRepository
import app.repository.VerbiageRepository
import app.state.RequestStatus
import app.state2.HttpState
import app.user.FileCache
import app.users.requests.FindSingleUserRequest
import com.galneto.recognition360.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The pinned wall posts screen: the signed-in user's profile (postsState, which builds the list
 * once it loads), the feed labels and flags the rows read, the share link's host and company, and
 * its events (eventFlow: the session ended; secondaryEventFlow: messages for the snackbar).
 */
class PinnedWallPostsViewModel(
    val repository: ApiRepository,
    val remoteStore: UserApiClient,
    /** The backend client the pinned posts' paging source reads through. */
    val api: ApiClient,
    val settingsStore: SettingsRepository,
    val companyStore: CompanyRepository,
    val verbiageStore: VerbiageRepository,
    securePref: SecurePreferences,
) : ViewModel() {
    val eventFlow = MutableSharedFlow<Boolean>()
    val secondaryEventFlow = MutableSharedFlow<String>()
    val postsState = MutableStateFlow(HttpState(RequestStatus.NO_STATE))
    val labels = WallFeedModel()
    /** The company site's domain, the host of a shared post's link. */
    var apiService = ""
    /** The company identifier, the c= value of a shared post's link. */
    var cache = ""
    private var userGuid = ""

    init {
        try {
            val token = securePref.getAccessToken()
            userGuid = SharedUtils.getUserGuid(token)
            cache = SharedUtils.getCompanyIdentifier(token)
            labels.userPermissions = securePref.getUserPermissions()
        } catch (e: Throwable) {
            Timber.e(e)
        }
        viewModelScope.launch { loadSettings() }
        viewModelScope.launch { loadProfile() }
    }

    /** The company's features, program, domain and the labels; a failing read is only logged. */
    private suspend fun loadSettings() {
        try {
            labels.companyFeatures = companyStore.fetchCompany()
            labels.isLegacy = companyStore.fetchCompanyState() == "Legacy360"
            apiService = settingsStore.fetchSettings()
            labels.langVerbiages = mapOf(
                "User" to verbiageStore.fetchVerbiageCount(),
                "Users" to verbiageStore.fetchVerbiageKeys(),
                "Point" to verbiageStore.fetchVerbiage(),
                "Points" to verbiageStore.fetchVerbiageOnce()
            )
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }

    /** Loads the signed-in user; on success the rows know who they are shown to and the list is built. */
    private suspend fun loadProfile() {
        try {
            val fields = listOf("Guid", "CompanyIdentifier", "Location", "Language", "FirstName", "Nickname", "LastName", "Images")
            val result = remoteStore.findSingleUser(FindSingleUserRequest(includedFields = fields, userGuid = userGuid))
            when (result.status) {
                RequestStatus.SUCCESS -> {
                    val user = result.data as FileCache? ?: return
                    labels.activeUser = Validator.toActiveUser(user)
                    postsState.value = HttpState(RequestStatus.SUCCESS, user)
                }
                RequestStatus.ERROR -> secondaryEventFlow.emit(
                    SharedUtils.getAppContext().getString(R.string.error_loading_profile)
                )
                else -> Unit
            }
        } catch (e: UploadException) {
            eventFlow.emit(true)
        } catch (e: Throwable) {
            Timber.e(e)
            secondaryEventFlow.emit(e.message.toString())
        }
    }
}
