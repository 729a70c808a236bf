/*
 * Serializable request naming recipients by user and org unit GUIDs; either list may be null.
 */
package app.users.requests

import kotlinx.serialization.Serializable

@Serializable
data class FindRecipientsRequest(
     val userGuids: List<String>? = null,
     val orgUnitGuids: List<String>? = null,
)
