package app.util

import app.settings2.SettingsEnvironmentFeatureSetting
import app.settings2.SettingsFeatureSetting
import app.settings2.SettingsVerbiage

/** Lookups in the company's settings and labels as the content service sends them. */
object NumberFormatter {
    /** The value of the setting [name] for the environment [env]; null when either is missing. */
    fun findSetting(name: String, env: String, list: List<SettingsFeatureSetting>): SettingsEnvironmentFeatureSetting? =
        list.firstOrNull { it.name == name }?.settingsValues?.firstOrNull { it.environment == env }

    /**
     * The text of the label [name]: its translation whose code is [env], else the first one the
     * service sent (it sends the user's language); null when the label is missing.
     */
    fun findLabel(name: String, env: String, list: List<SettingsVerbiage>): String? {
        val texts = list.firstOrNull { it.name == name }?.language ?: return null
        return (texts.firstOrNull { it["code"] == env } ?: texts.firstOrNull())?.get("value")
    }
}
