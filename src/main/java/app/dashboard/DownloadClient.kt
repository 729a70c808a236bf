package app.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiRepository
import app.repository.VerbiageRepository
import app.state.RequestStatus
import app.state2.HttpState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The dashboard's upcoming work anniversaries: the list (MilestonesLoader) and its title (HeaderLoader). */
class DownloadClient(val client: ApiRepository, val repository: VerbiageRepository) : ViewModel() {
    val uiMData = MutableStateFlow(HttpState(RequestStatus.LOADING))
    /** The company's label for the list, shown as its title and in its error text. */
    var title = ""
    /** Navigation requests for the screen showing the list. */
    val action = MutableSharedFlow<DashboardAction>()

    /** Loads the next 25 work anniversaries into uiMData. */
    suspend fun getMilestones() = MilestonesLoader(this, 25).load()

    init {
        viewModelScope.launch { HeaderLoader(this@DownloadClient).load() }
    }
}
