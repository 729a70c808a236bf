/*
 * Holds the dashboard's permissions, company roles, labels and menu, and starts loading them when
 * created. Three coroutines in viewModelScope fetch the company roles, fetch settings and build
 * the menu.
 */
package app.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.context.SharedUtils
import app.recognition2.SecurePreferences
import app.repository.CompanyRepository
import app.repository.SettingsRepository
import app.repository.VerbiageRepository
import kotlinx.coroutines.launch
import timber.log.Timber

class DashboardViewModel(val authRepository: CompanyRepository, val settingsRepository: SettingsRepository,
                         val dashboardRepository: VerbiageRepository,
                         securePref: SecurePreferences
) : ViewModel() {
    var userId: List<String> = emptyList()
    var roles = emptyList<String>()
    var menuData: Map<String, String> = emptyMap()
    val menuItems = MutableLiveData<Any>(emptyList<String>())

    init {
        try {
            SharedUtils.getUserGuid(securePref.getUserInfo())
            // userId holds permission strings, as DashboardMenuLoader checks them; if either call
            // throws, it stays empty and the error is only logged.
            userId = securePref.getPermissions()
        } catch (e: Throwable) {
            Timber.e(e)
        }
        // roles is replaced once fetchCompany returns; until then it is the empty list.
        viewModelScope.launch { roles = authRepository.fetchCompany() }
        viewModelScope.launch {  settingsRepository.fetchSettings() }
        viewModelScope.launch {  DashboardMenuLoader(this@DashboardViewModel).load()}
    }

}
