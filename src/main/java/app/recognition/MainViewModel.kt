package app.recognition

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.UserApiClient
import app.context.SharedUtils
import app.draft.RecognitionDraft
import app.model.Recipient
import app.recognition2.SecurePreferences
import app.repository.CompanyRepository
import app.state.AccountType
import app.state.RequestStatus
import app.state2.HttpState
import app.user.Group
import app.users.requests.FindUserQuery
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class MainViewModel(
    val repository: CompanyRepository, securePref: SecurePreferences,
    val dataSource: UserApiClient
) : ViewModel() {

    // State
    var totalCount: Long = 0L
    var isRefreshing: Boolean = false
    var results: List<Group>? = null
    /** The company's features, as loadList reads them. */
    var companies: List<String> = emptyList()
    /**
     * There is no replay, so a signal emitted while nothing collects is dropped.
     */
    val pageRequests = MutableSharedFlow<Boolean>()
    val uiState = MutableStateFlow(
        HttpState(status = RequestStatus.NO_STATE, data = emptyList<Recipient>())
    )

    val searchRequests = MutableSharedFlow<List<Recipient>>()

    val selected = ArrayList<Recipient>()
    /**
     * Starts with the signed-in user's guid. loadItems turns any non-empty history into an
     * exclusion query.
     */
    val history = ArrayList<String>().apply {
        add(SharedUtils.guidOf(securePref.getUser()))
    }
    var userType: AccountType = AccountType.USER
    /** True when the selection was restored from a saved draft. */
    var restored = false
    /** The draft the selection was restored from. */
    var draft = RecognitionDraft()
    /** The chosen people, everyone chosen (teams too) and the groups, under the draft's names for them. */
    val selectedEmployees: ArrayList<Recipient> get() = sections
    val selectedTeams: ArrayList<Recipient> get() = extraItems
    val selectedGroups: ArrayList<Group> get() = tags
    /** Whether the screen closes with the reverse slide. */
    var reverseTransition = false
    val tags = ArrayList<Group>()
    val pages = ArrayList<FindUserQuery>()
    val sections = ArrayList<Recipient>()
    val drafts = ArrayList<String>()
    var filterState = RecognitionDraft()
    val extraItems = ArrayList<Recipient>()
    /** The guids of the people and of the teams or groups picked on the recipient screen, in order. */
    val selectedUserIds = ArrayList<String>()
    val addedGroupIds = ArrayList<String>()
    /**
     * Stays LOADING with data false until loadCount reports success or error.
     */
    val loadState = MutableStateFlow(HttpState(status = RequestStatus.LOADING, data = false))

    init {
        viewModelScope.launch {
            loadList()
        }
    }

    /**
     * totalCount is read at call time, so later loadCount results do not reach a draft already
     * built.
     */
    fun buildState(): RecognitionDraft {
        val state = RecognitionDraft().apply {
            pages = this@MainViewModel.pages
            drafts = this@MainViewModel.drafts
            tags = this@MainViewModel.tags
            extraItems = this@MainViewModel.extraItems
            sections = this@MainViewModel.sections
            totalCount = this@MainViewModel.totalCount
        }
        return state
    }
}
