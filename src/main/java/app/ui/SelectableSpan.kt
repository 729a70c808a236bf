/*
 * Draws text in linkColor without underline; anchorId 3 shows all senders, 0 to 2 select the first
 * sender, and any other value selects the second.
 */
package app.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.user.RecipientReference
import listeners.ReactionDelegate

class SelectableSpan(
    private val linkColor: Int,
    private val listener: ReactionDelegate,
    private val senders: List<RecipientReference>,
    private val anchorId: Int
) : ClickableSpan() {

    override fun onClick(view: View) {
        if (anchorId == 3) {
            listener.showRecipients(senders)
            return
        }
        val index = when(anchorId) {
            0 -> 0
            1 -> 0
            2 -> 0
            else -> 1
        }

        // senders needs one element for anchors 0 to 2 and two for any other anchor except 3, or
        // this throws.
        listener.onRecipientSelected(senders[index])
    }

    override fun updateDrawState(paint: TextPaint) {
        paint.color = linkColor
        paint.isUnderlineText = false
    }

}
