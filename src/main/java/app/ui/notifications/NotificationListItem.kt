package app.ui.notifications

import communications.CommunicationsNotification

/** A row of the notifications list: a notification, or the header placeholder between pages. */
abstract class NotificationListItem

/** A notification row; details is the notification as the server sent it. */
data class NotificationHolder(val details: CommunicationsNotification) : NotificationListItem()

/** The placeholder row of the notifications list. */
object NotificationHeader : NotificationListItem()
