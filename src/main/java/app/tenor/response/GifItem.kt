/*
 * Decodes one GIF result, mapping snake_case and lowercase JSON keys onto camelCase Kotlin
 * property names.
 */
package app.tenor.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * media is keyed by format name, with each value decoded as a GifMedia; no field has a default.
 */
@Serializable
data class GifItem(
    val id: String,
    val title: String,
    @SerialName("media_formats")
    val media: Map<String, GifMedia>,
    val created: Double,
    @SerialName("content_description")
    val contentDescription: String,
    @SerialName("itemurl")
    val itemUrl: String,
    val url: String,
    val tags: List<String>,
    val flags: List<String>,
    @SerialName("hasaudio")
    val hasAudio: Boolean
)
