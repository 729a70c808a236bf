@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import app.config.CompanySettingsConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Backed by the file "CompanySettings". Top-level, so the process holds one
 * DataStore for the file however many stores are made: two active DataStores on one file fail.
 */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore("CompanySettings")

class CompanySettingsStore(val context: Context) : CompanySettingsConfig {
    fun dataStore(context: Context): DataStore<Preferences> = context.dataStore

    val dataStore: DataStore<Preferences> get() = context.dataStore

    /** Whether the company shows upcoming birthdays. */
    val showBirthdays: Flow<Boolean> get() = dataStore.data.map { it[areBirthdaysEnabled] ?: false }

    companion object {
        val areBirthdaysEnabled = Preferences.Key<Boolean>("AreBirthdaysEnabled")
        val domain = Preferences.Key<String>("Domain")
        val isMobileAppEnabled = Preferences.Key<Boolean>("IsMobileAppEnabled")
        val isSiteForwarding = Preferences.Key<Boolean>("IsSiteForwarding")
        // Keys match by name alone, so each name must keep one type. A value stored under another
        // type won't read as Int.
        val userWallDisplayFlags = Preferences.Key<Int>("UserWallDisplayFlags")
        val pointsRedemptionPlatform = Preferences.Key<String>("PointsRedemptionPlatform")
        val maxAnnouncementCharacterLimit = Preferences.Key<Int>("MaxAnnouncementCharacterLimit")
        val gifContentFilter = Preferences.Key<String>("GifContentFilter")
        val earnPoints = Preferences.Key<Boolean>("EarnPoints")
    }
}
