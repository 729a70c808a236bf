package app.sync

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.CompanyRepository
import app.repository.SettingsRepository
import app.repository.VerbiageRepository
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The company's legacy flag, then its recognition label (the company's verbiage for legacy
 * companies, else the app's own) and points label.
 */
class PushClient(
    val settingsRepository: SettingsRepository,
    val companyRepository: CompanyRepository,
    val verbiageRepository: VerbiageRepository,
) : ViewModel() {

    var legacyFlag = false
    var title = ""
    var subtitle = ""

    init {
        viewModelScope.launch {
            try {
                LegacyFlagRefresher(this@PushClient).refresh()
                StringResolver(this@PushClient).resolve()
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }
    }
}
