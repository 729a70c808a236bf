package app.sync

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.UserApiClient
import app.model.CompanyLookUp
import app.model.OrgUnitAutoComplete
import app.repository.CompanyRepository
import app.state.RequestStatus
import app.state2.HttpState
import app.users.requests.SearchForOrgUnitPagedRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The directory filter's state: the org units found as the user types (OrgUnitLoader), the units,
 * group and switches picked in DirectoryFilterDialogFragment, and the company's legacy flag.
 */
class GroupFilterViewModel(
    val userApiClient: UserApiClient,
    val companyRepository: CompanyRepository,
) : ViewModel() {

    /** The last org-unit search: rows of "Name" and "Level", or its error. */
    val state: MutableStateFlow<HttpState> = MutableStateFlow(HttpState(RequestStatus.NO_STATE))
    val groups: MutableStateFlow<HttpState> get() = state
    var errorMessage = ""

    /** The service's answer when no org unit matches the search. */
    val notFoundMessage = "Not Found"

    /** The units behind the search rows, in the same order. */
    var orgUnits: ArrayList<OrgUnitAutoComplete> = ArrayList()
    val orgUnitAutoCompleteItems: ArrayList<OrgUnitAutoComplete> get() = orgUnits
    val orgUnitAutoCompleteList: ArrayList<OrgUnitAutoComplete> = ArrayList()
    /** The chips picked so far (the filter dialog removes one when its chip closes). */
    val userPermissions: ArrayList<OrgUnitAutoComplete> get() = orgUnitAutoCompleteList

    var followingSearch = false
    var inactiveUsersSearch = false
    var groupGuid: String? = null
    var groupIds: Array<String> = arrayOf()
    var groupNames: Array<String> = arrayOf()

    /** True for a "Legacy360" company; the filter offers the following switch only then. */
    var legacyFlag = false
    val adminAllowed: Boolean get() = legacyFlag

    init {
        viewModelScope.launch { SafeFlagSetter(this@GroupFilterViewModel).set() }
    }

    /** Searches org units for [request], appending to [rows] and [units]. */
    suspend fun load(
        request: SearchForOrgUnitPagedRequest,
        rows: ArrayList<Map<String, String?>>,
        units: ArrayList<OrgUnitAutoComplete>,
    ) = OrgUnitLoader(this, request, rows, units).load()

    /**
     * The search as the filter's text watcher starts it, with lists of its own that it never
     * reads: the rows and units land in [state] and [orgUnits] all the same.
     */
    @JvmName("loadFromWatcher")
    suspend fun load(
        request: SearchForOrgUnitPagedRequest,
        @Suppress("UNUSED_PARAMETER") rows: ArrayList<CompanyLookUp>,
        @Suppress("UNUSED_PARAMETER") units: ArrayList<CompanyLookUp>,
    ): Unit = OrgUnitLoader(this, request, ArrayList(), ArrayList()).load()
}
