/*
 * Drives the dashboard and notification screens end to end against StubServer: a user is signed in
 * through the e-mail code screens or through Drive.home, bottom-navigation tabs are selected, and
 * Drive.waitFor polls the UI until it settles. Name order matters because earlier tests read state
 * that later ones change: j40 expects two unread notifications for a seed user, and j42 then marks
 * them all read. Helpers read StubServer.store under its lock to see what the app actually sent.
 */
package com.galneto.recognition360

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.feed.DashboardHostFragment
import app.feed.GroupListFragment
import app.feed.RecyclerFragment
import app.sheets.NotificationMenuSheet
import com.galneto.recognition360.Drive.follow
import com.galneto.recognition360.Drive.home
import com.galneto.recognition360.Drive.open
import com.galneto.recognition360.Drive.shown
import com.galneto.recognition360.Drive.waitFor
import com.galneto.recognition360.ui.activities.EditUserNotificationSettingsActivity
import com.galneto.recognition360.ui.activities.MainNavigationActivity
import com.galneto.recognition360.ui.activities.UpcomingBirthdaysActivity
import com.galneto.recognition360.ui.activities.UpcomingMilestonesActivity
import com.galneto.recognition360.ui.activities.WallPostActivity
import com.galneto.recognition360.ui.activities.login.LoginWithEmailActivity
import com.galneto.recognition360.ui.fragments.DashboardFragment
import com.galneto.recognition360.ui.fragments.NotificationFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import java.io.File
import kotlinx.serialization.json.JsonObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubServer
import stubs.bool
import stubs.str

/** The dashboard and notification jobs, from the bottom navigation against the stand-in (in job order: they share its store). */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class DashboardJobsTest {
    companion object {
        /**
         * One server for the class, so its store carries changes from one test to the next.
         */
        @BeforeClass @JvmStatic fun backend() { StubServer.start() }
        @AfterClass @JvmStatic fun stopBackend() = StubServer.stop()
    }

    /**
     * Pre-order flattening of a view tree, root included.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Eva signed in through the e-mail code screens, which store her company's settings and labels. */
    private fun signedInHome(): MainNavigationActivity {
        val login = Robolectric.buildActivity(LoginWithEmailActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.email_input).setText("eva@acme.example")
        // Submits the address; the stub server then logs a sign-in code for it.
        login.findViewById<Button>(R.id.api_client_button).performClick()
        val code = open(follow(login))
        // The last matching log line is used, so a code from an earlier sign-in in the same log is
        // never entered; the code is the line's last word.
        code.findViewById<EditText>(R.id.code_input).setText(File("target/stub-server.log").readLines().last { it.startsWith("sign-in code for eva@") }.substringAfterLast(' '))
        code.findViewById<Button>(R.id.verify_button).performClick()
        // The code screen's next screen is the home screen.
        return open(follow(code)) as MainNavigationActivity
    }

    private fun <T> tab(home: MainNavigationActivity, id: Int): T {
        // Selecting the item makes the navigation switch fragments; shown() then waits and returns
        // the new primary fragment.
        home.findViewById<BottomNavigationView>(R.id.bottomnavigationview).selectedItemId = id
        // The cast is unchecked, so a wrong T fails only where the caller uses the result.
        @Suppress("UNCHECKED_CAST") return shown(home) as T
    }

    /** The dashboard, as the More tab embeds it. */
    private fun dashboard(home: MainNavigationActivity) =
        tab<Fragment>(home, R.id.rightMenuFragment).childFragmentManager.fragments.first { it is DashboardHostFragment } as DashboardHostFragment

    private fun badge(home: MainNavigationActivity) =
        home.findViewById<BottomNavigationView>(R.id.bottomnavigationview).getBadge(R.id.notificationsFragment)!!.let { if (it.isVisible) it.number else 0 }

    /**
     * Uses the first visible RecyclerView and counts only its laid-out children, not the adapter's
     * item count.
     */
    private fun rows(inbox: NotificationFragment) = views(inbox.requireView()).filterIsInstance<RecyclerView>().first { it.isShown }.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    /**
     * Counts a user's notifications whose isRead is not true, so a missing or null flag counts as
     * unread; locked because the server's threads write the store.
     */
    private fun unread(userGuid: String) = synchronized(StubServer.store) { StubServer.store["notifications"].count { it.str("userGuid") == userGuid && it.bool("isRead") != true } }

    @Test
    fun j37_dashboardTabsAndBirthdaysCard() {
        // The only test that signs in through the screens, and the first to run by name.
        val home = signedInHome()
        val host = dashboard(home)
        waitFor { host.childFragmentManager.fragments.any { it is RecyclerFragment } }
        val card = host.childFragmentManager.fragments.first { it is RecyclerFragment }.requireView()
        // The card's header text appears once its data has loaded.
        waitFor { card.findViewById<TextView>(R.id.state_list_message).text == "Birthdays" }
        card.findViewById<TextView>(R.id.actionView).run { assertEquals("See all", text); performClick() }
        assertEquals(UpcomingBirthdaysActivity::class.java.name, follow(home).component!!.className)
        val way = host.requireView().findViewById<TextView>(R.id.company_text)
        // Non-empty text and a real height, so the link is visible and tappable.
        assertTrue(way.text.isNotEmpty() && way.height > 0)
        way.performClick()
        // Tapping the company link moves the home screen's navigation to DashboardFragment.
        val dashboard = shown(home) as DashboardFragment
        val tabs = dashboard.requireView().findViewById<TabLayout>(R.id.tab_layout)
        waitFor { tabs.tabCount > 0 }
        // Exactly these two tabs, in this order.
        assertEquals(listOf("Birthdays", "Work Anniversaries"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
    }

    @Test
    fun j39_milestonesCardAndList() {
        val home = home("eva")
        val host = dashboard(home)
        waitFor { host.childFragmentManager.fragments.any { it is GroupListFragment } }
        val card = host.childFragmentManager.fragments.first { it is GroupListFragment } as GroupListFragment
        // Either outcome, items or an empty state, ends the wait; only an error state fails the
        // test.
        waitFor { card.groupAdapter.items.isNotEmpty() || card.binding.stateList.emptyState.visibility == View.VISIBLE }
        assertFalse(card.binding.stateList.errorState.visibility == View.VISIBLE)
        card.binding.stateList.messageText.performClick()
        assertEquals(UpcomingMilestonesActivity::class.java.name, follow(home).component!!.className)
    }

    @Test
    fun j40_inboxRowsAndBadge() {
        val home = home("eva")
        val inbox = tab<NotificationFragment>(home, R.id.notificationsFragment)
        // Waits for two rows before reading their text.
        waitFor { rows(inbox).size == 2 }
        // Each row's last TextView holds its message; the two must appear in this order.
        assertEquals(listOf("Your headphones are on their way.", "Diego Ramos recognized you: Team Player"),
            rows(inbox).map { r -> views(r).filterIsInstance<TextView>().last().text.toString() })
        // The badge matches the two unread rows.
        assertEquals(2, badge(home))
    }

    @Test
    fun j41_openingANotificationReadsIt() {
        // A seed user with one unread notification.
        val home = home("bruno")
        val inbox = tab<NotificationFragment>(home, R.id.notificationsFragment)
        waitFor { rows(inbox).size == 1 && badge(home) == 1 }
        rows(inbox)[0].performClick()
        val post = follow(home)
        // The tap opens the post with id "1002", passed as the "WallPostId" extra.
        assertEquals(WallPostActivity::class.java.name to "1002", post.component!!.className to post.getStringExtra("WallPostId"))
        waitFor { badge(home) == 0 }
        // The store itself must show the notification read, so the change reached the server and
        // not only the badge.
        assertEquals(0, unread("u-002"))
    }

    @Test
    fun j42_markAllRead() {
        val home = home("eva")
        val inbox = tab<NotificationFragment>(home, R.id.notificationsFragment)
        waitFor { rows(inbox).size == 2 && badge(home) == 2 }
        // Runs the menu item as a tap would, without touching the sheet's views.
        menu(inbox).performIdentifierAction(R.id.markReadItem, 0)
        waitFor { badge(home) == 0 }
        // No unread notification may remain in the store for guid u-005.
        assertEquals(0, unread("u-005"))
    }

    @Test
    fun j43_oneSwitchKeepsTheOthers() {
        val home = home("eva")
        val inbox = tab<NotificationFragment>(home, R.id.notificationsFragment)
        menu(inbox).performIdentifierAction(R.id.editSettingsItem, 0)
        // The settings item opens the notification settings screen.
        val settings = open(follow(home)) as EditUserNotificationSettingsActivity
        val list = settings.findViewById<RecyclerView>(R.id.edit_user_notification_settings_activity_list)
        waitFor { list.childCount > 0 }
        // Turns off only the first row's Push switch, found by its content description.
        views(list.getChildAt(0)).first { it.contentDescription == "Push" }.performClick()
        // Reads the stored values of settings entry ns-001 under the store's lock on each call, so
        // waitFor sees changes.
        val values = { synchronized(StubServer.store) { StubServer.store["notificationSettings"].first { it.str("guid") == "ns-001" }["values"] as JsonObject } }
        waitFor { values().bool("pushOptIn") == false }
        // Email stays on: a single switch change leaves the other stored values as they were.
        assertEquals(true, values().bool("emailOptIn"))
        // Each switch shows its word beside it.
        assertTrue(Drive.texts(list.getChildAt(0)).containsAll(listOf("Email", "Push")))
        // The locked category's switch is refused, with a message, and shows the stored value (on) again.
        val push = { views((0 until list.childCount).map { list.getChildAt(it) }.first { "Security" in Drive.texts(it) }).first { it.contentDescription == "Push" } as ImageView }
        Drive.tap(push())
        waitFor { views(settings.window.decorView).any { it is TextView && it.text == settings.getString(R.string.save_changes_error) } }
        // createdFromResId tells which drawable the switch now shows, here the "on" icon.
        waitFor { shadowOf(push().drawable).createdFromResId == R.drawable.ic_push_on }
        Drive.tap(views(settings.findViewById(R.id.toolbar)).first { it is ImageButton })
        // Tapping the toolbar's first ImageButton must finish the settings screen.
        assertTrue(settings.isFinishing)
    }

    /** The inbox's menu sheet, opened from its menu control. */
    private fun menu(inbox: NotificationFragment): android.view.Menu {
        inbox.requireView().findViewById<View>(R.id.notifications_menu).performClick()
        // The sheet's view is created after the click, so its menu can only be read once the
        // tagged fragment has a view.
        waitFor { inbox.childFragmentManager.findFragmentByTag("NotificationsActionsBottomSheetFragment")?.view != null }
        val sheet = inbox.childFragmentManager.findFragmentByTag("NotificationsActionsBottomSheetFragment") as NotificationMenuSheet
        return sheet.requireView().findViewById<NavigationView>(R.id.navView).menu
    }
}
