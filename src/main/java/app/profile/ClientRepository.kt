package app.profile

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiRepository
import app.model.CompanyLookUp
import app.settings.CompanySettingsStore
import app.state.RequestStatus
import app.users.requests.SearchForCompanyPagedRequest
import com.galneto.recognition360.App
import com.galneto.recognition360.R
import app.state2.HttpState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/** The company lookup screen's view model: the companies whose name holds the typed text. */
class ClientRepository(val apiRepository: ApiRepository) : ViewModel() {
    /** The companies the last lookup found; null until one answers. */
    val clients = MutableStateFlow<List<CompanyLookUp>?>(null)

    /** Every lookup's answer (its status, companies or message), as the company lookup handler shows it. */
    val eventChannel: Flow<HttpState> get() = lookups
    private val lookups = MutableSharedFlow<HttpState>(extraBufferCapacity = 1)
    val companies: List<CompanyLookUp> get() = clients.value.orEmpty()

    /** Looks up the companies whose name holds [text]; a failed lookup keeps the last list. */
    fun checkCompanyValidation(text: String) {
        viewModelScope.launch {
            // the spinner shows while the look-up runs (its answer hides it)
            lookups.emit(HttpState(RequestStatus.LOADING))
            try {
                val state = apiRepository.searchForCompanyPaged(SearchForCompanyPagedRequest(companyName = text, take = 20))
                lookups.emit(state)
                @Suppress("UNCHECKED_CAST")
                if (state.status == RequestStatus.SUCCESS) clients.value = state.data as List<CompanyLookUp>?
            } catch (e: Throwable) {
                Timber.e(e)
                // a call that never got an answer fails too: the spinner goes and the app's network message shows
                lookups.emit(HttpState(RequestStatus.ERROR, null, "", R.string.network_error))
            }
        }
    }

    /** The lookup under the name the company field's watcher calls. */
    fun loadItems(text: String) = checkCompanyValidation(text)

    companion object {
        /** Stores the chosen company's site host in the graph's company settings. */
        fun setCompanyDomain(context: Context, domain: String) {
            val graph = (context.applicationContext as App).component
            val store = graph.firstProvider.get() as CompanySettingsStore
            graph.dependency.launch {
                store.dataStore(store.context).edit { it[CompanySettingsStore.domain] = domain }
            }
        }
    }
}
