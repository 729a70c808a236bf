/*
 * Hosts the app's list adapters in a RecyclerView inside a Robolectric activity and checks what
 * the rows show and what their taps report. list() attaches an adapter at a fixed 1080x4000 size,
 * row() lays the list out until a position is bound, and texts() gathers the visible text so
 * assertions compare what a user reads. Delegates built inside each test append the arguments they
 * receive to calls, and the test then compares that whole list. The recycling test skips the
 * RecyclerView's own binding and binds one view holder twice by hand.
 */
package app.ui.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.awards.AwardItem
import app.content2.CustomWidgetData
import app.details.DetailItem
import app.details.PeopleItem
import app.feed.MediaListener
import app.listeners.FollowDelegate
import app.media.MediaItem
import app.model2.WallPost
import app.model3.WallFeedModel
import app.user.RecipientReference
import app.textitem.TbyTextItem
import app.user.User
import com.galneto.recognition360.R
import feeditems.WallPostItem
import listeners.ReactionDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import recognition.GiveRecognitionModelAwardProviderConfig
import recognition.GiveRecognitionModelRecConfig

/** The screens' list adapters: two rows of different kinds bound in a RecyclerView, and a row's tap reaching the screen's listener. */
@RunWith(RobolectricTestRunner::class)
class AdaptersTest {
    /**
     * Filled in callback order by the delegates; assertions compare the whole list, so one extra
     * or missing callback fails the test.
     */
    private val calls = mutableListOf<Any?>()

    private fun list(adapter: RecyclerView.Adapter<*>): RecyclerView {
        // A plain AppCompatActivity is enough: only its window and context are needed to host the
        // list.
        val activity: Activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        // Applied before any row is inflated, so rows resolve the app theme's attributes.
        activity.setTheme(R.style.AppTheme)
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        // The same 1080x4000 size that row() measures with, tall enough for several rows at once.
        activity.setContentView(list, ViewGroup.LayoutParams(1080, 4000))
        // Runs pending main-thread work so the adapter can attach before the first row() call.
        ShadowLooper.idleMainLooper()
        return list
    }

    /**
     * Polls up to 50 times with 100 ms sleeps (about 5 s), since paged adapters bind after
     * background diffing; each pass idles the main looper, forces a layout and returns the
     * holder's view once position index is bound.
     */
    private fun row(list: RecyclerView, index: Int): View {
        repeat(50) {
            ShadowLooper.idleMainLooper()
            // Measured and laid out by hand at exact sizes so binding does not wait on a real
            // frame.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            // repeat is inline, so this return leaves row() itself, not just the current pass.
            list.findViewHolderForAdapterPosition(index)?.let { return it.itemView }
            Thread.sleep(100)
        }
        throw AssertionError("row $index was not bound")
    }

    /**
     * Depth-first, in child order; only each TextView's own visibility is checked, so text inside
     * a GONE parent is still collected.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.takeIf { it.visibility == View.VISIBLE }?.text?.toString())

    /** ProfileDetailsFragment's rows (MixedItemAdapter kind 17): a detail and a people row; "Show" hands the people to the screen. */
    @Test
    fun profileDetailsRows() {
        val detail = DetailItem().apply { label = "Email"; value = "ann@acme.test" }
        // Two guids in people, so the "Show" tap has a non-empty list to hand over.
        val people = PeopleItem().apply { title = "Ann's direct reports"; count = "2 people"; hasPeople = true; people = listOf("g-1", "g-2") }
        val delegate = object : FollowDelegate {
            override fun showFollowingSheet(followingList: List<*>) { calls.add(followingList) }
            override fun onGuidsChanged(key: String?, guids: List<*>) { calls.add(key); calls.add(guids) }
            override fun onUserFollowToggled(user: User, follow: Boolean) { calls.add(user) }
        }
        val list = list(MixedItemAdapter(arrayListOf(detail, people), delegate))
        // Label then value, in that order.
        assertEquals(listOf("Email", "ann@acme.test"), texts(row(list, 0)))
        val peopleRow = row(list, 1)
        assertEquals(listOf("Ann's direct reports", "2 people", "Show"), texts(peopleRow))
        peopleRow.findViewById<View>(R.id.text_view3).performClick()
        // Two entries, the title followed by the guids, match one onGuidsChanged call with the
        // row's title as key; a showFollowingSheet call would add a single entry and fail this.
        assertEquals(listOf<Any?>("Ann's direct reports", listOf("g-1", "g-2")), calls)
    }

    /** A people row with nobody in it hides "Show". */
    @Test
    fun emptyPeopleRowHidesShow() {
        // No people and hasPeople left at its default, which is the case that must hide "Show".
        val people = PeopleItem().apply { title = "Team"; count = "0 people" }
        val list = list(MixedItemAdapter(arrayListOf(people), object : FollowDelegate {
            override fun showFollowingSheet(followingList: List<*>) = Unit
            override fun onGuidsChanged(key: String?, guids: List<*>) = Unit
            override fun onUserFollowToggled(user: User, follow: Boolean) = Unit
        }))
        assertEquals(View.GONE, row(list, 0).findViewById<View>(R.id.text_view3).visibility)
    }

    /** The wall feed: an announcement and a birthday post; a tap on the birthday's avatar reaches the screen with its first recipient. */
    @Test
    fun wallFeedRows() {
        val ann = RecipientReference().apply { guid = "u-ann"; displayName = "Ann Lee" }
        val announcement = WallPost().apply { type = "Announcement"; text = "<b>Office</b>&nbsp;closed Friday" }
        val birthday = WallPost().apply { type = "Birthday"; recipients = listOf(ann) }
        val delegate = object : ReactionDelegate {
            override fun onRecipientSelected(recipient: RecipientReference) { calls.add(recipient) }
            override fun showReactions(reactions: ArrayList<*>) { calls.add(reactions) }
            override fun showRecipients(recipients: List<*>) { calls.add(recipients) }
            override fun shareWallPost(wallPostId: String) { calls.add(wallPostId) }
            override fun openWallPost(wallPost: WallPost) { calls.add(wallPost) }
            override fun onWallPostUnsupported(wallPost: WallPost) { calls.add(wallPost) }
            override fun openRecognitionReel(wallPostId: String) { calls.add(wallPostId) }
            override fun openEcard(wallPostId: String) { calls.add(wallPostId) }
            override fun reactToPost(wallPostGuid: String, reaction: String) { calls.add(wallPostGuid) }
        }
        val media = object : MediaListener {
            override fun onVideoClicked(videoUrl: android.net.Uri) { calls.add(videoUrl) }
            override fun showMediaGallery(mediaItems: ArrayList<MediaItem>) { calls.add(mediaItems) }
        }
        // The list is attached before data arrives; a paged adapter shows no rows until
        // submitData.
        val adapter = WallFeedAdapter(org.robolectric.RuntimeEnvironment.getApplication(), delegate, media, WallFeedModel())
        val list = list(adapter)
        // Rows bind only after the paging diff settles, which is why row() polls.
        adapter.submitData((list.context as AppCompatActivity).lifecycle, PagingData.from(listOf(WallPostItem(announcement), WallPostItem(birthday))))
        val first = row(list, 0)
        // The expected text has the tags removed and a plain space where the entity stood; the
        // message prints the row's texts on failure.
        assertTrue(texts(first).toString(), "Office closed Friday" in texts(first))
        val second = row(list, 1)
        assertTrue(texts(second).toString(), "Ann Lee" in texts(second))
        second.findViewById<View>(R.id.wall_post_avatar_image).performClick()
        // Exactly one callback is expected: onRecipientSelected with the birthday post's only
        // recipient.
        assertEquals(listOf<Any?>(ann), calls)
    }

    /** The levels list (CartItemAdapter): a level's price adds up the points of those of its configs that have any. */
    @Test
    fun levelRowPricesAddTheConfigsThatHavePoints() {
        // One config worth 5.0 points and one with no points set, so the level's price is 5.
        val configs = listOf(GiveRecognitionModelAwardProviderConfig(pointsValue = 5.0), GiveRecognitionModelAwardProviderConfig())
        // The three callbacks are not exercised here, so they do nothing.
        val list = list(CartItemAdapter(listOf(GiveRecognitionModelRecConfig(title = "Gold", autoAwardProviderConfigs = configs)), {}, {}, {}))
        // Keeping only these two texts lets other text on the row vary; the list still requires
        // "Gold" before "5", and "5" rather than "5.0".
        assertEquals(listOf("Gold", "5"), texts(row(list, 0)).filter { it == "Gold" || it == "5" })
    }

    /** A recycled row shows nothing of its last item: an award's expiry (kind 0), a post's action and media (kind 2), a language's check (kind 16). */
    @Test
    fun aRecycledRowShowsOnlyItsNewItem() {
        // This list only serves as the parent for createViewHolder; its own adapter holds no
        // items.
        val parent = list(MixedItemAdapter(arrayListOf<Any>(), supportFragmentManager()))
        // Creates a holder for item 0's view type, then binds item 0 and item 1 into it as
        // recycling would; items 0 and 1 must share a view type for the second bind to fit that
        // holder.
        fun <T : View> rebound(adapter: MixedItemAdapter, id: Int): T {
            val holder = adapter.createViewHolder(parent, adapter.getItemViewType(0))
            adapter.bindViewHolder(holder, 0)
            adapter.bindViewHolder(holder, 1)
            return holder.itemView.findViewById(id)
        }
        // Five days left on the first award and ninety on the second; after rebinding to the
        // second, the expiry view must be GONE again.
        val awards = listOf(AwardItem(daysToExpire = 5, title = "Gift card"), AwardItem(daysToExpire = 90, title = "Mug"))
        assertEquals(View.GONE, rebound<View>(MixedItemAdapter(awards, coroutines.ItemClickListener(this, 4)), R.id.layout).visibility)
        val file = app.model2.WallPostFile().apply { url = "https://files.example/a.png" }
        // The first post carries one file and the second none; after rebinding to the second, its
        // button must stay visible while its media list is GONE.
        val posts = arrayListOf(CustomWidgetData("Open", null, "", listOf(file), false, true, "Shop"), CustomWidgetData("Read", "https://example.com", "", listOf(), true, true, "News"))
        // The button's parent holds both the button and the media list checked next.
        val post = rebound<View>(MixedItemAdapter(posts, supportFragmentManager()), R.id.feed_media_row_button).parent as View
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(R.id.feed_media_row_button, R.id.feed_media_row_list).map { post.findViewById<View>(it).visibility })
        // The first item is built with true and the second with false; after rebinding to the
        // second, its check image must be GONE.
        val languages = arrayListOf(TbyTextItem("en", "English", true), TbyTextItem("pt", "Portuguese", false))
        assertEquals(View.GONE, rebound<View>(MixedItemAdapter(languages, { _: Any? -> }, 0), R.id.user_selection_row_image).visibility)
    }

    /**
     * Each call builds a fresh activity; only its fragment manager is used.
     */
    private fun supportFragmentManager() = Robolectric.buildActivity(AppCompatActivity::class.java).create().get().supportFragmentManager
}
