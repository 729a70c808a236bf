/*
 * Immutable serializable entry; MenuItemSerializer encodes these same three fields explicitly.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable
data class MenuItem2(val id: String,
                           val resourceId: Int,
                           val title: String) {

}
