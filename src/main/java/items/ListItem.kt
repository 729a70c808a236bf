package items

import app.user.OrgUnit
import app.user.User

/** A row of the directory search lists (ActiveUserAdapter, FeedAdapter): a result or a loading card. */
sealed class ListItem

/** A user found by the search. */
data class UserItem(val user: User) : ListItem()

/** An organization unit found by the search. */
data class OrgUnitItem(val orgUnit: OrgUnit) : ListItem()

/** The loading card shown while a page loads. */
object PlaceholderItem : ListItem()
