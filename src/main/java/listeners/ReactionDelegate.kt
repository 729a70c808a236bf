package listeners

import app.model2.WallPost

/**
 * The host of a wall feed (WallFeedAdapter's wall post rows): a post's recipient, menu, card, e-card,
 * recognition reel, share and reactions taps, and a reaction chosen on its react button.
 */
interface ReactionDelegate : RecipientSelectionListener {
    fun showReactions(reactions: ArrayList<*>)

    fun showRecipients(recipients: List<*>)

    fun shareWallPost(wallPostId: String)

    fun openWallPost(wallPost: WallPost)

    fun onWallPostUnsupported(wallPost: WallPost)

    fun openRecognitionReel(wallPostId: String)

    fun openEcard(wallPostId: String)

    fun reactToPost(wallPostGuid: String, reaction: String)
}
