package app.model2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The users service's answer to a token request (refresh, e-mail code or password grant): the
 * session's tokens and the signed-in user's details. userId is the user's identity token, whose
 * claims give the user GUID and company identifier.
 */
@Serializable
data class UserDto(
    @SerialName("accessToken") val accessToken: String? = null,
    @SerialName("refreshToken") val refreshToken: String? = null,
    @SerialName("userId") val userId: String? = null,
    @SerialName("expiresAt") val expiresAt: String? = null,
    @SerialName("language") val language: String? = null,
    @SerialName("paths") val paths: List<String> = emptyList(),
    @SerialName("email") val email: String? = null,
    @SerialName("userTypeId") val userTypeId: Int? = null,
    @SerialName("country") val country: String? = null,
) {
    /** The access token, under the name the session refresh reads. */
    val token: String? get() = accessToken
}
