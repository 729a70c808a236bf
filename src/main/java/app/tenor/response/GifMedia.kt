/*
 * Decodes one media rendition: url, byte size, dimensions list and preview string.
 */
package app.tenor.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only duration defaults to null, so it may be absent from the input.
 */
@Serializable
data class GifMedia(
    val url: String,
    @SerialName("size")
    val sizeInBytes: Int,
    @SerialName("dims")
    val dimensions: List<Int>,
    val duration: Float? = null,
    val preview: String
)
