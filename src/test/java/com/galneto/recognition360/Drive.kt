package com.galneto.recognition360

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.signedInAs
import com.galneto.recognition360.ui.activities.MainNavigationActivity
import java.util.Collections
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Driving the app's jobs in tests the way a user does: crashes anywhere (also in coroutines) fail the wait. */
object Drive {
    val crashes: MutableList<Throwable> = Collections.synchronizedList(mutableListOf())

    init {
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
    }

    /** Runs the main looper and background work until [condition] holds (15 s at most). */
    fun waitFor(condition: () -> Boolean) {
        repeat(150) {
            ShadowLooper.idleMainLooper()
            crashes.firstOrNull()?.let { crashes.clear(); throw AssertionError("crashed", it) }
            if (condition()) return
            Thread.sleep(100)
        }
        throw AssertionError("timed out")
    }

    /** Builds, starts and resumes the screen that [intent] names. */
    fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

    /** The screen [activity] starts next, waiting for its background work (the home screen's notification permission request is passed over). */
    fun follow(activity: Activity): Intent {
        var next: Intent? = null
        waitFor { generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" }?.also { next = it } != null }
        return next!!
    }

    /** Taps [view] as a finger does: it must show and have a size (a 0x0 view can't be tapped). */
    fun tap(view: View) {
        check(view.isShown && view.width > 0 && view.height > 0) { "can't tap ${view.javaClass.simpleName} of ${view.width}x${view.height}" }
        view.performClick()
    }

    /** The home screen of seed user [userName], signed in as the app's sign-in leaves it. */
    fun home(userName: String): MainNavigationActivity {
        crashes.clear()
        // Screens of earlier tests are never destroyed: forget them, or a night-mode or locale change recreates them too.
        AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.let { (it.get(null) as MutableCollection<*>).clear() }
        signedInAs(userName)
        return Robolectric.buildActivity(MainNavigationActivity::class.java).setup().get()
    }

    /** The texts of [view] and of all the views inside it, in order. */
    fun texts(view: View?): List<String> =
        if (view is TextView) listOf(view.text.toString()) else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()

    /** The fragment the home screen shows now, once its loads settle. */
    fun shown(home: MainNavigationActivity): Fragment {
        repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
        val host = home.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }
}
