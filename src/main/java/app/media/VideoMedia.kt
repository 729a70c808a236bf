package app.media

import android.graphics.Bitmap
import android.net.Uri
import app.state.MediaType

/** A video found in the device's media store, shown by its thumbnail and its duration. */
class VideoMedia(uri: Uri) : ThumbnailMediaItem(uri, MediaType.VIDEO) {
    /** The duration as the label shows it, e.g. "1:05". */
    var duration: String = ""
    var thumbnail: Bitmap? = null

    override val thumbnailBitmap: Bitmap? get() = thumbnail
    override val text: String get() = duration
}
