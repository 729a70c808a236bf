package app.listeners

import app.user.User

/**
 * The host of the following list (RecipientsFragment): opens the sheet of all followed users,
 * hears a group's guids chosen with its "Show" button and a user followed or unfollowed.
 */
interface FollowDelegate {
    fun showFollowingSheet(followingList: List<*>)

    fun onGuidsChanged(key: String?, guids: List<*>)

    fun onUserFollowToggled(user: User, follow: Boolean)
}
