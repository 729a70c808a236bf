package feeditems

import app.model2.WallPost

/** A row of a wall feed (WallFeedAdapter): a post, or a section placeholder. */
sealed class WallItem

/** A wall post row. */
data class WallPostItem(val post: WallPost?) : WallItem()

/** A section placeholder row. */
object WallSectionItem : WallItem()
