package app.media

import android.net.Uri
import app.state.MediaType

/** A photo, loaded from its uri wherever it shows. */
class ImageMediaItem(uri: Uri) : MediaItem(uri, MediaType.IMAGE)

/** A photo found in the device's media store. */
typealias ImageMedia = ImageMediaItem

/** A photo just taken with the camera. */
typealias SelectedMedia = ImageMediaItem
