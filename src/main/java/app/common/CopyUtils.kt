package app.common

/** The app's small text helper for outgoing e-mail. */
object CopyUtils {
    /** An address as an e-mail recipient: without the spaces around it. */
    fun toRecipient(address: String): String = address.trim()
}
