package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiRepository
import app.repository.VerbiageRepository
import kotlinx.coroutines.launch

/** Holds the label that TokenLoader reads once from the language store when the view model starts. */
class LogStore(val apiRepository: ApiRepository, val verbiageRepository: VerbiageRepository) : ViewModel() {
    var token = ""

    init {
        viewModelScope.launch { TokenLoader(this@LogStore).load() }
    }
}
