/*
 * Turns a text field into a search bar with a tinted search icon on the left and a clear icon on
 * the right. The clear icon is always among the compound drawables. It is shown or hidden through
 * its alpha, which follows the text on every change. A tap on the clear icon's area while there is
 * text empties the field and calls the delegate's onSearchCleared. The keyboard's search action
 * passes the text to onSearchSubmitted, so the lateinit delegate must be set before either
 * happens.
 */
package com.galneto.recognition360.ui.controls

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import com.galneto.recognition360.R
import app.search.EditTextSearchBarDelegate as SearchListener
import app.util.HiltUtils

class EditTextSearchBar(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs, 0) {

    /**
     * Both tints are applied once in init, so assigning them later does not recolor the icons.
     */
    var searchIconTint: Int = context.getColor(R.color.colorOnSurfaceTertiary)
    var clearButtonTint: Int = context.getColor(R.color.colorOnSurfaceTertiary)

    /**
     * mutate gives this view its own drawable state, so the alpha and tint set here do not reach
     * other users of ic_close.
     */
    private val clearIcon: Drawable? = HiltUtils.getDrawable(context, R.drawable.ic_close)?.mutate()

    lateinit var delegate: SearchListener

    init {
        val drawables = compoundDrawables
        val searchIcon = HiltUtils.getDrawable(this.context, R.drawable.ic_search)
        searchIcon!!.colorFilter = PorterDuffColorFilter(searchIconTint, PorterDuff.Mode.SRC_IN)
        clearIcon!!.colorFilter = PorterDuffColorFilter(clearButtonTint, PorterDuff.Mode.SRC_IN)
        imeOptions = EditorInfo.IME_ACTION_SEARCH
        // Slots 1 and 3 keep any top and bottom drawables already set from the layout; only left
        // and right are replaced.
        setCompoundDrawablesWithIntrinsicBounds(searchIcon, drawables[1], clearIcon, drawables[3])
        setClearButtonVisibility(text!!.isNotEmpty())
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        setClearButtonVisibility(!(text.isNullOrEmpty()))
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
    }

    // Null-safe because onTextChanged can run from the super constructor before clearIcon is set
    private fun setClearButtonVisibility(visible: Boolean) {
        clearIcon?.alpha = if (visible) 0xFF else 0
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (text!!.isEmpty()) { return super.onTouchEvent(event) }
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                // The hit area runs from the icon's left edge to halfway into the right padding:
                // with width 400, paddingRight 20 and a 24 px icon, x from 356 to 390 counts.
                val rightClearIconArea = width - paddingRight - clearIcon!!.intrinsicWidth
                val rightClearIconWidth = paddingRight / 2 + (width - paddingRight)
                val eventX = event.x.toInt()
                val eventY = event.y.toInt()
                if (rightClearIconArea <= eventX && eventX <= rightClearIconWidth && eventY >= 0 && eventY <= bottom - top) {
                    // Clearing triggers onTextChanged, which hides the icon before onClear runs.
                    setText("")
                    delegate.onSearchCleared()
                    performClick()
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        // Only a tap on the clear icon clears the text (onTouchEvent); any other click, including
        // the base handling's on each tap in the field, keeps it.
        return super.performClick()
    }

    override fun onEditorAction(actionCode: Int) {
        when(actionCode) {
            EditorInfo.IME_ACTION_SEARCH -> { delegate.onSearchSubmitted(text.toString()) }
        }
    }

}
