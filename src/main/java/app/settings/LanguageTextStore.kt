/*
 * Stores the app's display strings, such as labels for points, users and dashboard tabs, in one
 * Preferences DataStore. The companion keys name each entry, and the two label properties turn
 * that store's data into text streams. A missing value becomes an empty string.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import app.config.LanguageTextConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The name "LanguageVerbiages" is the file on disk. Renaming it starts from an empty store.
 * Top-level, so the process holds one DataStore for the file however many stores are made.
 */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore("LanguageVerbiages")

class LanguageTextStore(val context: Context) : LanguageTextConfig {
    // Resolves the store from the Context passed in, not the one given to the constructor;
    // getDataStore only forwards here.
    fun dataStore(context: Context): DataStore<Preferences> = context.dataStore
    fun getDataStore(context: Context): DataStore<Preferences> = dataStore(context)

    /** The dashboard's tab titles. */
    val birthdaysLabel: Flow<String> get() = context.dataStore.data.map { it[upcomingBirthdaysTitle] ?: "" }
    // Each emission re-reads the whole Preferences snapshot, so collectors may get a repeat value
    // when an unrelated key changes.
    val milestonesLabel: Flow<String> get() = context.dataStore.data.map { it[upcomingMilestonesTitle] ?: "" }

    // Each quoted name is the key saved on disk; renaming one leaves its earlier value unread.
    companion object {
        val recognitionText = Preferences.Key<String>("RecognitionText")
        val userText = Preferences.Key<String>("UserText")
        val usersText = Preferences.Key<String>("UsersText")
        val pointName = Preferences.Key<String>("PointName")
        val pointsName = Preferences.Key<String>("PointsName")
        val upcomingMilestonesTitle = Preferences.Key<String>("UpcomingMilestonesTitle")
        val upcomingBirthdaysTitle = Preferences.Key<String>("UpcomingBirthdaysTitle")
        val wellnessText = Preferences.Key<String>("WellnessText")
        val myAwardsTitle = Preferences.Key<String>("MyAwardsTitle")
        val myWallTitle = Preferences.Key<String>("MyWallTitle")
        val notificationTitle = Preferences.Key<String>("NotificationTitle")
        val logoutTitle = Preferences.Key<String>("LogoutTitle")
        val recognitionStoryPromptText = Preferences.Key<String>("RecognitionStoryPromptText")
        val redeemPointsViaAwardChoice = Preferences.Key<String>("RedeemPointsViaAwardChoice")
        val redeemPointsViaGrs = Preferences.Key<String>("RedeemPointsViaGrs")
    }
}
