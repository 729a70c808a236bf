/*
 * Draws link-coloured, underlined text; a click resets the text selection to 0, redraws the view,
 * then hands the click to the pair's second listener.
 */
package app.ui

import android.text.Selection
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

class LinkClickSpan(private val listener: Pair<*, View.OnClickListener>) : ClickableSpan() {
    override fun onClick(view: View) {
        // The view must be a TextView whose text is Spannable, or this cast throws.
        Selection.setSelection((view as TextView).text as Spannable, 0)
        view.invalidate()
        listener.second.onClick(view)
    }

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.color = textPaint.linkColor
        textPaint.isUnderlineText = true
    }
}
