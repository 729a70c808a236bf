package app.settings3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.CompanyRepository
import app.repository.SettingsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The directory screen's state: the company's groups (its feature list) and the last load error. */
class DirectoryUiState(val settingsRepository: SettingsRepository, val companyRepository: CompanyRepository) : ViewModel() {
    var groups: List<String> = emptyList()
    val errorState = MutableStateFlow<String?>(null)

    init {
        viewModelScope.launch { LoadFeedGroupsJob(this@DirectoryUiState).run() }
    }
}
