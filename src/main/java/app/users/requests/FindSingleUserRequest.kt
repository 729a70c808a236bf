package app.users.requests

import kotlinx.serialization.Serializable

/**
 * Only userGuid usually needs setting; fields default empty and inactive false.
 */
@Serializable
data class FindSingleUserRequest(
     val includedFields: List<String> = emptyList(),
     val userGuid: String = "",
     val userIsInactive: Boolean = false,
)
