@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import app.config.ServerConfig

/**
 * Backed by the file "MobileAppSettings". Top-level, so the process holds one
 * DataStore for the file however many stores are made: two active DataStores on one file fail.
 */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore("MobileAppSettings")

class MobileAppSettingsStore(val context: Context) : ServerConfig {
    fun dataStore(context: Context): DataStore<Preferences> = context.dataStore

    val dataStore: DataStore<Preferences> get() = context.dataStore

    companion object {
        val acceptedEula = Preferences.Key<Boolean>("acceptedEula")
        val allowAnalytics = Preferences.Key<Boolean>("allowAnalytics")
        val darkMode = Preferences.Key<Boolean>("darkMode")
        val languageCode = Preferences.Key<String>("languageCode")
        val mobileAppId = Preferences.Key<String>("mobileAppId")
        val mobileAppKey = Preferences.Key<String>("mobileAppKey")
    }
}
