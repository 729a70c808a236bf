package app.media

import android.net.Uri
import app.state.MediaType

/**
 * A photo or video the user picked, captured or was shown: its content or web uri and its kind.
 * Two items for the same uri and kind are the same pick, so a list rebuilt from the store still
 * finds (and removes) what was selected before.
 */
abstract class MediaItem(val uri: Uri, val type: MediaType) {
    /** Selection is kept by this id, which follows the uri. */
    val id: String get() = uri.toString()

    /** The uri a player opens for this item. */
    fun videoUri(): Uri = uri

    override fun equals(other: Any?): Boolean =
        other is MediaItem && other.type == type && other.uri == uri

    override fun hashCode(): Int = 31 * type.hashCode() + uri.hashCode()
}
