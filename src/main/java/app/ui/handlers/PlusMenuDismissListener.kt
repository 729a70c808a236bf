/*
 * When the plus popup is dismissed, rotates the plus button by -45 degrees relative to its current
 * angle. The cast requires plusButton to be a FloatingActionButton.
 */
package app.ui.handlers

import android.widget.PopupWindow
import app.main.MainNavigationBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton

class PlusMenuDismissListener(private val menuBinding: MainNavigationBinding): PopupWindow.OnDismissListener {
    override fun onDismiss() {
        (menuBinding.plusButton as FloatingActionButton).animate().rotationBy(-45f)
    }
}
