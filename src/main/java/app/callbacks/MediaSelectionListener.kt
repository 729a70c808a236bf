package app.callbacks

import app.media.MediaItem

/**
 * Told which photos or videos the user picked in the gallery sheet. A host handles single picks,
 * lists, or both: a single pick is a list of one, and a list is a run of single picks.
 */
interface MediaSelectionListener {
    fun onMediaItemSelected(mediaItem: MediaItem) {
        onMediaItemsSelected(arrayListOf(mediaItem))
    }

    fun onMediaItemsSelected(mediaItems: ArrayList<MediaItem>) {
        mediaItems.forEach { onMediaItemSelected(it) }
    }
}
