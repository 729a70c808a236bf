package app.ui.items

import app.model.UpcomingMilestone
import app.user.User
import kotlinx.datetime.Instant

/** The rows of the dated lists (upcoming birthdays and milestones): a date, then its entries. */
sealed class DelegateRow

/** The date the rows under it fall on. */
data class DateHeaderItem(val date: Instant) : DelegateRow()

/** A user whose birthday falls on the date above. */
data class FeedItem(val user: User) : DelegateRow()

/** A work anniversary on the date above. */
data class MilestoneItem(val milestone: UpcomingMilestone) : DelegateRow()
