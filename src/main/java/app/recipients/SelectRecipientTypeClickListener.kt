/*
 * Sets the recipient view model's userType on tap. Mode 0 picks ORGANIZATION, and every other mode
 * picks USER.
 */
package app.recipients

import android.view.View
import app.state.AccountType
import com.galneto.recognition360.ui.activities.recognition.SelectRecipientActivity

class SelectRecipientTypeClickListener(
    private val view: SelectRecipientActivity,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                view.recipientViewModel.userType = AccountType.ORGANIZATION
            }
            else -> {
                view.recipientViewModel.userType = AccountType.USER
            }
        }
    }
}
