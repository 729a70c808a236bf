@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import app.config.CompanyConfig

/**
 * The file "Company" is separate from "CompanySettings", so keys here never read values
 * written there.
 * Top-level, so the process holds one DataStore for the file however many stores are made.
 */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore("Company")

class CompanyStore(val context: Context) : CompanyConfig{
    fun dataStore(context: Context): DataStore<Preferences> = context.dataStore

    companion object{
        // Key names are persisted. Renaming one orphans the saved value.
        val companyIdentifier = Preferences.Key<String>("CompanyIdentifier")
        val companyGuid = Preferences.Key<String>("CompanyGuid")
        val companyName = Preferences.Key<String>("CompanyName")
        val companyFeatures = Preferences.Key<String>("CompanyFeatures")
        val companyVersion = Preferences.Key<String>("CompanyVersion")
    }
}
