package app.profile

import androidx.lifecycle.ViewModel
import app.repository.MobileAppRepository

class SettingsViewModel2(mobileAppSettings: MobileAppRepository) : ViewModel() {

    /**
     * Exposes the repository so that continuations can reach its dataStore.
     */
    val settings = mobileAppSettings

    /** The EULA screen's accept button: the same write, run in the caller's coroutine. */
    suspend fun observeAppSettings() = EditAppSettingsContinuation(this)()

}
