package helpers

import android.net.Uri
import app.media.ImageMediaItem
import app.media.MediaItem
import app.media.VideoMedia
import app.model2.WallPost
import app.model2.WallPostReaction
import app.user.RecipientReference

/** What a wall post row shows of a post, and a reaction applied to it on the device. */
object WallPostHelper {
    /** Replaces [user]'s reaction on [post] by [reaction]; an empty reaction only removes it. */
    fun applyReaction(post: WallPost, user: RecipientReference, reaction: String) {
        val others = post.applause.orEmpty().filter { it != null && it.sender.guid != user.guid }
        post.applause = if (reaction.isEmpty()) others else others + WallPostReaction().apply {
            type = reaction
            sender = user
        }
    }

    /** The post's images, then its videos, as the gallery grid shows them. */
    fun galleryItems(post: WallPost): ArrayList<MediaItem> {
        val items = ArrayList<MediaItem>()
        post.imageUrls.orEmpty().filterNotNull().forEach { items.add(ImageMediaItem(Uri.parse(it.url))) }
        post.videoUrls.orEmpty().filterNotNull().forEach { items.add(VideoMedia(Uri.parse(it.url))) }
        return items
    }

    /** The post's own picture (its e-card or award image), or null when it has none. */
    fun mediaUrl(post: WallPost): String? = post.iconUrl?.takeIf { it.isNotEmpty() }
}
