package app.user

import kotlinx.serialization.Serializable

/**
 * Represents the optional customs fields included with the user object.
 */
@Serializable
data class UserCustomField(var name: String = "", var ordinal: Int = 0, var value: String = "")
