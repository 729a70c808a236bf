/*
 * Serializable request for the users of one org unit, with sensitive-field exclusion defaulting to
 * true.
 */
package app.users.requests

import kotlinx.serialization.Serializable

@Serializable
data class FindUserByOrgUnitRequest(
     val orgUnitGuid: String = "",
     val excludeSensitiveFields: Boolean = true,
     val includedFields: List<String> = emptyList(),
)
