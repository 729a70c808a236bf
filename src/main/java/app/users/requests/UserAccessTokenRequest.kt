/*
 * Token request credentials, where every field except clientId defaults to empty.
 */
package app.users.requests

import kotlinx.serialization.Serializable

/**
 * The custom serializer, not these property names, decides the encoded form.
 */
@Serializable(with = UserAccessTokenRequestSerializer::class)
data class UserAccessTokenRequest(
     val clientId: String = "Mobile-Android",
     val grantType: String = "",
     val refreshToken: String = "",
     val username: String = "",
     val password: String = "",
     val code: String = "",
     val codeVerification: String = "",
)
