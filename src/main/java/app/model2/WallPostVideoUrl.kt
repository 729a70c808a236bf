/*
 * Serializable holder pairing a wall post video's format with its URL, under a fixed serial name.
 */
package app.model2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.app.domain.entities.wall.WallPostVideoUrl")
data class WallPostVideoUrl(var format: String = "", var url: String = "") {
}
