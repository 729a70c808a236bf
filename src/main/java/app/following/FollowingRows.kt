package app.following

import app.textitem.ListRow

/** The rows of a profile's following list (MixedItemAdapter kind 17). */
data class HeaderItem(val title: String) : ListRow()

/** An icon with a title and a subtitle. */
data class ImageTextItem(val icon: Int, val title: String, val subtitle: String) : ListRow()

/** A title line. */
data class TitleItem(val title: String) : ListRow()

/** The grid of followed users; "more" opens the whole list. */
data class FollowingUsersItem(val users: List<*>) : ListRow()

/** A group row whose "Show" button hands its guids (items) under its name to the list's host. */
data class ShowMoreItem(
    val icon: Int,
    val title: String,
    val subtitle: String,
    val showButton: Boolean,
    val name: String?,
    val items: List<*>?
) : ListRow()

/** A row with a switch. */
data class SwitchItem(val icon: Int, val title: String, val subtitle: String, var checked: Boolean) : ListRow()
