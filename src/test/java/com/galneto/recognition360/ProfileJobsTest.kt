/*
 * Robolectric tests that sign a fixture user in, move through the home screen's bottom-navigation
 * tabs, and check several areas against records in StubServer.store: the More list, the settings
 * screen, language picking, the left-menu profile and awards, the feed panel, and sign-out. The
 * server starts once for the class. signedIn seeds the company features and site settings before
 * each home screen is built, and the @After hook removes them again. The helpers chain together:
 * tab selects a destination, more opens the right-menu list, and settingsScreen clicks that list's
 * settings row and returns the nested SettingsFragment.
 */
package com.galneto.recognition360

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.children
import androidx.datastore.preferences.core.edit
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import androidx.recyclerview.widget.RecyclerView
import app.employee.EmployeeInfoFragment
import app.feed.SettingsFragment
import app.http.client2.ModuleProviders
import app.recognition2.RecognitionRepository
import app.recognition2.SecurePreferences
import app.repository.SettingsRepository
import app.settings.CompanySettingsStore
import app.settings.CompanyStore
import app.settings.MobileAppSettingsStore
import app.signedInAs
import com.galneto.recognition360.Drive.follow
import com.galneto.recognition360.Drive.home
import com.galneto.recognition360.Drive.open
import com.galneto.recognition360.Drive.shown
import com.galneto.recognition360.Drive.texts
import com.galneto.recognition360.Drive.waitFor
import com.galneto.recognition360.ui.activities.MainNavigationActivity
import com.galneto.recognition360.ui.activities.MyAwardsActivity
import com.galneto.recognition360.ui.activities.UserDirectoryActivity
import com.galneto.recognition360.ui.activities.login.LoginWithEmailActivity
import com.galneto.recognition360.ui.activities.webui.RedeemAwardActivity
import com.galneto.recognition360.ui.fragments.MyProfileFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.skydoves.androidveil.VeilRecyclerFrameView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import locale.LocaleUtils
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.StubServer
import stubs.obj
import stubs.str
import stubs.strs

/** The profile, rewards, More and settings jobs, from the home screen's tabs, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {
    /**
     * One server serves the whole class, so every test reads and writes the same StubServer.store.
     * Each access below locks on that store object.
     */
    companion object {
        @BeforeClass @JvmStatic fun backend() { StubServer.start() }
        @AfterClass @JvmStatic fun stopBackend() = StubServer.stop()
    }

    /**
     * These are getters, not stored values. Each read takes App.instance and builds a new
     * MobileAppSettingsStore over it, so they only work after Robolectric has created the
     * application.
     */
    private val app get() = App.instance
    private val settings get() = MobileAppSettingsStore(app).dataStore

    /**
     * Returns the first direct child whose texts contain title exactly. It throws
     * NoSuchElementException when no bound row shows it, which is why callers wait for rows before
     * calling it.
     */
    private fun row(list: RecyclerView, title: String): View = list.children.first { title in texts(it) }

    /** [user]'s home screen, with the company features and site settings the signed-in start's company sync stores. */
    private fun signedIn(user: String): MainNavigationActivity {
        // The first company's features are read before signing in. The !! makes a fixture company
        // with no features list fail here rather than deep inside a screen.
        val features = synchronized(StubServer.store) { StubServer.store["companies"].first().strs("features")!! }
        signedInAs(user)
        runBlocking {
            // Features are stored as one comma-joined string, so a list of a and b becomes "a,b".
            // runBlocking makes sure this write and the site-settings write below have finished
            // before home builds screens that read them.
            CompanyStore(app).dataStore(app).edit { it[CompanyStore.companyFeatures] = features.joinToString(",") }
            SettingsRepository(CompanySettingsStore(app)).updateSettings(RecognitionRepository(ModuleProviders.createPresenter(null), ModuleProviders.createWorker(null)).loadSiteSettings())
        }
        return home(user)
    }

    /**
     * Undoes what signedIn wrote: the features key is removed and every company setting is
     * cleared. A later test that signs in as another user therefore does not inherit this
     * company's flags.
     */
    @After fun forgetCompany() { runBlocking { CompanyStore(app).dataStore(app).edit { it.remove(CompanyStore.companyFeatures) }; CompanySettingsStore(app).dataStore.edit { it.clear() } } }

    /**
     * Setting selectedItemId runs the navigation view's own selection handling, the same path a
     * tap on the item takes.
     */
    private fun tab(home: MainNavigationActivity, id: Int) { home.findViewById<BottomNavigationView>(R.id.bottomnavigationview).selectedItemId = id }

    private fun more(home: MainNavigationActivity): RecyclerView {
        tab(home, R.id.rightMenuFragment)
        // The right-menu list belongs to the fragment shown after the tab switch, not to the
        // activity layout.
        val list = shown(home).requireView().findViewById<RecyclerView>(R.id.right_menu_fragment_list)
        // Rows are bound asynchronously, so the list is returned only once it has at least one
        // child. Before that, row lookups would find nothing.
        waitFor { list.childCount > 0 }
        return list
    }

    private fun settingsScreen(home: MainNavigationActivity): SettingsFragment {
        row(more(home), app.getString(R.string.menu_settings)).performClick()
        // The click goes through the nav controller, so the destination id is polled before the
        // fragment is looked up.
        waitFor { home.navController.currentDestination?.id == R.id.tbySettingsFragment }
        // SettingsFragment is a child of the shown destination fragment, so it is taken from that
        // child manager. The cast fails if none is attached.
        return shown(home).childFragmentManager.fragments.first { it is SettingsFragment } as SettingsFragment
    }

    @Test
    fun moreListsTheAllowedRowsAndEachOpensItsScreen() {
        val home = signedIn("eva")
        val list = more(home)
        // The signed-in user's company features must yield exactly these four rows in this order.
        // An extra, missing or reordered row fails the list equality.
        assertEquals(listOf(R.string.menu_directory, R.string.qna_menu, R.string.menu_settings, R.string.menu_logout).map(app::getString), texts(list))
        row(list, app.getString(R.string.qna_menu)).performClick()
        waitFor { home.navController.currentDestination?.id == R.id.faqFragment }
    }

    @Test
    fun settingsStoreTheThemeAndShowTheStoredChoices() {
        // Clearing the store and then allowing analytics means the switch's checked state below
        // can only come from this write.
        runBlocking { settings.edit { it.clear(); it[MobileAppSettingsStore.allowAnalytics] = true } }
        val screen = settingsScreen(signedIn("eva"))
        // The checked state is polled because the stored value may not be bound yet when the
        // screen first appears.
        waitFor { screen.findPreference<SwitchPreferenceCompat>("allow_app_analytics")!!.isChecked }
        try {
            // Dark on a light system: the screen is recreated while the choice is saved.
            screen.findPreference<ListPreference>("dark_mode")!!.callChangeListener("Dark")
            // The DataStore is read directly: choosing "Dark" must store darkMode as true.
            waitFor { runBlocking { settings.data.first()[MobileAppSettingsStore.darkMode] } == true }
            // A fresh sign-in and settings screen show that the choice is read back from storage,
            // not kept by the earlier fragment.
            val again = settingsScreen(signedIn("eva"))
            waitFor { again.findPreference<ListPreference>("dark_mode")!!.value == "Dark" }
        } finally {
            // Default night mode is process-wide in AppCompatDelegate. It is reset even on
            // failure, so later tests do not render in dark mode.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    @Test
    fun pickingALanguageStoresItAndRestartsHomeInIt() {
        val home = signedIn("eva")
        val language = settingsScreen(home).findPreference<Preference>("language_code")!!
        // The summary must equal the display name of the language code saved on the user's server
        // record. The !! fails if the fixture user has no language.
        assertEquals(LocaleUtils.getLanguageName(synchronized(StubServer.store) { StubServer.store["users"].first { it.str("userName") == "eva" }.str("language")!! }), language.summary)
        language.performClick()
        // follow(home) yields the Intent that the click started, and open launches it as the
        // language-list activity.
        val languages = open(follow(home))
        val rows = languages.findViewById<RecyclerView>(R.id.language_setting_activity_list)
        // The language list must bind exactly four rows before one is chosen.
        waitFor { rows.childCount == 4 }
        Drive.tap(row(rows, LocaleUtils.getLanguageName("en-GB")).findViewById(R.id.user_selection_row_text))
        val restart = follow(languages)
        // The language screen must restart home with the chosen code as the languageCode extra.
        // Both parts are compared as one pair, so a wrong target and a wrong code are reported
        // together.
        assertEquals(MainNavigationActivity::class.java.name to "en-GB", restart.component?.className to restart.getStringExtra("languageCode"))
        // Picking also writes the code onto the user's record in the server store.
        assertEquals("en-GB", synchronized(StubServer.store) { StubServer.store["users"].first { it.str("userName") == "eva" }.str("language") })
        // the restarted home's settings show the new language (the renewed credentials carry it)
        assertEquals(LocaleUtils.getLanguageName("en-GB"), settingsScreen(open(restart) as MainNavigationActivity).findPreference<Preference>("language_code")!!.summary)
    }

    /**
     * Opens the left tab and checks that the first text in the menu is the profile label. It then
     * waits for contentFrame to hold MyProfileFragment and returns both the menu host and that
     * fragment.
     */
    private fun leftMenu(user: String = "eva"): Pair<androidx.fragment.app.Fragment, MyProfileFragment> {
        val home = signedIn(user)
        tab(home, R.id.leftMenuFragment)
        val menu = shown(home)
        assertEquals(app.getString(R.string.menuProfile), texts(menu.requireView()).first())
        waitFor { menu.childFragmentManager.findFragmentById(R.id.contentFrame) is MyProfileFragment }
        return menu to menu.childFragmentManager.findFragmentById(R.id.contentFrame) as MyProfileFragment
    }

    @Test
    fun leftMenuListsItsRowsAndShowsEach() {
        val (menu, _) = leftMenu()
        val rows = menu.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Expects three rows: profile, employee info and wall. Row 1 swaps contentFrame to
        // EmployeeInfoFragment, and row 0 swaps back. The return counts as done once the profile
        // in contentFrame has a fragment in its third tab container.
        waitFor { rows.childCount == 3 }
        assertEquals(listOf(R.string.menuProfile, R.string.employeeInfo, R.string.menuWall).map(app::getString), texts(rows))
        rows.getChildAt(1).performClick()
        waitFor { menu.childFragmentManager.findFragmentById(R.id.contentFrame) is EmployeeInfoFragment }
        rows.getChildAt(0).performClick()
        waitFor { (menu.childFragmentManager.findFragmentById(R.id.contentFrame) as? MyProfileFragment)?.childFragmentManager?.findFragmentById(R.id.fragmentContainerTab3) != null }
    }

    @Test
    fun myProfileTabsShowThePointsHistoryAndTheOrders() {
        val tabs = leftMenu().second.childFragmentManager
        // The profile's tabs and card are fragments in its child manager. The test waits until
        // both the third tab and the card have views.
        waitFor { tabs.findFragmentById(R.id.fragmentContainerTab3)?.view != null && tabs.findFragmentById(R.id.profileFragment)?.view != null }
        waitFor { "Android Developer" in texts(tabs.findFragmentById(R.id.profileFragment)!!.requireView()) }
        // eva may change her photo: the card's photo button shows and opens the photo sheet
        val card = tabs.findFragmentById(R.id.profileFragment)!!
        // The photo button opens a bottom sheet in the card's own child manager, found by tag.
        Drive.tap(card.requireView().findViewById(R.id.edit_profile))
        waitFor { card.childFragmentManager.findFragmentByTag("ProfilePhotoActionsBottomSheetFragment") != null }
        // The points-history button lives on tab 1 and adds a fragment tagged
        // PointsHistoryFragment to the same child manager as the tabs.
        tabs.findFragmentById(R.id.fragmentContainerTab1)!!.requireView().findViewById<View>(R.id.btn_points_history).performClick()
        waitFor { tabs.findFragmentByTag("PointsHistoryFragment")?.view != null }
        // The history list sits inside a VeilRecyclerFrameView, so the inner RecyclerView is taken
        // with getRecyclerView.
        val history = tabs.findFragmentByTag("PointsHistoryFragment")!!.requireView().findViewById<VeilRecyclerFrameView>(R.id.recyclerView).getRecyclerView()
        waitFor { texts(history).any { "Team Player" in it } }
        val entry = history.children.first { texts(it).any { "Team Player" in it } }
        Drive.tap(entry.findViewById(R.id.row_layout)) // the row opens its details
        val details = entry.findViewById<View>(R.id.details_layout)
        // Details are read only once they are visible and laid out with nonzero height. Before
        // that, their texts could be empty or stale.
        waitFor { details.isShown && details.height > 0 }
        // Int entries are resource ids mapped to strings, and the values are literals, all in
        // display order. The numbers add up: a balance of 500 before, plus an amount of 500, gives
        // 1000 after.
        assertEquals(listOf(R.string.points_balance_before, "500", R.string.points_amount, "500", R.string.points_balance_after, "1000").map { if (it is Int) app.getString(it) else it }, texts(details))
        val orders = tabs.findFragmentById(R.id.fragmentContainerTab3)!!.requireView().findViewById<RecyclerView>(R.id.s3)
        // The orders list (id s3) must hold exactly one row. Clicking it adds a sheet tagged
        // OrderDetailsBottomSheetFragment.
        waitFor { orders.childCount == 1 }
        orders.getChildAt(0).performClick()
        waitFor { tabs.findFragmentByTag("OrderDetailsBottomSheetFragment") != null }
    }

    @Test
    fun theCardShowsNoPhotoButtonToWhoMayNotChangeTheirPhoto() {
        val tabs = leftMenu("bruno").second.childFragmentManager
        waitFor { "Account Executive" in texts(tabs.findFragmentById(R.id.profileFragment)?.view) }
        // isShown is false when the button or any ancestor is not visible, so this checks the
        // button cannot be seen, not only its own flag.
        assertFalse(tabs.findFragmentById(R.id.profileFragment)!!.requireView().findViewById<View>(R.id.edit_profile).isShown)
    }

    @Test
    fun anAwardsTabRowRedeemsOnTheCompanysSite() {
        val tabs = leftMenu().second.childFragmentManager
        waitFor { tabs.findFragmentById(R.id.fragmentContainerTab2)?.view != null }
        val awards = tabs.findFragmentById(R.id.fragmentContainerTab2)!!
        val list = awards.requireView().findViewById<RecyclerView>(R.id.history_fragment_list)
        waitFor { list.childCount > 0 }
        val redeem = list.getChildAt(0).findViewById<TextView>(R.id.selectable_item_row_button)
        // Each awards row carries a button labelled with the i_redeem string.
        assertEquals(app.getString(R.string.i_redeem), redeem.text)
        Drive.tap(redeem)
        val web = shadowOf(open(follow(awards.requireActivity())).findViewById<WebView>(R.id.web_view_screen_web_view))
        // The URL is compared as a raw string, so the percent-escaped returnUrl, including the
        // award guid a-001, must match character for character.
        assertEquals("https://acme.example?returnUrl=%2FAwards%2FShopping%2FIndex%3FawardGuid%3Da-001", web.lastLoadedUrl)
    }

    @Test
    fun theFeedPanelShowsPointsBudgetAndUnredeemedAwardsAndOpensTheShop() {
        val home = signedIn("eva")
        shown(home)
        // The test visits notifications and then returns to the feed, so the panel is checked on a
        // return to the feed rather than only on its first load.
        tab(home, R.id.notificationsFragment)
        shown(home)
        tab(home, R.id.feedFragment)
        val feed = shown(home)
        waitFor { feed.childFragmentManager.findFragmentById(R.id.headerLayout)?.view != null }
        val panel = feed.childFragmentManager.findFragmentById(R.id.headerLayout)!!.requireView()
        fun text(id: Int) = panel.findViewById<TextView>(id).text.toString()
        // All three counters must reach their fixture values within the same poll: content 1000,
        // contentAux 1 and input 0.
        waitFor { text(R.id.content) == "1000" && text(R.id.contentAux) == "1" && text(R.id.input) == "0" }
        assertTrue(text(R.id.heading).startsWith("Your ") && text(R.id.footer).endsWith(" to give"))
        panel.findViewById<View>(R.id.AMA).performClick()
        val web = shadowOf(open(follow(home)).findViewById<WebView>(R.id.web_view_screen_web_view))
        // Here the returnUrl in the loaded URL is unescaped. It is polled because the web screen
        // loads after launch.
        waitFor { web.lastLoadedUrl == "https://acme.example?returnUrl=/Awards/Shopping/Index" }
        // The web request must carry a non-empty session token header.
        assertTrue(web.lastAdditionalHttpHeaders["giveawow-auth-token"]!!.isNotEmpty())
        panel.findViewById<View>(R.id.myTeam).performClick()
        panel.findViewById<View>(R.id.wellness).performClick()
        // After myTeam and then wellness are clicked, the intent followed from home must target
        // the user directory.
        assertEquals(UserDirectoryActivity::class.java.name, follow(home).component?.className)
    }

    @Test
    fun anAwardRowOpensItsRedemption() {
        // Only the signed-in home is needed; the awards screen is then launched directly by
        // intent.
        home("eva")
        val awards = open(Intent(app, MyAwardsActivity::class.java))
        val list = awards.findViewById<VeilRecyclerFrameView>(R.id.recycler).getRecyclerView()
        waitFor { list.childCount > 0 }
        // mapNotNull skips rows without a redeem button, and first then picks the first button
        // that has a click listener. It throws if none has one.
        list.children.mapNotNull { it.findViewById<View>(R.id.selectable_item_row_button) }.first { it.hasOnClickListeners() }.performClick()
        val redeem = follow(awards)
        // The redemption intent must target RedeemAwardActivity and carry the award guid a-001 as
        // AwardGuid.
        assertEquals(RedeemAwardActivity::class.java.name to "a-001", redeem.component?.className to redeem.getStringExtra("AwardGuid"))
    }

    @Test
    fun signingOutUnregistersThisDevice() {
        val home = signedIn("eva")
        // One device id is stored locally and one matching record is added for user u-005 on the
        // server, so sign-out has exactly one device to remove.
        SecurePreferences(app).put("DEVICE_ID", "d-eva")
        synchronized(StubServer.store) { StubServer.store["devices"] += obj("deviceId" to "d-eva", "userGuid" to "u-005") }
        row(more(home), app.getString(R.string.menu_logout)).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(LoginWithEmailActivity::class.java.name, follow(home).component?.className)
        // Afterwards no record in the devices collection may carry the local device id.
        assertEquals(0, synchronized(StubServer.store) { StubServer.store["devices"].count { it.str("deviceId") == "d-eva" } })
    }
}
