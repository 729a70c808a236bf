/*
 * Reads and writes company settings in the DataStore of the injected config, which every method
 * casts to CompanySettingsStore. Each fetch awaits the first value of a ConfigRequest over the
 * store's data flow, the fetches differing only in the number they pass; clearing and updating run
 * an edit lambda through SharedUtils.edit.
 */
package app.repository

import app.context.SharedUtils
import app.config.CompanySettingsConfig as CompanySettingsDataStore
import app.flow.awaitFirst
import app.model.AppSettings
import app.settings.ClearSettingsLambda
import app.settings.CompanySettingsStore
import app.settings.ConfigRequest
import app.settings.UpdateSettingsLambda

class SettingsRepository(private val companySettingsDataStore: CompanySettingsDataStore) {
    /** The company settings' store, for the jobs that read one setting as a flow. */
    val store: CompanySettingsStore get() = companySettingsDataStore as CompanySettingsStore


    /**
     * One edit call runs the clear lambda against the whole settings DataStore.
     */
    suspend fun clearSettings() {
        val store = companySettingsDataStore as CompanySettingsStore
        SharedUtils.edit(store.dataStore(store.context), ClearSettingsLambda(2, null))
    }

    suspend fun fetchSettings(): String = run {
        val store = companySettingsDataStore as CompanySettingsStore
        val data = store.dataStore(store.context).data
        awaitFirst(ConfigRequest(data, 3))
    }

    /**
     * Delegates to fetchSettingsState, so it returns whatever that method returns.
     */
    suspend fun fetchExtraSettings(): String = fetchSettingsState()

    suspend fun fetchSettingsState(): String = run {
        val store = companySettingsDataStore as CompanySettingsStore
        val data = store.dataStore(store.context).data
        awaitFirst(ConfigRequest(data, 5))
    }

    /**
     * The whole AppSettings value goes into the lambda and is written in a single edit.
     */
    suspend fun updateSettings(settings: AppSettings) {
        val store = companySettingsDataStore as CompanySettingsStore
        SharedUtils.edit(store.dataStore(store.context), UpdateSettingsLambda(settings, null))
    }
}
