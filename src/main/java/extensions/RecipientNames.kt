package extensions

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.user.RecipientReference
import listeners.ReactionDelegate

/**
 * Shows a wall post's recipients as names, comma-separated: a tap on a name opens that recipient,
 * and past the first two a "+N" opens the whole list. For example, three recipients show
 * "Ann Lee, Bo Park +1".
 */
fun TextView.setRecipientNames(context: Context, recipients: List<RecipientReference?>?, delegate: ReactionDelegate) {
    val list = recipients.orEmpty().filterNotNull()
    val text = SpannableStringBuilder()
    list.take(2).forEachIndexed { index, recipient ->
        if (index > 0) text.append(", ")
        val start = text.length
        text.append(recipient.displayName)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = delegate.onRecipientSelected(recipient)
        }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    if (list.size > 2) {
        val start = text.length
        text.append(" +${list.size - 2}")
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = delegate.showRecipients(list)
        }, start + 1, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    setText(text, TextView.BufferType.SPANNABLE)
    movementMethod = LinkMovementMethod.getInstance()
}
