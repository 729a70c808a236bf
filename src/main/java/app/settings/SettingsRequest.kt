package app.settings

import kotlinx.serialization.Serializable

/** The FAQ query of the content service: the entries in [language], or every entry when it is null. */
@Serializable
class SettingsRequest(var language: String? = null)
