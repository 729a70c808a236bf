package com.galneto.recognition360

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import stubs.StubServer
import java.io.File

/**
 * The README's start command: runs the app in its host, Robolectric, from the manifest. It creates
 * App, launches the launcher activity, prints the texts the screen shows and writes a screenshot
 * to target/start/screen.png. The backend stand-in (stubs/) starts first, and the app's client is
 * pointed at it through the app.backend.url setting. Not a test (surefire runs it only when named with -Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            println("START: backend stand-in at ${StubServer.start()} (sign-in codes in target/stub-server.log)")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = StubServer.stop()
    }

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<App>()
        println("START: App started: ${app.javaClass.name}, package ${app.packageName}")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val name = launch?.component?.className
        println("START: launcher activity: $name")
        val activityClass = try {
            Class.forName(name!!).asSubclass(Activity::class.java)
        } catch (e: Throwable) {
            println("START: the launcher activity is not in the build yet ($e)")
            return
        }
        var activity: Activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        // The launcher routes by sign-in state to another screen (its view model works off the main
        // thread): follow each screen it starts until one stays.
        var next = startedActivity(activity)
        while (next != null) {
            println("START: ${activity.javaClass.simpleName} started ${next.component?.className}")
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
            next = startedActivity(activity)
        }
        val root = activity.window.decorView
        println("START: screen ${activity.javaClass.simpleName} shows:")
        printTexts(root)
        screenshotOf(root, File("target/start/screen.png"))
    }

    /** The screen [activity] starts, waiting up to ten seconds for its background work. */
    private fun startedActivity(activity: Activity): Intent? {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("START:   [${view.javaClass.simpleName}] ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }

    private fun screenshotOf(view: View, file: File) {
        if (view.width == 0 || view.height == 0) return
        screenshot(view, file)
        println("START: screenshot written to ${file.absolutePath}")
    }
}
