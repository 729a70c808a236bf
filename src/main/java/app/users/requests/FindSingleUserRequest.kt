/*
 * Serializable, mutable request for one user by GUID, where every field has a default.
 */
package app.users.requests

import kotlinx.serialization.Serializable

@Serializable
data class FindSingleUserRequest(
     var includedFields: List<String> = emptyList(),
     var userGuid: String = "",
     var userIsInactive: Boolean = false,
)
