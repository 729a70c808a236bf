package listeners

import app.media.MediaItem
import app.model2.WallPost

/** The host of a wall post's own menu: edit or delete the post, and a tap on its media. */
interface WallPostActionListener {
    fun onWallPostEdit(wallPost: WallPost)

    fun onWallPostDelete(wallPost: WallPost)

    fun onMediaItemsClick(mediaItems: ArrayList<MediaItem>)
}
