/*
 * Submits the email when the keyboard's Done action fires and reports that action as handled; any
 * other action returns false, so the editor's default handling still runs.
 */
package app.login.company

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.galneto.recognition360.ui.activities.login.LoginWithEmailActivity

internal class EmailEditorActionListener(
    private val activity: LoginWithEmailActivity
) : TextView.OnEditorActionListener {
    override fun onEditorAction(
        v: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.submitEmail()
            return true
        }

        return false
    }
}
