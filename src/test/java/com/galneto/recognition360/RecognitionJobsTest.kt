package com.galneto.recognition360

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
import app.ui.adapters.WallFeedAdapter
import com.galneto.recognition360.Drive.follow
import com.galneto.recognition360.Drive.open
import com.galneto.recognition360.Drive.waitFor
import com.galneto.recognition360.ui.activities.MainNavigationActivity
import com.galneto.recognition360.ui.activities.UserFeedActivity
import com.galneto.recognition360.ui.activities.WallPostActivity
import com.galneto.recognition360.ui.activities.recognition.GiveRecognitionActivity
import com.galneto.recognition360.ui.activities.recognition.SelectRecipientActivity
import com.skydoves.androidveil.VeilRecyclerFrameView
import lanvatro.WallPostViewHolder
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
import stubs.with
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking

/** The recognition jobs, driven from the home screen against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecognitionJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun backend() { StubServer.start() }
        @AfterClass @JvmStatic fun stopBackend() = StubServer.stop()
    }

    /** The home screen of [user] after the app's sign-in with the code from the stand-in's log (it stores the company, site domain and labels). */
    private fun home(user: String): MainNavigationActivity {
        val app = App.instance
        val api = ModuleProviders.createPresenter(null)
        val signIn = AuthViewModel2(SettingsRepository(CompanySettingsStore(app)), api, CompanyRepository(CompanyStore(app)),
            VerbiageRepository(LanguageTextStore(app)), MobileAppRepository(MobileAppSettingsStore(app)),
            RecognitionRepository(api, ModuleProviders.createWorker(null)), SecurePreferences(app))
        val email = "$user@acme.example"
        runBlocking { signIn.fetchName(email) }
        val code = File("target/stub-server.log").readLines().last { it.startsWith("sign-in code for $email:") }.substringAfterLast(' ')
        runBlocking { signIn.validateLoginCode(code, email) }
        return Drive.home(user)
    }

    private fun <T : View> views(view: View, type: Class<T>): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { views(view.getChildAt(it), type) }
        else -> emptyList()
    }

    /** The web page [screen] loads: the company's site with the returnUrl [path], and the session token in the header. */
    private fun assertLoads(screen: Activity, path: String) {
        val web = shadowOf(views(screen.window.decorView, WebView::class.java).single())
        val url = Uri.parse(web.lastLoadedUrl)
        assertEquals("acme.example" to path, url.host to url.getQueryParameter("returnUrl"))
        assertEquals(SecurePreferences(App.instance).getJwt(), web.lastAdditionalHttpHeaders["giveawow-auth-token"])
    }

    /** The feed row of post [id], laid out with the rows above it. */
    private fun feedRow(home: MainNavigationActivity, id: String): WallPostViewHolder {
        val list = views(Drive.shown(home).requireView(), RecyclerView::class.java)
            .first { (it.adapter as? ConcatAdapter)?.adapters?.any { a -> a is WallFeedAdapter } == true }
        var row: WallPostViewHolder? = null
        waitFor {
            list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(40000, MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 40000)
            val rows = (0 until list.childCount).mapNotNull { list.getChildViewHolder(list.getChildAt(it)) as? WallPostViewHolder }
            row = rows.firstOrNull { it.wallPost.id == id }
            row != null
        }
        return row!!
    }

    /** Taps the list row that shows [text] under [root]. */
    private fun tapRow(root: () -> View, text: String) {
        var row: View? = null
        waitFor { row = views(root(), TextView::class.java).firstOrNull { it.text.toString() == text }?.parent as View?; row != null }
        row!!.performClick()
    }

    /** The plus button's menu of [home]: the popup, or the sheet for a company on the legacy site. */
    private fun plusMenu(home: MainNavigationActivity): () -> View {
        home.btnPlus.performClick()
        return { home.supportFragmentManager.findFragmentByTag("LegacyPlusMenuBottomSheetFragment")?.requireView()
            ?: home._popUpWindow.contentView.apply { measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.AT_MOST)); layout(0, 0, measuredWidth, measuredHeight) } }
    }

    /** Runs [block] with the company on the legacy site. */
    private fun onTheLegacySite(block: () -> Unit) {
        val company = synchronized(StubServer.store) { StubServer.store["companies"][0] }
        synchronized(StubServer.store) { StubServer.store["companies"][0] = company.with("version" to "Legacy360") }
        try { block() } finally { synchronized(StubServer.store) { StubServer.store["companies"][0] = company } }
    }

    private fun funding(user: String) = synchronized(StubServer.store) {
        StubServer.store["pointLog"].filter { it.str("userGuid") == user && it.int("type") == 1 }.sumOf { it.long("amount")!! }
    }

    /** Types [query] into the recipient search and taps the found row named [name]. */
    private fun pick(screen: SelectRecipientActivity, query: String, name: String) {
        (screen.binding.searchText as EditText).setText(query)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val list = (screen.binding.recipientList as VeilRecyclerFrameView).getRecyclerView()
        var row = -1
        waitFor {
            row = (screen.recipientAdapter!!.items as List<*>).indexOfFirst { (it as Recipient).name == name }
            row >= 0 && list.findViewHolderForAdapterPosition(row) != null
        }
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
    }

    /** Taps the first row of the levels sheet's step [step] and its Confirm. */
    private fun confirmFirstRow(step: Fragment) {
        val rows = step.requireView().findViewById<RecyclerView>(R.id.levelList)
        waitFor { rows.childCount > 0 }
        rows.getChildAt(0).performClick()
        step.requireView().findViewById<View>(R.id.confirmButton).performClick()
    }

    @Test
    fun givesRecognitionNatively() {
        val home = home("ana")
        tapRow(plusMenu(home), "Recognition")
        val select = open(follow(home)) as SelectRecipientActivity
        pick(select, "Bru", "Bru Costa")
        pick(select, "Car", "Carla Mendes")
        shadowOf(select).clickMenuItem(R.id.rightButton)
        val give = open(follow(select)) as GiveRecognitionActivity
        waitFor { give.recognitionViewModel.recognitionModel != null }
        val tag = "RecognitionSelectLevelsBottomSheetFragment"
        give.binding.messageText.setText("Thanks!")
        shadowOf(give).clickMenuItem(R.id.done)
        assertNull("too short: refused", give.supportFragmentManager.findFragmentByTag(tag))
        give.binding.messageText.setText("Thanks for closing the deal with us!")
        shadowOf(give).clickMenuItem(R.id.done)
        val before = funding("u-001")
        var sheet: Fragment? = null
        waitFor { sheet = give.supportFragmentManager.findFragmentByTag(tag); sheet?.childFragmentManager?.fragments?.isNotEmpty() == true }
        val levels = sheet!!.childFragmentManager.fragments.last()
        confirmFirstRow(levels)
        var kind: Fragment? = null
        waitFor { kind = sheet!!.childFragmentManager.fragments.lastOrNull { it !== levels && it.view != null }; kind != null }
        confirmFirstRow(kind!!)
        waitFor { synchronized(StubServer.store) { StubServer.store["recognitions"].isNotEmpty() } }
        val given = synchronized(StubServer.store) { StubServer.store["recognitions"].single() }
        assertEquals(listOf("u-002", "u-003"), given.strs("recipientUserGuids"))
        assertEquals(before - 2 * 100, funding("u-001"))
        feedRow(Drive.home("ana"), given.str("wallPostId")!!)
    }

    @Test
    fun givesRecognitionOnTheLegacySiteFromAUsersWall() = onTheLegacySite {
        val home = home("ana")
        val wall = open(Intent(home, UserFeedActivity::class.java).putExtra("UserGuid", "u-002")) as UserFeedActivity
        wall.binding.button.performClick()
        val next = follow(wall)
        assertEquals("u-002", next.getStringExtra("RecognitionUser"))
        val give = open(next)
        assertEquals("Give Kudos", give.title.toString())
        assertLoads(give, "/Recognition/GiveRecognition?recipientGuid=u-002&isMobile=true&isborderless=true")
    }

    @Test
    fun givesPointsOnTheLegacySiteFromThePlusButton() = onTheLegacySite {
        val home = home("ana")
        waitFor { home.mainViewModel.isRejected }
        val menu = plusMenu(home)
        waitFor { views(menu(), TextView::class.java).any { it.text.toString() == "Give Kudos" } }
        tapRow(menu, "Give Stars")
        assertLoads(open(follow(home)), "/Points/Give?isborderless=true")
    }

    @Test
    fun opensTheReelFromTheFeed() {
        val home = home("ana")
        val reel = feedRow(home, "1007").binding.awardContainer
        assertTrue(reel.height > 0)
        reel.performClick()
        assertLoads(open(follow(home)), "/Recognition/WallPost?isBorderless=true&wallPostId=1007")
    }

    @Test
    fun opensTheEcardFromThePostScreen() {
        val home = home("ana")
        feedRow(home, "1006").binding.reactView.performClick()
        val post = open(follow(home)) as WallPostActivity
        waitFor { post.binding.ecardContainer.isShown && post.binding.ecardContainer.height > 0 }
        post.binding.ecardContainer.performClick()
        val ecard = follow(post)
        assertEquals("1006", ecard.getStringExtra("WallPostId"))
        assertLoads(open(ecard), "/Recognition/WallPost?isBorderless=true&wallPostId=1006")
    }

    @Test
    fun opensTheMailboxFormFromItsLink() {
        home("ana")
        val link = Uri.parse("https://exampleapp/MailboxResponse/Form/user-response/f-42")
        val form = follow(open(Intent(App.instance, MainNavigationActivity::class.java).setData(link)))
        assertEquals("f-42", form.getStringExtra("FormId"))
        assertLoads(open(form), "/MailboxResponse/Form/user-response/f-42")
    }
}
