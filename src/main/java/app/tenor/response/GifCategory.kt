/*
 * Describes one category; @SerialName maps the lowercase searchterm key onto searchTerm.
 */
package app.tenor.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GifCategory(
    @SerialName("searchterm")
    val searchTerm: String,
    val path: String,
    val image: String,
    val name: String
)
