package app.callbacks

import app.media.MediaItem

/** Told that the user removed an attached photo or video before sending. */
interface MediaItemRemovalCallback {
    fun onMediaItemRemoved(mediaItem: MediaItem)
}
