package app.profile

import app.prefs.ConfigHolder
import app.settings.CompanySettingsStore
import app.settings.SettingFlow
import app.storage.ApiClient
import kotlinx.coroutines.flow.first
import timber.log.Timber

class FetchCountCoroutine(
    private val owner: ProfileViewModel
) {

    suspend operator fun invoke() {
        try {
            // A failed cast, or a flow that ends without emitting, lands in the catch below, and
            // stepIndex is left unchanged.
            val store = owner.loginApi.settingsStore as CompanySettingsStore
            // first value of the stored setting mapped from the data store's flow
            owner.stepIndex = (SettingFlow(((store.getDataStore(store.context) as ApiClient).config as ConfigHolder).settings, 6).first() as Number).toInt()
        } catch (t: Throwable) {
            Timber.e(t)
        }
    }
}
