/*
 * Handles a click on the email login screen by finishing it and then opening the email-code screen
 * when flag is 0, or the company lookup screen for any other flag. After the new screen starts,
 * the transition animations are overridden.
 */
package app.login.company

import android.content.Intent
import android.view.View
import com.galneto.recognition360.ui.activities.login.CompanyLookUpActivity
import com.galneto.recognition360.ui.activities.login.LoginWithEmailActivity
import com.galneto.recognition360.ui.activities.login.LoginWithEmailCodeActivity

internal class LoginWithEmailNavigationListener(
    private val activity: LoginWithEmailActivity,
    private val context: LoginWithEmailActivity,
    private val flag: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Both branches finish the activity before the next one starts, so the email screen is not
        // left on the back stack.
        val intent = when (flag) {
            0 -> {
                activity.finish()
                Intent(context, LoginWithEmailCodeActivity::class.java)
            }

            else -> {
                activity.finish()
                Intent(context, CompanyLookUpActivity::class.java)
            }
        }

        activity.startActivity(intent)

        // enter and exit animation resources
        context.overridePendingTransition(
            2130772026,
            2130772028
        )
    }
}
