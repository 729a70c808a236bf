package app.attachment

import kotlinx.serialization.Serializable

/** A file the content service stored: where it is served from and its original name. */
@Serializable
class StickerItem(
    val url: String = "",
    val fileName: String = "",
)
