package app.prereq

import app.model.Recipient
import app.user.Image
import app.user.RecipientReference
import app.user.User

/** Helpers that turn a users-service user into what recipient lists and headers show. */
object Validator {
    /** The url of the first image, or "" when there is none. */
    fun firstUrl(images: List<Image?>?): String = images?.firstOrNull { it != null }?.url ?: ""

    /** The signed-in user as the feed header's active-user reference. */
    fun toActiveUser(user: User): RecipientReference = RecipientReference().apply {
        guid = user.guid
        type = "User"
        name = user.name
        images = user.images
        first = user.firstName
        last = user.lastName
        displayName = displayName(user)
        isActive = user.isActive
    }

    /** The signed-in user (the screen's cached profile) as the reference a local reaction carries, named as the reactions list reads it. */
    fun validateList(user: User): RecipientReference = toActiveUser(user).apply { name = displayName }

    /** The shown name: the service's display name, else its name, else first and last name. */
    fun displayName(user: User): String = user.displayName.ifEmpty {
        user.name ?: listOfNotNull(user.firstName, user.lastName).joinToString(" ")
    }

    /** The second line of a user row: the user's org path. */
    fun formatName(user: User): String = orgPath(user)

    /** The user's org path, primary path first: its unit names joined with " / ". */
    fun orgPath(user: User): String {
        val path = user.paths?.firstOrNull { it.isPrimary } ?: user.paths?.firstOrNull()
        return path?.orgUnits?.joinToString(" / ") { it.name } ?: ""
    }
}

/** The user as a recognition recipient, as the recipient search builds one. */
fun User.toRecipient(): Recipient = Recipient().also { recipient ->
    recipient.guid = guid
    recipient.name = Validator.displayName(this)
    recipient.images = images
    recipient.orgPath = Validator.orgPath(this)
    recipient.type = "User"
}
