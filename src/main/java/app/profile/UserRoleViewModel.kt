/*
 * Holds a user's roles and cached profile and turns them into a FilterState, which
 * RoleFilterCoroutine publishes. The constructor starts loadProfileCoroutine2 and
 * loadUserCoroutine as separate coroutines in viewModelScope, and this code does not fix which one
 * finishes first. The screen reads stateFlow, also exposed as searchState.
 */
package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiRepository
import app.api.UserApiClient
import app.details.ChannelFactory
import app.repository.CompanyRepository
import app.recognition2.SecurePreferences
import app.state.RequestStatus
import app.state2.HttpState
import app.user.FileCache
import app.user.OrgUnit
import kotlinx.coroutines.launch

private const val REC = "Recognition" // role that enables "GiveAWow"

class UserRoleViewModel(
    internal val repository: CompanyRepository,
    internal val settingsRepository: ApiRepository,
    internal val securePrefs: SecurePreferences,
    internal val dataSource: UserApiClient
) : ViewModel() {

    internal var roles: List<String> = emptyList()

    internal val requests = ChannelFactory.b<Boolean>()
    /**
     * Starts as LOADING with an empty list until filters are built.
     */
    internal val stateFlow = ChannelFactory.c<FilterState>(
        HttpState(status = RequestStatus.LOADING, data = emptyList<FilterState>())
    )

    internal var currentUser: FileCache = FileCache()

    /** The FAQ screen's name for the list state. */
    internal val searchState get() = stateFlow

    init {
        viewModelScope.launch { loadProfileCoroutine2() }

        viewModelScope.launch { loadUserCoroutine() }
    }


    /** Rebuilds the filter state from the loaded roles and profile. */
    internal fun updateFilters() {
        val newFilters = FilterState(
            roles = roles,
            userRoles = if (currentUser.roles!!.any { it.endsWith("-Admin") || it == "Primary Admin" })
                listOf("Admin", "User") else listOf("User"),
            companyFeatures = buildList {
                // Only an exact "Recognition" entry in roles adds the feature.
                if (roles.contains(REC)) add("GiveAWow")
            },
        )


        // Publishing is asynchronous, so stateFlow changes after updateFilters returns.
        viewModelScope.launch { RoleFilterCoroutine(this@UserRoleViewModel, newFilters).run() }
    }


}
