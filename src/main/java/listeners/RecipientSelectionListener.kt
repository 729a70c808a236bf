package listeners

import app.user.RecipientReference

/** Opens the feed of a recipient picked in a wall post or in the recipients and reactions sheets. */
interface RecipientSelectionListener {
    fun onRecipientSelected(recipient: RecipientReference)
}
