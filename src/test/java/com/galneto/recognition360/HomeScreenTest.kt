/*
 * Opens the main navigation activity as a signed-in user, waits for the feed list to fill and
 * saves a screenshot, then visits every destination in the navigation graph. Each fragment
 * destination must become current, resume, and show an attached, visible view with no uncaught
 * exception recorded. Each activity destination must resolve through the package manager, and its
 * class must load. settle and awaitThat run the main looper between short sleeps so background
 * loads can finish, while crashes collects exceptions thrown on any thread.
 */
package com.galneto.recognition360

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavGraph
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.signedInAs
import com.galneto.recognition360.ui.activities.MainNavigationActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import stubs.StubServer
import java.io.File
import java.util.Collections

/** The home screen: signed in against the stand-in backend, every destination of its graph shows. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeScreenTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            StubServer.start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = StubServer.stop()

        /** Values for the arguments the graph declares with an empty default. */
        private val argumentValues = mapOf("groupGuid" to "g-sales", "emailContent" to "<p>Your award is on its way.</p>")
    }

    /**
     * Synchronized because the default handler runs on whichever thread failed.
     */
    private val crashes = Collections.synchronizedList(mutableListOf<Throwable>())

    @Test
    fun everyDestinationShows() {
        // Installed before the activity is built, so failures during start-up are recorded too.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        signedInAs("ana")
        val activity = Robolectric.buildActivity(MainNavigationActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment) as NavHostFragment
        val navController = activity.navController

        val feed = settle(host)
        // The start destination is checked by its resource entry name.
        assertEquals("feedFragment", activity.resources.getResourceEntryName(navController.currentDestination!!.id))
        awaitThat { recyclers(feed.requireView()).any { it.isShown && it.childCount > 0 } }
        screenshot(activity.window.decorView, File("target/screens/home.png"))

        val graph = navController.graph
        val destinations = graph.iterator().asSequence().toList()
        // More than ten destinations keeps an empty or trimmed graph from passing the loop
        // trivially.
        assertTrue(destinations.size > 10)
        for (destination in destinations) {
            val name = activity.resources.getResourceEntryName(destination.id)
            val args = Bundle().apply {
                destination.arguments.forEach { (key, argument) ->
                    putString(key, argumentValues[key] ?: argument.defaultValue as String?)
                }
            }
            when (destination) {
                is FragmentNavigator.Destination -> {
                    navController.navigate(destination.id, args)
                    val fragment = settle(host)
                    assertEquals(name, destination.className, fragment.javaClass.name)
                    assertEquals(name, destination.id, navController.currentDestination!!.id)
                    val view = fragment.view
                    assertNotNull(name, view)
                    assertTrue(name, fragment.isResumed && view!!.isAttachedToWindow && view.visibility == View.VISIBLE)
                    // Checked after each destination, so the message names the first screen after
                    // which a crash was recorded.
                    assertTrue("$name: ${crashes.firstOrNull()}", crashes.isEmpty())
                }
                is ActivityNavigator.Destination -> {
                    val component = destination.component!!
                    assertNotNull(name, activity.packageManager.getActivityInfo(component, 0))
                    // Class.forName throws when the activity class cannot be loaded, which fails
                    // the test.
                    Class.forName(component.className)
                }
                is NavGraph -> error("$name: nested graphs are not expected")
            }
        }
    }

    /** Runs the main looper until the shown destination's background loads are done; returns its fragment. */
    private fun settle(host: NavHostFragment): Fragment {
        // Fifteen rounds of idling with 100 ms sleeps give background work about 1.5 s, followed
        // by one last idle.
        repeat(15) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(100)
        }
        ShadowLooper.idleMainLooper()
        // The primary navigation fragment of the host's child manager is the destination now
        // shown.
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    private fun recyclers(view: View): List<RecyclerView> = when (view) {
        is RecyclerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { recyclers(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Polls up to 100 times, about 10 s, idling the looper before each check. After the last try
     * it asserts once more and reports the first recorded crash.
     */
    private fun awaitThat(condition: () -> Boolean) {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(100)
        }
        assertTrue("waited 10 s: ${crashes.firstOrNull()}", condition())
    }
}
