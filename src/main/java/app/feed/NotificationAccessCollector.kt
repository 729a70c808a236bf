/*
 * Handles Boolean flow values in one of two ways chosen by mode: mode 0 replaces the whole task
 * with the email login screen, and any other mode refreshes the notifications adapter and then
 * launches a navigation coroutine on the activity's lifecycle scope. A false value does nothing in
 * either mode, and a non-Boolean value fails the cast.
 */
package app.feed

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.activities.MainNavigationActivity
import com.galneto.recognition360.ui.activities.login.LoginWithEmailActivity
import com.galneto.recognition360.ui.fragments.NotificationFragment
import app.ui.handlers.MainNavigationCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class NotificationAccessCollector(
    private val fragment: NotificationFragment,
    private val mode: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                if (value as Boolean) {
                    val activity = fragment.requireActivity()
                    val intent = Intent(activity, LoginWithEmailActivity::class.java)
                    // Clearing the task drops every existing activity, so back cannot return to
                    // the expired session.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    fragment.startActivity(intent)
                    activity.overridePendingTransition(R.anim.do_nothing, R.anim.slide_out_bottom)
                }
            }
            else -> if (value as Boolean) {
                fragment.notificationsAdapter.refresh()
                // This cast throws if the host activity is not MainNavigationActivity.
                val activity = fragment.activity as MainNavigationActivity
                activity.lifecycleScope.launch(block = MainNavigationCoroutine(activity, null) as suspend CoroutineScope.() -> Unit)
            }
        }
    }
}
