/*
 * Decodes a results list and a next string; neither has a default, so both must be present.
 */
package app.tenor.response

import kotlinx.serialization.Serializable

@Serializable
data class GifApiResponse(
    val results: List<GifItem>,
    val next: String
)
