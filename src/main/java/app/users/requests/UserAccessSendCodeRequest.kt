package app.users.requests

import kotlinx.serialization.Serializable

// Only emailAddress is required.
@Serializable
data class UserAccessSendCodeRequest(
    val clientId: String = "Mobile-Android",
    val emailAddress: String,
    val minimumCodeLength: Int? = null
)
