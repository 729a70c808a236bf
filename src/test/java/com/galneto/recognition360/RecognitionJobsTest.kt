/*
 * Robolectric tests, run with native graphics so views measure real text, that sign users in
 * through AuthViewModel2 with the code the server writes to its log. They then drive recognition
 * flows: recipient picking, the levels sheet, budget warnings, drafts, the gallery, the directory,
 * legacy-site web screens, feed rows and links. Results are checked against StubServer.store
 * (recognitions and pointLog) and against the URL and auth header each WebView last loaded. The
 * helpers build on one another: giveTo uses home, plusMenu, tapRow and pick to reach
 * GiveRecognitionActivity. levels then sends an accepted message and returns the sheet with its
 * current step, which confirmFirstRow or assertWarned act on.
 */
package com.galneto.recognition360

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.http.client2.ModuleProviders
import app.model.Recipient
import app.profile.AuthViewModel2
import app.recognition2.RecognitionRepository
import app.repository.CompanyRepository
import app.repository.MobileAppRepository
import app.repository.SettingsRepository
import app.repository.VerbiageRepository
import app.settings.CompanySettingsStore
import app.settings.CompanyStore
import app.settings.LanguageTextStore
import app.settings.MobileAppSettingsStore
import app.recognition2.SecurePreferences
import app.sheets.FilterSheetFragment
import app.ui.adapters.WallFeedAdapter
import app.directory.UserActionsSheet
import app.search.SearchFragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.navigation.NavigationView
import com.galneto.recognition360.ui.activities.UserDirectoryActivity
import com.galneto.recognition360.Drive.follow
import com.galneto.recognition360.Drive.open
import com.galneto.recognition360.Drive.waitFor
import com.galneto.recognition360.ui.activities.MainNavigationActivity
import com.galneto.recognition360.ui.activities.UserFeedActivity
import com.galneto.recognition360.ui.activities.WallPostActivity
import com.galneto.recognition360.ui.activities.recognition.GiveRecognitionActivity
import com.galneto.recognition360.ui.activities.recognition.SelectRecipientActivity
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.skydoves.androidveil.VeilRecyclerFrameView
import lanvatro.WallPostViewHolder
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import stubs.StubServer
import stubs.int
import stubs.long
import stubs.str
import stubs.strs
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking

/** The recognition jobs, driven from the home screen against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecognitionJobsTest {
    /**
     * One server serves the whole class, so every test shares StubServer.store. Reads and writes
     * lock on that object.
     */
    companion object {
        @BeforeClass @JvmStatic fun backend() { StubServer.start() }
        @AfterClass @JvmStatic fun stopBackend() = StubServer.stop()
    }

    /** The home screen of [user] after the app's sign-in with the code from the stand-in's log (it stores the company, site domain and labels). */
    private fun home(user: String): MainNavigationActivity {
        val app = App.instance
        val api = ModuleProviders.createPresenter(null)
        // The sign-in view model is built from repositories whose stores all sit on App.instance,
        // so what sign-in saves is what the screens opened later read.
        val signIn = AuthViewModel2(SettingsRepository(CompanySettingsStore(app)), api, CompanyRepository(CompanyStore(app)),
            VerbiageRepository(LanguageTextStore(app)), MobileAppRepository(MobileAppSettingsStore(app)),
            RecognitionRepository(api, ModuleProviders.createWorker(null)), SecurePreferences(app))
        // The email comes from the user's record. The !! fails early for an unknown user name or a
        // record without an email.
        val email = synchronized(StubServer.store) { StubServer.store["users"].first { it.str("userName") == user }.str("emailAddress")!! }
        runBlocking { signIn.fetchName(email) }
        // After fetchName, the newest log line for this email is used; last skips codes from
        // earlier sign-ins of the same address. The code is the text after that line's final
        // space.
        val code = File("target/stub-server.log").readLines().last { it.startsWith("sign-in code for $email:") }.substringAfterLast(' ')
        runBlocking { signIn.validateLoginCode(code, email) }
        // validateLoginCode has stored the session by now; Drive.home then opens that user's home
        // screen.
        return Drive.home(user)
    }

    /**
     * Walks the tree depth-first, the root included, collecting views of the given type. A
     * matching view is not descended into, so matching views nested inside another match are not
     * listed.
     */
    private fun <T : View> views(view: View, type: Class<T>): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { views(view.getChildAt(it), type) }
        else -> emptyList()
    }

    /** The web page [screen] loads: the company's site [host] with the returnUrl [path], and the session token in the header. */
    private fun assertLoads(screen: Activity, path: String, host: String = "acme.example") {
        // single fails when the window holds no WebView or more than one.
        val web = shadowOf(views(screen.window.decorView, WebView::class.java).single())
        val url = Uri.parse(web.lastLoadedUrl)
        // getQueryParameter decodes percent escapes, so expected paths are written unescaped. Only
        // host and returnUrl are compared; other query parameters are ignored.
        assertEquals(host to path, url.host to url.getQueryParameter("returnUrl"))
        // The header must equal the stored JWT exactly, not just be present.
        assertEquals(SecurePreferences(App.instance).getJwt(), web.lastAdditionalHttpHeaders["giveawow-auth-token"])
    }

    /** The feed row of post [id], laid out with the rows above it. */
    private fun feedRow(home: MainNavigationActivity, id: String): WallPostViewHolder {
        // The feed list is picked out among every RecyclerView on the shown fragment: it is the
        // one whose ConcatAdapter contains a WallFeedAdapter.
        val list = views(Drive.shown(home).requireView(), RecyclerView::class.java)
            .first { (it.adapter as? ConcatAdapter)?.adapters?.any { a -> a is WallFeedAdapter } == true }
        var row: WallPostViewHolder? = null
        waitFor {
            // Each poll measures and lays the list out at 1080 by 40000 pixels, so rows far down
            // the feed are bound at once. A row beyond that height would never be found.
            list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(40000, MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 40000)
            val rows = (0 until list.childCount).mapNotNull { list.getChildViewHolder(list.getChildAt(it)) as? WallPostViewHolder }
            // Rows are matched on wallPost.id. The holder is returned so callers can reach its
            // binding.
            row = rows.firstOrNull { it.wallPost.id == id }
            row != null
        }
        return row!!
    }

    /** Taps the list row that shows [text] under [root]. */
    private fun tapRow(root: () -> View, text: String) {
        var row: View? = null
        // The match is on exact text, and the click goes to the TextView's direct parent, so the
        // text must sit one level inside the clickable row.
        waitFor { row = views(root(), TextView::class.java).firstOrNull { it.text.toString() == text }?.parent as View?; row != null }
        row!!.performClick()
    }

    /** The plus button's menu of [home]: the popup, or the sheet for a company on the legacy site. */
    private fun plusMenu(home: MainNavigationActivity): () -> View {
        home.btnPlus.performClick()
        // A supplier is returned because the menu appears only after the click. Each call prefers
        // the legacy sheet's view; otherwise it measures the popup content at 1080 wide and at
        // most 1920 high and lays it out so its children get bounds.
        return { home.supportFragmentManager.findFragmentByTag("LegacyPlusMenuBottomSheetFragment")?.requireView()
            ?: home._popUpWindow.contentView.apply { measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.AT_MOST)); layout(0, 0, measuredWidth, measuredHeight) } }
    }

    private fun funding(user: String) = synchronized(StubServer.store) {
        // Sums the amounts of the user's pointLog entries of type 1. It is compared before and
        // after giving: a sum of 1000 before a 100-point level goes to two people must read 800
        // after.
        StubServer.store["pointLog"].filter { it.str("userGuid") == user && it.int("type") == 1 }.sumOf { it.long("amount")!! }
    }

    /** Types [query] into the recipient search and taps the found row named [name]. */
    private fun pick(screen: SelectRecipientActivity, query: String, name: String) {
        (screen.binding.searchText as EditText).setText(query)
        // Advances the main looper by 600 ms, so a search scheduled after typing gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val list = (screen.binding.recipientList as VeilRecyclerFrameView).getRecyclerView()
        var row = -1
        waitFor {
            // The row index comes from the adapter's items, and the wait holds until that position
            // has a bound holder. Positions off screen have none.
            row = (screen.recipientAdapter!!.items as List<*>).indexOfFirst { (it as Recipient).name == name }
            row >= 0 && list.findViewHolderForAdapterPosition(row) != null
        }
        val shown = list.findViewHolderForAdapterPosition(row)!!.itemView
        assertEquals(name, Drive.texts(shown).first()) // the row's title is the person's name, not the id
        shown.performClick()
        waitFor { name in Drive.texts(screen.binding.headerLayout) } // the pick shows as a chip
        assertFalse(screen.binding.iconView.isShown) // and no connection error
    }

    /** The first row of the levels list [rows], its level's name shown in full beside its cost on the default screen. */
    private fun firstRow(rows: RecyclerView): View {
        waitFor { rows.childCount > 0 }
        val name = rows.getChildAt(0).findViewById<TextView>(R.id.title_text_01f7)
        // Fails unless the title is shown and at least as wide as its full text measured with its
        // own paint. For example, a label measuring 180 pixels in a 150-pixel view fails.
        assertTrue(name.isShown && name.width >= name.paint.measureText(name.text.toString()))
        return rows.getChildAt(0)
    }

    /** Taps the first row of the levels sheet's step [step] and its Confirm. */
    private fun confirmFirstRow(step: Fragment) {
        firstRow(step.requireView().findViewById(R.id.levelList)).performClick()
        Drive.tap(step.requireView().findViewById(R.id.confirmButton))
    }

    /** [user]'s give-recognition screen for the people [picks] (search text to name) less the one whose chip is [closed], reached from the plus button; Next waits for a pick. */
    private fun giveTo(user: String, vararg picks: Pair<String, String>, closed: String? = null): GiveRecognitionActivity {
        val home = home(user)
        tapRow(plusMenu(home), "Recognition")
        val select = open(follow(home)) as SelectRecipientActivity
        val next = (select.binding.toolbar as MaterialToolbar).menu.findItem(R.id.rightButton)
        // With no recipient picked, Next starts disabled.
        assertFalse(next.isEnabled)
        assertFalse((select.binding.toolbar as MaterialToolbar).menu.findItem(R.id.done).isVisible) // no Post on this screen
        picks.forEach { pick(select, it.first, it.second) }
        // When a name is given, its chip's close icon is clicked after all picks, removing that
        // recipient before Next.
        closed?.let { name -> views(select.binding.headerLayout, Chip::class.java).first { it.text.toString() == name }.performCloseIconClick() }
        // Next must be enabled once at least one pick remains.
        assertTrue(next.isEnabled)
        // clickMenuItem runs the activity's menu handling for Next, and follow(select) yields the
        // intent it started.
        shadowOf(select).clickMenuItem(R.id.rightButton)
        val give = open(follow(select)) as GiveRecognitionActivity
        // The helper returns only once the view model has built its recognition model, which later
        // steps rely on.
        waitFor { give.recognitionViewModel.recognitionModel != null }
        return give
    }

    /** The levels step of the sheet that Done opens on [give] with an accepted message. */
    private fun levels(give: GiveRecognitionActivity): Pair<Fragment, Fragment> {
        // This message is long enough to be accepted, unlike the short one that
        // givesRecognitionNatively shows being refused.
        give.binding.messageText.setText("Thanks for closing the deal with us!")
        shadowOf(give).clickMenuItem(R.id.done)
        var sheet: Fragment? = null
        // The sheet is found by tag, and the wait holds until its child manager has a fragment.
        // The last child is taken as the current step.
        waitFor { sheet = give.supportFragmentManager.findFragmentByTag("RecognitionSelectLevelsBottomSheetFragment"); sheet?.childFragmentManager?.fragments?.isNotEmpty() == true }
        return sheet!! to sheet!!.childFragmentManager.fragments.last()
    }

    @Test
    fun givesRecognitionNatively() {
        // Three people are picked and the third one's chip is closed, so two recipients remain.
        val give = giveTo("ana", "Bru" to "Bru Costa", "Car" to "Carla Mendes", "Die" to "Diego Ramos", closed = "Diego Ramos")
        // The hint is polled because the company's label loads after the screen opens.
        waitFor { give.binding.messageText.hint?.toString() == "Give Kudos" } // the company's label, once loaded
        give.binding.gifButton.performClick()
        waitFor { give.supportFragmentManager.findFragmentByTag("SelectGifBottomSheetFragment") != null }
        (give.supportFragmentManager.findFragmentByTag("SelectGifBottomSheetFragment") as DialogFragment).dismissNow()
        val tag = "RecognitionSelectLevelsBottomSheetFragment"
        give.binding.messageText.setText("Thanks!")
        shadowOf(give).clickMenuItem(R.id.done)
        // A message this short must not open the levels sheet at all.
        assertNull("too short: refused", give.supportFragmentManager.findFragmentByTag(tag))
        // The giver's sum is recorded before confirming, for the comparison after the recognition
        // is saved.
        val before = funding("u-001")
        val (sheet, levels) = levels(give)
        confirmFirstRow(levels)
        var kind: Fragment? = null
        // Confirming a level adds a second step to the sheet. It is found as the last child with a
        // view that is not the levels step.
        waitFor { kind = sheet.childFragmentManager.fragments.lastOrNull { it !== levels && it.view != null }; kind != null }
        confirmFirstRow(kind!!)
        waitFor { synchronized(StubServer.store) { StubServer.store["recognitions"].isNotEmpty() } }
        // single fails if more than one recognition was stored.
        val given = synchronized(StubServer.store) { StubServer.store["recognitions"].single() }
        assertEquals(listOf("u-002", "u-003"), given.strs("recipientUserGuids")) // not Diego, whose chip was closed
        // Each of the two recipients costs the first level's 100 points, so the sum drops by 2 ×
        // 100 = 200.
        assertEquals(before - 2 * 100, funding("u-001"))
        // A freshly built home must show the post named in the stored record.
        feedRow(Drive.home("ana"), given.str("wallPostId")!!)
    }

    /** Taps the first level of [step]: Bronze, 100 points for one person, which eva has none of; the sheet warns and keeps Confirm off. */
    private fun assertWarned(step: Fragment) {
        firstRow(step.requireView().findViewById(R.id.levelList)).performClick() // Bronze: 100 points for one person, eva has none to give
        assertTrue(step.requireView().findViewById<View>(R.id.costLayout).isShown)
        // The shortfall is the level's cost minus what the giver has: 100 - 0 = 100.
        assertEquals("You need 100 more points for this award", step.requireView().findViewById<TextView>(R.id.costMessage).text.toString())
        assertFalse(step.requireView().findViewById<View>(R.id.confirmButton).isEnabled)
    }

    @Test
    fun warnsBeforeConfirmWhenTheBudgetIsShort() = assertWarned(levels(giveTo("eva", "Fil" to "Filipe Nunes")).second)

    @Test
    fun closingARecipientsChipDropsThem() {
        val home = home("ana")
        tapRow(plusMenu(home), "Recognition")
        val select = open(follow(home)) as SelectRecipientActivity
        pick(select, "Bru", "Bru Costa")
        pick(select, "Car", "Carla Mendes")
        val chips = select.binding.headerLayout as ChipGroup
        (chips.getChildAt(0) as Chip).performCloseIconClick()
        waitFor { Drive.texts(chips) == listOf("Carla Mendes") }
    }

    /** A draft that can't be read (an older version's) is dropped, and the select and give screens open. */
    @Test
    fun aDraftThatCantBeReadIsDropped() {
        val draft = File(App.instance.cacheDir, "GiveRecognitionActivity.json")
        // A single "{" is not valid JSON, so the draft cannot be read.
        draft.writeText("{")
        val home = home("ana")
        tapRow(plusMenu(home), "Recognition")
        val select = open(follow(home)) as SelectRecipientActivity
        // Opening the select screen already removes the unreadable draft.
        assertFalse(draft.exists())
        pick(select, "Bru", "Bru Costa")
        shadowOf(select).clickMenuItem(R.id.rightButton)
        val next = follow(select)
        // The draft is written again between the two screens, so the give screen also meets an
        // unreadable one and must remove it once open.
        draft.writeText("{")
        open(next)
        waitFor { !draft.exists() }
    }

    /** The give screen's gallery: Next with no photo picked keeps the sheet open. */
    @Test
    fun theGallerysNextWaitsForAPhoto() {
        val give = giveTo("ana", "Bru" to "Bru Costa")
        // Both the newer and the older media-read permissions are granted, so the gallery sheet
        // opens without a permission request.
        shadowOf(App.instance).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)
        give.binding.galleryButton.performClick()
        var gallery: FilterSheetFragment? = null
        // The sheet is looked up by tag and cast to FilterSheetFragment, then waited on until it
        // is resumed.
        waitFor { gallery = give.supportFragmentManager.findFragmentByTag("MediaGalleryBottomSheetFragment") as FilterSheetFragment?; gallery?.isResumed == true }
        Drive.tap(gallery!!.binding.bttnNext)
        ShadowLooper.idleMainLooper()
        // With no photo chosen, Next must leave the sheet added even after the main looper has
        // been idled.
        assertTrue(gallery!!.isAdded)
    }

    @Test
    fun warnsBeforeConfirmWhenGivingFromTheDirectory() {
        val directory = open(Intent(home("eva"), UserDirectoryActivity::class.java))
        var search: SearchFragment? = null
        waitFor { search = (directory as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<SearchFragment>().firstOrNull { it.view != null }; search?.viewModel?.isReady == false }
        val list = search!!.requireView().findViewById<VeilRecyclerFrameView>(R.id.veil_recycler_view).getRecyclerView()
        var row: View? = null // Filipe's row, scrolled to as a finger does
        // Each failed poll scrolls down by one list height. The false.also keeps that poll's
        // result false, so the wait ends only once the row is bound.
        waitFor { row = views(list, TextView::class.java).firstOrNull { it.text.toString() == "Filipe Nunes" }?.parent as View?; row != null || false.also { list.scrollBy(0, list.height) } }
        // Tapping the person's image opens a UserActionsSheet in the search fragment's child
        // manager.
        Drive.tap(row!!.findViewById(R.id.first_image))
        var sheet: UserActionsSheet? = null
        waitFor { sheet = search!!.childFragmentManager.fragments.filterIsInstance<UserActionsSheet>().firstOrNull { it.view != null }; sheet != null }
        val give = sheet!!.requireView().findViewById<NavigationView>(R.id.navigation_view).menu.findItem(R.id.menu_give_recognition)
        assertTrue(give.isVisible)
        // The give item is passed straight to the sheet's handler, which starts the give screen
        // followed below.
        sheet!!.onNavigationItemSelected(give)
        val screen = open(follow(directory)) as GiveRecognitionActivity
        waitFor { screen.recognitionViewModel.recognitionModel != null }
        assertTrue(screen.binding.removeGifButton.drawable.alpha > 0) // the directory's empty search bar hides only its own close X
        assertWarned(levels(screen).second)
    }

    @Test
    fun givesRecognitionOnTheLegacySiteFromAUsersWall() {
        val home = home("gabriel")
        // Opens the wall of user u-008 for a signed-in user whose company is on the legacy site.
        val wall = open(Intent(home, UserFeedActivity::class.java).putExtra("UserGuid", "u-008")) as UserFeedActivity
        wall.binding.button.performClick()
        val next = follow(wall)
        // The wall's button must pass the wall owner's guid as RecognitionUser.
        assertEquals("u-008", next.getStringExtra("RecognitionUser"))
        val give = open(next)
        assertEquals("Give Thanks", give.title.toString())
        // The give screen is a web page titled with the company's label. Its decoded returnUrl
        // carries the recipient guid.
        assertLoads(give, "/Recognition/GiveRecognition?recipientGuid=u-008&isMobile=true&isborderless=true", "bluebay.example")
    }

    @Test
    fun givesPointsOnTheLegacySiteFromThePlusButton() {
        val home = home("gabriel")
        // The test waits for mainViewModel.isRejected before using the plus menu.
        waitFor { home.mainViewModel.isRejected }
        val menu = plusMenu(home)
        // The menu is checked for the company's recognition label before the points row is tapped.
        waitFor { views(menu(), TextView::class.java).any { it.text.toString() == "Give Thanks" } }
        tapRow(menu, "Give Coins")
        assertLoads(open(follow(home)), "/Points/Give?isborderless=true", "bluebay.example")
    }

    @Test
    fun opensTheClassicDashboardOnTheCompanysSite() {
        val home = home("gabriel")
        home.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomnavigationview).selectedItemId = R.id.rightMenuFragment
        val button = { home.findViewById<View>(R.id.legacy_button) }
        // The legacy button is tapped only once it has a click listener. The web page then opens
        // inside home's own window, not in a new activity.
        waitFor { button()?.hasOnClickListeners() == true }
        Drive.tap(button())
        waitFor { views(home.window.decorView, WebView::class.java).isNotEmpty() }
        assertLoads(home, "/Recognition/CompanyWall/LeftMarquee", "bluebay.example")
    }

    @Test
    fun opensTheReelFromTheFeed() {
        val home = home("ana")
        val reel = feedRow(home, "1007").binding.awardContainer
        // A nonzero height shows the award container was laid out in the measured feed row.
        assertTrue(reel.height > 0)
        reel.performClick()
        // The decoded returnUrl must match exactly, including its own isBorderless query.
        assertLoads(open(follow(home)), "/Recognition/WallPost?isBorderless=true&wallPostId=1007")
    }

    @Test
    fun opensTheEcardFromThePostScreen() {
        val home = home("ana")
        feedRow(home, "1006").binding.reactView.performClick()
        val post = open(follow(home)) as WallPostActivity
        // The e-card container is clicked only once it is shown and laid out.
        waitFor { post.binding.ecardContainer.isShown && post.binding.ecardContainer.height > 0 }
        post.binding.ecardContainer.performClick()
        val ecard = follow(post)
        // The e-card intent carries the post's id as WallPostId.
        assertEquals("1006", ecard.getStringExtra("WallPostId"))
        assertLoads(open(ecard), "/Recognition/WallPost?isBorderless=true&wallPostId=1006")
    }

    @Test
    fun opensTheMailboxFormFromItsLink() {
        home("ana")
        val link = Uri.parse("https://exampleapp/MailboxResponse/Form/user-response/f-42")
        // A link intent handed to MainNavigationActivity must start the form screen with the
        // link's last segment, f-42, as FormId.
        val form = follow(open(Intent(App.instance, MainNavigationActivity::class.java).setData(link)))
        assertEquals("f-42", form.getStringExtra("FormId"))
        assertLoads(open(form), "/MailboxResponse/Form/user-response/f-42")
    }

    /** Links that lack their id: the notifications one opens the inbox, the inbox opens once, a post link opens nothing. */
    @Test
    fun linksWithoutTheirIdOpenTheInboxOnceOrNothing() {
        home("ana")
        // Each link builds a fresh MainNavigationActivity through setup, which drives it to the
        // resumed state.
        fun linked(link: String) = org.robolectric.Robolectric.buildActivity(MainNavigationActivity::class.java, Intent(App.instance, MainNavigationActivity::class.java).setData(Uri.parse(link))).setup()
        // The inbox is recognised by the shown fragment's simple class name.
        fun inbox(screen: MainNavigationActivity) = Drive.shown(screen).javaClass.simpleName == "NotificationFragment"
        assertTrue(inbox(linked("app:///notifications").get()))
        val screen = linked("https://exampleapp/Recognition/Inbox")
        assertTrue(inbox(screen.get()))
        // After a pause and resume, popping back must land on the feed, so resuming has not opened
        // the inbox a second time.
        screen.pause().resume()
        screen.get().navController.popBackStack()
        assertEquals(R.id.feedFragment, screen.get().navController.currentDestination?.id)
        val post = linked("https://exampleapp/Recognition?tab=1").get()
        ShadowLooper.idleMainLooper()
        // Only the next started intent is checked: if there is one, it must not target
        // WallPostActivity.
        assertNull(shadowOf(post).nextStartedActivity?.takeIf { it.component?.className == WallPostActivity::class.java.name })
    }
}
