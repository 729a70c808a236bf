/*
 * Holds an environment string, a value string and an optional list of strings, with equality and
 * hashing over all three; a null list equals only another null list.
 */
package app.settings2

import kotlinx.serialization.Serializable

@Serializable
class SettingsEnvironmentFeatureSetting {
    var environment: String = ""
    var `value`: String = ""
    var values: List<String>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SettingsEnvironmentFeatureSetting) return false
        if (environment != other.environment) return false
        if (value != other.value) return false
        if (values != other.values) return false
        return true
    }

    override fun hashCode(): Int {
        var result = environment.hashCode()
        result = result * 31 + value.hashCode()
        // A null values list contributes 0 in place of its hash, which keeps hashCode defined for
        // the null case.
        result = result * 31 + (values?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "SettingsEnvironmentFeatureSetting(environment=$environment, value=$value, values=$values)"
}
