/*
 * Serializable size and URL pair, both empty by default, encoded through ImageSerializer.
 */
package app.user

import kotlinx.serialization.Serializable

@Serializable(with = ImageSerializer::class)
data class Image(
    var size: String = "",
    var url: String = "",
) {
    companion object
}
