package wallpost

import android.net.Uri
import app.media.ImageMediaItem
import app.media.MediaItem
import app.media.VideoMedia
import app.model2.WallPost
import app.model2.WallPostReaction
import app.user.RecipientReference
import kotlinx.datetime.Clock

/** The post's images and then its videos as media items, for the post screen's media grid. */
fun WallPost.updateAttachments(): ArrayList<MediaItem> {
    val items = ArrayList<MediaItem>()
    imageUrls?.filterNotNull()?.forEach { items.add(ImageMediaItem(Uri.parse(it.url))) }
    videoUrls?.filterNotNull()?.forEach { items.add(VideoMedia(Uri.parse(it.url))) }
    return items
}

/** The post's own image (its icon url), shown beside the post when there is one. */
val WallPost.avatarUrl: String?
    get() = iconUrl

/** Sets [user]'s reaction on the post locally: any earlier reaction of theirs gives way to [reaction]. */
fun WallPost.applyReaction(user: RecipientReference, reaction: String) {
    val others = applause.orEmpty().filter { it?.sender?.guid != user.guid }
    applause = others + WallPostReaction().apply {
        type = reaction
        sender = user
        datePosted = Clock.System.now()
    }
}
