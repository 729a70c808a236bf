/*
 * On each pause of MainNavigationActivity, reads the app's first task. If that task's top activity
 * still has this activity's class name, it finishes this activity and starts MainActivity. A pause
 * that leaves another class on top changes nothing.
 */
package app.ui.handlers

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.galneto.recognition360.ui.activities.MainActivity
import com.galneto.recognition360.ui.activities.MainNavigationActivity

class MainNavigationLifecycleObserver(
    private val activity: MainNavigationActivity): DefaultLifecycleObserver {
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        val activityManager = activity.applicationContext
            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // This requires at least one app task and a non-null top activity; otherwise the index or
        // the !! throws inside onPause.
        val task = activityManager.appTasks[0]
        val cn: ComponentName = task.taskInfo.topActivity!!
        if (cn.className == activity.componentName.className) {
            activity.finish()
            activity.startActivity(Intent(activity, MainActivity::class.java))
        }
    }
}
