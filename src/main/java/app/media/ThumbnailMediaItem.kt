package app.media

import android.graphics.Bitmap
import android.net.Uri
import app.state.MediaType

/** An item shown by a generated thumbnail and a label instead of by loading its uri. */
abstract class ThumbnailMediaItem(uri: Uri, type: MediaType) : MediaItem(uri, type) {
    abstract val thumbnailBitmap: Bitmap?
    abstract val text: String
}
