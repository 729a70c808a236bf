/*
 * Holds a sort field name and an integer direction, defaulting to "FirstName" and 0.
 */
package app.users.requests

import kotlinx.serialization.Serializable

@Serializable
data class FindUserQuerySortBy(val field: String = "FirstName", val direction: Int = 0) {
    companion object
}
