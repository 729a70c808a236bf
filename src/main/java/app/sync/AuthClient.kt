package app.sync

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.CompanyRepository
import app.repository.VerbiageRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The organization menu's labels: the company's legacy flag, then the recognition label (the
 * company's verbiage for legacy companies, else the app's own) and the points label.
 */
class AuthClient(
    val verbiageRepository: VerbiageRepository,
    val companyRepository: CompanyRepository,
) : ViewModel() {

    var legacyFlag = false
    var title = ""
    var subtitle = ""
    val defRecName: String get() = title
    val defPointsName: String get() = subtitle
    /** The labels' load, which the organization menu waits for before it sets its titles. */
    lateinit var loaded: Job

    init {
        loaded = viewModelScope.launch {
            try {
                LegacyFlagLoader(this@AuthClient).load()
                MessageLoader(this@AuthClient).load()
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }
    }
}
