/*
 * A dialog button listener whose target object is cast according to mode. Mode 0 expects a
 * SelectRecipientActivity and closes it, and any other mode expects a RightMenuFragment and
 * navigates to the edit-account destination. Passing the wrong type for the mode throws
 * ClassCastException.
 */
package app.recipients

import android.content.DialogInterface
import androidx.navigation.ActionOnlyNavDirections
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.activities.recognition.SelectRecipientActivity
import com.galneto.recognition360.ui.fragments.RightMenuFragment

class RecipientDialogClickListener(
    private val view: Any,
    private val mode: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when(mode) {
            0 -> {
                val self = view as SelectRecipientActivity
                self.finish()
                // A false reverseTransition slides the screen out to the right, and a true one
                // slides it out to the left.
                if (!self.recipientViewModel.reverseTransition) self.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right)
                else self.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
            }
            else -> {
                val self = view as RightMenuFragment
                val action = ActionOnlyNavDirections(R.id.edit_user_account_activity)
                io.sentry.config.a_2.V(self).navigate(action)
            }
        }
    }
}
