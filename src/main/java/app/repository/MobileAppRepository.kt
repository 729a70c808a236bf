package app.repository

import androidx.datastore.preferences.core.edit
import app.context.SharedUtils
import app.config.ServerConfig
import app.flow.awaitFirst
import app.settings.ConfigRequest
import app.settings.MobileAppSettingsStore
import app.settings.SetMobileAppIdLambda
import app.settings.SetMobileAppKeyLambda
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Every call casts the ServerConfig to MobileAppSettingsStore; any other implementation throws
 * ClassCastException.
 */
class MobileAppRepository(private val mobileAppSettingsDataStore: ServerConfig) {
    /** The store itself, for callers that read other keys of it (the theme). */
    val mobileAppStore: ServerConfig get() = mobileAppSettingsDataStore
    val settingsStore: MobileAppSettingsStore get() = mobileAppSettingsDataStore as MobileAppSettingsStore

    /** The store's DataStore, under the name the settings continuations read. */
    val dataStore get() = settingsStore.dataStore

    /** Stores the appearance: "Dark" or "Light", or nothing for "System_Default" (follow the system). */
    suspend fun saveTheme(theme: String) {
        settingsStore.dataStore.edit {
            when (theme) {
                "Dark" -> it[MobileAppSettingsStore.darkMode] = true
                "Light" -> it[MobileAppSettingsStore.darkMode] = false
                else -> it.remove(MobileAppSettingsStore.darkMode)
            }
        }
    }

    /** Whether the user lets analytics identify them; not until they say so. */
    val analyticsEnabled: Flow<Boolean>
        get() = (mobileAppSettingsDataStore as MobileAppSettingsStore).dataStore.data.map { it[MobileAppSettingsStore.allowAnalytics] ?: false }

    suspend fun fetchMobileAppSettings(): Boolean = run {
        val store = mobileAppSettingsDataStore as MobileAppSettingsStore
        val data = store.dataStore(store.context).data
        awaitFirst(ConfigRequest(data, 7))
    }

    /**
     * The key and the id are written by separate edits, so setting both takes two independent
     * writes.
     */
    suspend fun setMobileAppKey(key: String) {
        val store = mobileAppSettingsDataStore as MobileAppSettingsStore
        SharedUtils.edit(store.dataStore(store.context), SetMobileAppKeyLambda(key, null))
    }

    suspend fun setMobileAppId(id: String) {
        val store = mobileAppSettingsDataStore as MobileAppSettingsStore
        SharedUtils.edit(store.dataStore(store.context), SetMobileAppIdLambda(id, null))
    }
}
