package app.feed

import android.net.Uri
import app.media.MediaItem

/** Told by a media gallery's items: a tapped video, or "more" for the whole list. */
interface MediaListener {
    fun onVideoClicked(videoUrl: Uri)

    fun showMediaGallery(mediaItems: ArrayList<MediaItem>)
}
