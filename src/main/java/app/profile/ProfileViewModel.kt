/*
 * Drives the profile screen. On construction it starts two fetch coroutines, loads the stored user
 * from secure preferences, and then launches a load of the signed-in user's profile with a fixed
 * field list. Results land in the flows and variables below, which the helper coroutines read and
 * write through this view model.
 */
package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.UserApiClient
import app.context.SharedUtils
import app.model3.WallFeedModel
import app.recognition2.SecurePreferences
import app.repository.CompanyRepository
import app.repository.SettingsRepository
import app.state.RequestStatus
import app.state2.HttpState
import app.users.requests.FindSingleUserRequest
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class ProfileViewModel(
    val loginApi: SettingsRepository,
    val profileApi: CompanyRepository,
    val securePref: SecurePreferences,
    val cacheStore: UserApiClient
) : ViewModel() {

    val events = MutableSharedFlow<Any>()
    val uiState = MutableStateFlow(HttpState(RequestStatus.NO_STATE))
    val searchState = MutableStateFlow(HttpState(RequestStatus.LOADING))
    /**
     * Holds an empty list until securePref.load() succeeds; if the load throws, the empty list
     * stays.
     */
    var currentUser: Any = emptyList<Any>()
    var fieldNames = listOf<String>()
    /**
     * The number that visibleFields exposes, so writing it changes which rows show.
     */
    var stepIndex = 0
    var settings: WallFeedModel? = null
    /** The signed-in user's permissions, from the secure store (the photo edit needs "EditProfilePhoto"). */
    val permissions: List<String> get() = securePref.getPermissions()
    /** Which profile rows show (the company's userWallDisplayFlags bit mask, read into stepIndex). */
    val visibleFields: Int get() = stepIndex
    /** The signed-in user's profile load (uiState), as the profile details screen collects it. */
    val state: MutableStateFlow<HttpState> get() = uiState

    /**
     * Each launch runs on viewModelScope, so all of these coroutines are cancelled when the view
     * model is cleared.
     */
    init {
        viewModelScope.launch {
            FetchCountCoroutine(this@ProfileViewModel).invoke()
        }
        // This runs synchronously between the first two launches, so it may finish before or after
        // those coroutines begin.
        try { currentUser = securePref.load() } catch (e: Throwable) { Timber.e(e) }
        viewModelScope.launch {
            FetchItemsCoroutine(this@ProfileViewModel).invoke()
        }
        // The guid comes from the secure store and goes through SharedUtils before it is used in
        // the request.
        val guid = SharedUtils.getUserGuid(securePref.guid())
        val fields = listOf("Address", "FirstName", "Nickname", "LastName", "HireDate", "Birthday", "ShowBirthday", "Paths",
            "UserName", "Title", "EmailAddress", "EmployeeId", "Roles", "Images", "DateHidden", "DateLockedOut", "DirectManagers", "ManagedUsers")
        // The four base fields come first and the eighteen profile fields follow, giving 22 names
        // in total.
        val allFields = mutableListOf("Guid", "CompanyIdentifier", "Location", "Language")
        allFields.addAll(fields)
        val req = FindSingleUserRequest()
        // toSet().toList() drops any repeated name but keeps the first-seen order, so the 22
        // distinct names stay in order.
        req.includedFields = allFields.toSet().toList()
        req.userGuid = guid
        // Only active users are requested.
        req.userIsInactive = false
        viewModelScope.launch {
            LoadProfileContinuation(this@ProfileViewModel, req).invoke()
        }
    }

}
