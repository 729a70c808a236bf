package app.dashboard

import androidx.lifecycle.ViewModel
import app.api.UserApiClient
import app.repository.VerbiageRepository
import app.state.RequestStatus
import app.state2.HttpState
import kotlinx.coroutines.flow.MutableStateFlow

/** The dashboard's upcoming birthdays: the list (BirthdaysLoader) and its title (SummaryLoader). */
class UploadClient(val repository: VerbiageRepository, val birthdayApi: UserApiClient) : ViewModel() {
    val uiBData = MutableStateFlow(HttpState(RequestStatus.LOADING))
    /** The company's label for the list, shown as its title and in its error text. */
    var message = ""
    /** The names the birthdays card reads the title and the state under. */
    val label: String get() = message
    val FlowController get() = uiBData

    /** Loads the title, then the next 25 birthdays. */
    suspend fun fetchStates() {
        SummaryLoader(this).load()
        BirthdaysLoader(this, 25).load()
    }
}
