/*
 * Exercises the directory, users' walls and team pages against StubServer: searching and filtering
 * people, following users and teams, paging a long list, uploading a profile photo and editing
 * one's own profile. Checks cover both the shown views and the users stored on the server.
 * people() prepares WorkManager, accepts the EULA and waits for the company sync before opening
 * the directory. wall() resumes a user's wall only after the company's features are loaded,
 * keeping its controller in wallScreen so a test can recreate it. Taps go through performClick,
 * Drive.tap, or real touch events in tapAt and touch, which reach whatever view lies under the
 * point.
 */
package com.galneto.recognition360

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.*
import android.view.inputmethod.EditorInfo
import android.widget.*
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.galneto.recognition360.Drive.texts
import app.directory.DirectoryFilterDialogFragment
import app.directory.DirectoryFilterSheet
import app.directory.OrganizationMenuDialog
import app.directory.UserActionsSheet
import app.feed2.UserFeedFragment
import app.search.SearchFragment
import app.search.SearchResultsFragment
import app.settings.MobileAppSettingsStore
import app.sheets.NavigationSheet
import com.galneto.recognition360.ui.activities.*
import com.galneto.recognition360.ui.activities.recognition.GiveRecognitionActivity
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.skydoves.androidveil.VeilRecyclerFrameView
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.StubServer
import stubs.str
import stubs.strs
import stubs.with

/** The people jobs from the directory and the users' walls, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class PeopleJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun backend() { StubServer.start() }
        @AfterClass @JvmStatic fun stopBackend() = StubServer.stop()
    }

    /**
     * Reads a user from the store under its lock. !! fails the test when the guid is missing.
     */
    private fun stored(guid: String) = synchronized(StubServer.store) { StubServer.store.find("users", guid)!! }

    /**
     * Polls for the first fragment of type T that has a view. fm is a lambda, so each poll reads
     * the current fragment list.
     */
    private inline fun <reified T : Fragment> fragment(crossinline fm: () -> List<Fragment>): T {
        var found: T? = null
        Drive.waitFor { found = fm().filterIsInstance<T>().firstOrNull { it.view != null }; found != null }
        return found!!
    }

    /** The directory's people tab, signed in as [user]: the launcher's start syncs the company (its features) through its worker. */
    private fun people(user: String): SearchFragment {
        val app = ApplicationProvider.getApplicationContext<App>()
        app.applicationInfo.processName = app.packageName
        // WorkManager is given a delegate built from the app's own configuration before the
        // launcher starts, so the CompanyDataSync work below runs on it.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, app.workManagerConfiguration))
        val home = Drive.home(user)
        // The EULA is marked accepted before MainActivity starts.
        runBlocking { MobileAppSettingsStore(app).dataStore.edit { it[MobileAppSettingsStore.acceptedEula] = true } }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Waits until the first work of the unique CompanyDataSync chain reaches a finished state.
        // Any finished state, failure included, ends the wait.
        Drive.waitFor { WorkManager.getInstance(app).getWorkInfosForUniqueWork("CompanyDataSync").get().firstOrNull()?.state?.isFinished == true }
        val directory = Drive.open(Intent(home, UserDirectoryActivity::class.java)) as FragmentActivity
        // The first directory fragment with a view is taken as the SearchFragment that the return
        // type names.
        return fragment { directory.supportFragmentManager.fragments }
    }

    /**
     * The texts of the list under the fragment's veil_recycler_view, which callers compare as
     * whole strings.
     */
    private fun rows(f: Fragment) = texts(f.requireView().findViewById(R.id.veil_recycler_view))

    /** [name]'s row in [f]'s list, scrolled to as a finger does. */
    private fun row(f: Fragment, name: String): View {
        val list = f.requireView().findViewById<VeilRecyclerFrameView>(R.id.veil_recycler_view)
        // Each pass that misses name scrolls the inner RecyclerView down one list height and
        // yields false.
        Drive.waitFor { name in rows(f) || false.also { list.getRecyclerView().run { scrollBy(0, height) } } }
        // FIND_VIEWS_WITH_TEXT matches case-insensitively on text containing name. The first
        // match's parent is returned as the row.
        return list.withText(name).parent as View
    }

    /** A user's wall as a tap on [name]'s directory row opens it. */
    private fun wall(search: SearchFragment, name: String): UserFeedActivity {
        // Climbs from the row to the first ancestor with a click listener and taps it.
        generateSequence(row(search, name)) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        // The screen starts once the company's features are read, as its header reads them.
        val wall = Robolectric.buildActivity(UserFeedActivity::class.java, Drive.follow(search.requireActivity())).create()
        Drive.waitFor { wall.get().viewModel.uploadQueue.companyFeatures.isNotEmpty() }
        // Kept so a test can recreate this same wall later.
        wallScreen = wall
        return wall.start().postCreate(null).resume().visible().get()
    }
    /**
     * Reading this before any wall() call throws, since it is lateinit.
     */
    private lateinit var wallScreen: org.robolectric.android.controller.ActivityController<UserFeedActivity>

    /**
     * first() throws when no view under this one has the text.
     */
    private fun View.withText(text: String): View = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.first()

    /** Taps the screen where [view] shows, as a finger does: it must lie within the screen, and the tap reaches whatever view is on top there. */
    private fun tapAt(view: View) {
        // Window coordinates of the view's top-left corner.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val screen = view.rootView
        // For example, a 100x40 view at (1000, 20) on a 1080-wide screen fails, because 1000 + 100
        // > 1080.
        check(view.isShown && view.width > 0 && at[0] >= 0 && at[1] >= 0 && at[0] + view.width <= screen.width && at[1] + view.height <= screen.height) { "${view.javaClass.simpleName} at ${at.toList()} ${view.width}x${view.height} is not within the ${screen.width}x${screen.height} screen" }
        // The tap lands at the view's centre.
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = android.os.SystemClock.uptimeMillis()
        // A down and an up at the same time and point make a click. Each event is recycled after
        // it is dispatched.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) MotionEvent.obtain(time, time, action, x, y, 0).also { screen.dispatchTouchEvent(it) }.recycle()
        // Idling runs whatever the up event posted to the main looper.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
    }

    /**
     * Taps at horizontal position x and the vertical middle, in the view's own coordinates, so a
     * chosen part of a field, such as its right edge, can be hit.
     */
    private fun touch(view: View, x: Float) {
        val time = android.os.SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) MotionEvent.obtain(time, time, action, x, view.height / 2f, 0).also { view.dispatchTouchEvent(it) }.recycle()
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
    }

    /**
     * The resource id the fab's drawable was created from, so the star state can be compared with
     * R.drawable ids.
     */
    private fun star(fab: ImageView) = shadowOf(fab.drawable).createdFromResId

    @Test fun directorySearchesAndFiltersPeople() {
        val search = people("ana")
        Drive.waitFor { rows(search).containsAll(listOf("Carla Mendes", "Diego Ramos")) }
        val bar = search.requireView().findViewById<EditText>(R.id.search_bar)
        // Each triple is a query, a name that must show, and a name that must not.
        for ((text, shown, hidden) in listOf(Triple("Mendes", "Carla Mendes", "Diego Ramos"), Triple("developer", "Filipe Nunes", "Carla Mendes"))) {
            bar.setText(text)
            bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            Drive.waitFor { shown in rows(search) && hidden !in rows(search) }
        }
        // A tap in the field keeps the search; one on its clear icon clears it.
        bar.requestFocus()
        touch(bar, bar.width / 2f)
        assertEquals("developer", bar.text.toString())
        // x lies just inside the right padding, where the field's clear icon is touched.
        touch(bar, bar.width - bar.paddingRight - 1f)
        Drive.waitFor { rows(search).containsAll(listOf("Carla Mendes", "Diego Ramos")) }
        // In the directory, back_button is the Filters action, checked by its description and
        // drawable before the tap.
        Drive.tap(search.requireView().findViewById<ImageButton>(R.id.back_button).also { assertEquals("Filters", it.contentDescription); assertNotNull(it.drawable) })
        val dialog = fragment<DirectoryFilterDialogFragment> { search.childFragmentManager.fragments }
        val groups = dialog.requireView().findViewById<AutoCompleteTextView>(R.id.group_dropdown)
        Drive.waitFor { groups.adapter != null }
        val engineering = (0 until groups.adapter.count).first { groups.adapter.getItem(it) == "Engineering" }
        // The dropdown's item click listener is called directly at Engineering's position, with a
        // null view and parent.
        groups.onItemClickListener.onItemClick(null, null, engineering, 0)
        dialog.requireView().findViewById<TextView>(R.id.apply_button).also { assertEquals("Apply", it.text) }.performClick()
        Drive.waitFor { rows(search).containsAll(listOf("Diego Ramos", "Evie Lopes", "Filipe Nunes")) && "Carla Mendes" !in rows(search) }
        // Opened again and applied unchanged, the filter keeps its group.
        val group = search.viewModel.filterState.groupGuid
        Drive.tap(search.requireView().findViewById<ImageButton>(R.id.back_button))
        // The first dialog is excluded so only the reopened one is found.
        val again = fragment<DirectoryFilterDialogFragment> { search.childFragmentManager.fragments.filter { it !== dialog } }
        again.requireView().findViewById<TextView>(R.id.apply_button).performClick()
        assertEquals(group, search.viewModel.filterState.groupGuid)
    }

    @Test fun aUsersWallShowsWhomTheyFollowAndTheirPosts() {
        val wall = wall(people("diego"), "Evie Lopes")
        Drive.waitFor { texts(wall.findViewById(R.id.recipients_list)).containsAll(listOf("Diego Ramos", "Filipe Nunes")) }
        // Page 1 of the pager holds the user's posts.
        wall.findViewById<ViewPager2>(R.id.view_pager).currentItem = 1
        val posts = fragment<UserFeedFragment> { wall.supportFragmentManager.fragments }
        Drive.waitFor { texts(posts.view).any { it.startsWith("Eva paired with the iOS team") } }
        // Turned, the wall's posts are still Evie's, not those of Diego, who is signed in.
        wallScreen.recreate()
        val turned = fragment<UserFeedFragment> { wallScreen.get().supportFragmentManager.fragments }
        Drive.waitFor { texts(turned.view).any { it.startsWith("Eva paired with the iOS team") } }
        assertFalse(texts(turned.view).any { it.startsWith("Both offices close at noon") })
    }

    @Test fun followAndUnfollowUsersAndTeams() {
        val search = people("ana")
        // first_image on a row opens that user's actions sheet.
        Drive.tap(row(search, "Carla Mendes").findViewById(R.id.first_image))
        val sheet = fragment<UserActionsSheet> { search.childFragmentManager.fragments }
        assertTrue(sheet.requireView().findViewById<NavigationView>(R.id.navigation_view).menu.findItem(R.id.menu_give_recognition).isVisible)

        // Ana follows Diego; she follows Bru from his wall, then unfollows him, reading the star each time.
        val wall = wall(search, "Bru Costa")
        // Waits until the wall has loaded Bru, whose id u-002 the view model keeps in email, and
        // shows the fab.
        Drive.waitFor { wall.viewModel.email == "u-002" && wall.binding.fab.isShown }
        // Before any tap, the fab shows the follow icon.
        assertEquals(R.drawable.ic_follow, star(wall.binding.fab))
        // The first pass follows and expects the filled star. The second unfollows and expects the
        // border star.
        for ((follows, icon) in listOf(true to R.drawable.ic_star_24_dp, false to R.drawable.ic_star_border_24_dp)) {
            tapAt(wall.binding.fab)
            assertEquals(icon, star(wall.binding.fab))
            // The stored list and the view model must agree before the next pass.
            Drive.waitFor { ("u-002" in stored("u-001").strs("followingUsers")!!) == follows && wall.viewModel.isFavorite == follows }
            // u-004 stays first because Ana already follows Diego, and u-002 is appended only
            // while followed: [u-004, u-002], then [u-004].
            assertEquals(listOf("u-004") + listOf("u-002").filter { follows }, stored("u-001").strs("followingUsers"))
        }
        // The give button, worded with the company's label, opens the recognition for Bru.
        assertEquals("Give Kudos", wall.binding.button.text.toString())
        tapAt(wall.binding.button)
        assertEquals(GiveRecognitionActivity::class.java.name, Drive.follow(wall).component!!.className)

        val team = Drive.open(Intent(wall, OrganizationFeedActivity::class.java).putExtra("OrganizationGuid", "ou-eng")) as OrganizationFeedActivity
        val give = team.findViewById<Button>(R.id.organization_feed_activity_button)
        // The team page must open as followed, with Ana's selection and the team's name loaded.
        Drive.waitFor { team.feedViewModel.isFavorite && team.feedViewModel.selection.guid == "u-001" && team.findViewById<TextView>(R.id.first_text).text == "Engineering" }
        assertEquals("Give Kudos", give.text.toString())
        // Tapping the floating button unfollows the team, and the border star shows at once.
        team.findViewById<ImageView>(R.id.floating_button).run { tapAt(this); assertEquals(R.drawable.ic_star_border_24_dp, star(this)) }
        Drive.waitFor { "ou-eng" !in stored("u-001").strs("followingOrgUnits")!! }
        tapAt(give)
        assertEquals(GiveRecognitionActivity::class.java.name, Drive.follow(team).component!!.className)
    }

    @Test fun teamsShowTheirKindsActionsAndFilter() {
        val directory = people("ana").requireActivity()
        // Tab 1 is the teams list.
        Drive.tap(directory.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.view)
        val teams = fragment<SearchResultsFragment> { directory.supportFragmentManager.fragments }
        Drive.waitFor { rows(teams).containsAll(listOf("Engineering", "Department")) }
        Drive.tap(row(teams, "Engineering").findViewById(R.id.first_image))
        val actions = fragment<OrganizationMenuDialog> { teams.childFragmentManager.fragments }
        val menu = actions.requireView().findViewById<NavigationView>(R.id.organization_navigation_view).menu
        // A team's menu must show exactly one visible action.
        Drive.waitFor { (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }.map { it.title.toString() } == listOf("Give recognition") }
        actions.dismiss()
        Drive.tap(teams.requireView().findViewById(R.id.btn_filters))
        val filter = fragment<DirectoryFilterSheet> { teams.childFragmentManager.fragments }
        // texts returns the sheet's strings in view order, so order matters here.
        assertEquals(listOf("Cancel", "Apply", "Only teams I follow"), texts(filter.requireView()))
        // Turned with both sheets shown, the screen is made again without a crash.
        Drive.tap(row(teams, "Engineering").findViewById(R.id.first_image))
        fragment<OrganizationMenuDialog> { teams.childFragmentManager.fragments.filter { it !== actions } }
        // The always-true wait only hands the rebuilt screen one pass of Drive.waitFor, and a
        // crash there fails the test.
        directory.recreate()
        Drive.waitFor { true }
    }

    @Test fun directoryPagesPastFiftyPeople() {
        synchronized(StubServer.store) {
            // Seventy copies of u-006 with new ids and names. %02d pads the number, so 7 becomes
            // "Extra 07".
            for (i in 1..70) StubServer.store["users"] += stored("u-006").with("guid" to "u-x$i", "id" to "u-x$i", "firstName" to "Zoe", "lastName" to "Extra %02d".format(i), "userName" to "zoe$i")
        }
        // The 70th extra user is found only once the list has loaded its later pages.
        row(people("ana"), "Zoe Extra 70")
        // The extra users are removed so later tests see the usual directory. This line does not
        // run if row fails.
        synchronized(StubServer.store) { StubServer.store["users"].removeAll { it.str("firstName") == "Zoe" } }
    }

    @Test fun ownPhotoIsUploadedFromTheWall() {
        val wall = wall(people("eva"), "Evie Lopes")
        Drive.waitFor { wall.viewModel.email == "u-005" && wall.binding.fab.isShown }
        // On one's own wall, the fab opens the photo sheet instead of following.
        wall.binding.fab.performClick()
        val sheet = fragment<NavigationSheet> { wall.supportFragmentManager.fragments }
        val menu = sheet.requireView().findViewById<NavigationView>(R.id.navigationView).menu
        assertFalse(menu.findItem(R.id.takeMedia).isVisible)
        // performIdentifierAction returns true when the item's action ran.
        assertTrue(menu.performIdentifierAction(R.id.selectMedia, 0))
        // The pick request is started for a result and goes out as ACTION_GET_CONTENT.
        val pick = shadowOf(wall).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        // The picked image is a small file written to the cache directory.
        val photo = File(wall.cacheDir, "photo.png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10)) }
        // Returning that file as the pick result makes the wall start UCrop on it.
        shadowOf(wall).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val crop = shadowOf(wall).nextStartedActivityForResult.intent
        assertEquals(UCropActivity::class.java.name, crop.component!!.className)
        // The crop result points at the same file through UCrop's output URI extra.
        shadowOf(wall).receiveResult(crop, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(photo)))
        // Waits until the stored user's string form contains "Large" anywhere.
        Drive.waitFor { stored("u-005").toString().contains("Large") }
    }

    @Test fun ownProfileIsEditedAndAnEmptyFirstNameRefused() {
        val wall = wall(people("ana"), "Ana Silva")
        Drive.waitFor { wall.viewModel.email == "u-001" && wall.binding.button.isShown }
        assertEquals("Pick a photo", wall.binding.fab.contentDescription) // the camera's word, not Follow
        wall.binding.button.performClick()
        // The button on one's own wall starts the edit screen.
        val edit = Drive.open(Drive.follow(wall)) as EditUserInfoActivity
        Drive.waitFor { edit.binding.txtFirstName.text.toString() == "Ana" }
        assertEquals("Silva", edit.binding.txtLastName.text.toString())
        assertTrue(edit.binding.birthdaySwitch.isChecked)
        // The birthday (March 14, at midnight UTC) shows its month in the month field.
        assertEquals("March", edit.binding.monthInput.text.toString())
        // Name, title, department and location show the profile's values and can't be edited (Save doesn't send them)
        assertEquals(listOf("Ana Silva", "Head of Sales", "Sales", "US"),
            listOf(edit.binding.nameInput, edit.binding.titleInput, edit.binding.departmentInput, edit.binding.locationInput).map { it.text.toString() })
        assertFalse(listOf(edit.binding.nameInput, edit.binding.titleInput, edit.binding.departmentInput, edit.binding.locationInput).any { it.isEnabled })
        edit.binding.txtFirstName.setText("")
        // Saving with an empty first name shows its error.
        shadowOf(edit).clickMenuItem(R.id.save)
        Drive.waitFor { edit.binding.txtFirstNameError.isShown }
        edit.binding.txtFirstName.setText("Ana")
        // A birthday without its day is not saved, and the form stays
        val day = edit.binding.dayInput.text.toString()
        edit.binding.dayInput.setText("")
        shadowOf(edit).clickMenuItem(R.id.save)
        // Checked right after Save, without waiting, so the form must not have started to finish.
        assertFalse(edit.isFinishing)
        edit.binding.dayInput.setText(day)
        edit.binding.txtLastName.setText("Silva Costa")
        shadowOf(edit).clickMenuItem(R.id.save)
        Drive.waitFor { edit.isFinishing }
        assertEquals("Silva Costa", stored("u-001").str("lastName"))
        assertEquals("Ana", stored("u-001").str("firstName"))
        // showBirthday is compared through toString, so a boolean true and the string "true" both
        // pass.
        assertEquals("true", stored("u-001")["showBirthday"].toString())
        // A profile that doesn't load says so, and a save then keeps the stored fields the form lacks
        val ana = stored("u-001")
        // Marking Ana inactive in the store is how this test makes the profile load fail.
        synchronized(StubServer.store) { StubServer.store.save("users", ana.with("isActive" to false)) }
        wall.binding.button.performClick()
        val failed = Drive.open(Drive.follow(wall)) as EditUserInfoActivity
        // The snackbar's text is found by the material library's snackbar_text id.
        Drive.waitFor { failed.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() == failed.getString(R.string.error_loading_profile) }
        failed.binding.txtFirstName.setText("Ana")
        failed.binding.txtLastName.setText("Silva")
        shadowOf(failed).clickMenuItem(R.id.save)
        Drive.waitFor { ShadowToast.getTextOfLatestToast() == failed.getString(R.string.error_loading_profile) }
        // Ana is made active again before the last asserts, so those asserts leave the store
        // restored whatever they find.
        synchronized(StubServer.store) { StubServer.store.save("users", stored("u-001").with("isActive" to true)) }
        assertFalse(failed.isFinishing)
        // employeeId, userName and title must keep their stored values, since the form does not
        // hold them.
        assertEquals(listOf("E001", "ana", "Head of Sales"), listOf("employeeId", "userName", "title").map { stored("u-001").str(it) })
    }
}
