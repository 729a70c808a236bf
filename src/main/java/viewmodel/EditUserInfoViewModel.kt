package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.UserApiClient
import app.context.SharedUtils
import app.recognition2.SecurePreferences
import app.repository.CompanyRepository
import app.repository.SettingsRepository
import app.settings.CompanySettingsStore
import app.user.User
import app.users.requests.FindSingleUserRequest
import app.users.requests.UpdateUserProfileRequest
import com.galneto.recognition360.R
import app.state.RequestStatus
import app.state2.HttpState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The edit-profile screen's view model: what the user may edit (the token's permissions, the
 * company's modules, the user-wall display flags), the stored profile the form opens with, and the
 * save of the form's fields over the user's stored profile through the users service.
 */
class EditUserInfoViewModel(
    val userApi: UserApiClient,
    val companyRepository: CompanyRepository,
    val settingsRepository: SettingsRepository,
    securePref: SecurePreferences
) : ViewModel() {
    val permissions: List<String> = securePref.getPermissions()
    private val userGuid = runCatching { SharedUtils.getUserGuid(securePref.getToken()) }.getOrDefault("")
    /** The company's modules; a "Wellness" account keeps its e-mail address. */
    var accountType: List<String> = emptyList()
    /** The company's user-wall display flags; bit 0x20 shows the location and department pickers. */
    var featureFlags = 0
    val departments = MutableStateFlow<List<String>>(emptyList())
    val locations = MutableStateFlow<List<String>>(emptyList())
    val saveResult = MutableSharedFlow<Result<Unit>>()
    private var profile: User? = null
    /** The message shown when the stored profile did not load, and a save is refused for it. */
    private fun loadError() = SharedUtils.getAppContext().getString(R.string.error_loading_profile)
    /** The stored profile the form opens with (LOADING until it arrives). */
    val searchState = MutableStateFlow(HttpState(RequestStatus.LOADING))

    init {
        viewModelScope.launch {
            try {
                accountType = companyRepository.fetchCompany()
                val store = settingsRepository.store
                featureFlags = store.dataStore(store.context).data.first()[CompanySettingsStore.userWallDisplayFlags] ?: 0
                // A failed or empty fetch is an error: the form has no profile to open with.
                profile = userApi.findSingleUser(FindSingleUserRequest(userGuid = userGuid)).data as User?
                    ?: throw IllegalStateException("No profile for $userGuid")
                searchState.value = HttpState(RequestStatus.SUCCESS, profile)
            } catch (e: Throwable) {
                Timber.e(e)
                searchState.value = HttpState(RequestStatus.ERROR, message = loadError())
            }
        }
    }

    fun saveUserInfo(email: String, firstName: String, lastName: String, nickname: String) {
        viewModelScope.launch {
            // Without the stored profile, a save would blank the fields the form doesn't hold.
            val user = profile ?: return@launch saveResult.emit(Result.failure(IllegalStateException(loadError())))
            val request = UpdateUserProfileRequest(
                userGuid = userGuid, firstName = firstName, nickName = nickname, lastName = lastName,
                emailAddress = email, employeeId = user?.employeeId ?: "", userName = user?.userName ?: "",
                birthday = user?.birthday, hireDate = user?.hireDate, address = user?.address, title = user?.title ?: ""
            )
            val result = runCatching { userApi.updateUserProfile(request) }
            saveResult.emit(result.mapCatching { state ->
                if (state.status != app.state.RequestStatus.SUCCESS) throw IllegalStateException(state.message.ifEmpty { "Failed to save the profile." })
            })
        }
    }

    /** Saves the profile fields the edit form built, and reports the outcome on saveResult. */
    suspend fun updateUserProfile(request: UpdateUserProfileRequest) {
        val user = profile ?: return saveResult.emit(Result.failure(IllegalStateException(loadError())))
        val result = runCatching {
            userApi.updateUserProfile(request.copy(userGuid = userGuid, employeeId = user?.employeeId ?: "", userName = user?.userName ?: "",
                hireDate = user?.hireDate, address = user?.address, title = user?.title ?: ""))
        }
        saveResult.emit(result.mapCatching { state ->
            if (state.status != app.state.RequestStatus.SUCCESS) throw IllegalStateException(state.message.ifEmpty { "Failed to save the profile." })
        })
    }
}
