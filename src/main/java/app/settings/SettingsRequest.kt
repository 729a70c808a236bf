package app.settings

import kotlinx.serialization.Serializable

/**
 * The FAQ query of the content service: the entries in [language] (every entry when it is null)
 * for a user with [userRoles] in a company with [companyFeatures].
 */
@Serializable
class SettingsRequest(
    var language: String? = null,
    var userRoles: List<String> = emptyList(),
    var companyFeatures: List<String> = emptyList(),
)
