package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * One stored value read from a settings store's preferences, picked by [kind]:
 * 0 the company's features, 1 the company's version (its program: "Legacy360", "BeEngaged"...),
 * 3 the company site's domain, 4 the announcement character limit, 5 the points redemption
 * platform, 7 whether the EULA was accepted, 9 the theme ("Dark", "Light", or "" to follow the
 * system). Kinds 14 (an organization's feed) and 16 (a user's feed) hand a wall feed's pages on as
 * they come, for the feed's row mapping (StateTransformFlow).
 */
class ConfigRequest(upstream: Flow<*>, kind: Int) : Flow<Any?> by upstream.map({ if (kind == 14 || kind == 16) it else read(it as Preferences, kind) }) {

    companion object {
        fun read(prefs: Preferences, kind: Int): Any? = when (kind) {
            0 -> prefs[CompanyStore.companyFeatures]?.split(",")?.filter { it.isNotEmpty() } ?: emptyList<String>()
            1 -> prefs[CompanyStore.companyVersion] ?: ""
            3 -> prefs[CompanySettingsStore.domain] ?: "localhost"
            4 -> prefs[CompanySettingsStore.maxAnnouncementCharacterLimit] ?: 250
            5 -> prefs[CompanySettingsStore.pointsRedemptionPlatform] ?: "AwardChoice"
            6 -> prefs[CompanySettingsStore.userWallDisplayFlags] ?: 0
            7 -> prefs[MobileAppSettingsStore.acceptedEula] ?: false
            8 -> prefs[CompanySettingsStore.earnPoints] ?: false
            9 -> when (prefs[MobileAppSettingsStore.darkMode]) {
                true -> "Dark"
                false -> "Light"
                null -> ""
            }
            else -> throw IllegalArgumentException("No stored setting of kind $kind")
        }
    }
}
