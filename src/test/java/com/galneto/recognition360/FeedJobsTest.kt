/*
 * Drives the signed-in home screen under Robolectric to check feed filtering, sharing, reactions,
 * photo and GIF comments, and announcements. Each check is made on the views shown and on what
 * reaches StubServer's store. Every test builds its screen with home(), which fills the company,
 * settings and label stores before Drive.home opens the activity. The view helpers (texts, shows,
 * click, row, sheet) find and tap views by their text or fragment tag, and Drive.waitFor polls
 * until the screen catches up. The server runs once for the whole class, and forgetCompany clears
 * the three preference stores after each test.
 */
package com.galneto.recognition360

import android.Manifest
import android.app.DatePickerDialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.http.client2.ModuleProviders
import app.recognition2.RecognitionRepository
import app.repository.CompanyRepository
import app.repository.SettingsRepository
import app.repository.VerbiageRepository
import app.settings.CompanySettingsStore
import app.settings.CompanyStore
import app.settings.LanguageTextStore
import app.sheets.FeedFilterSheet
import app.sheets.FilterSheetFragment
import app.sheets.SearchBottomSheet
import app.signedInAs
import com.galneto.recognition360.Drive.follow
import com.galneto.recognition360.Drive.open
import com.galneto.recognition360.Drive.shown
import com.galneto.recognition360.Drive.waitFor
import com.galneto.recognition360.ui.activities.CreateAnnouncementActivity
import com.galneto.recognition360.ui.activities.MainNavigationActivity
import com.galneto.recognition360.ui.activities.UserFeedActivity
import com.galneto.recognition360.ui.activities.WallPostActivity
import com.galneto.recognition360.ui.activities.WallPostCommentsActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.ByteArrayInputStream
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import androidx.datastore.preferences.core.edit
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import ui.dialog.ErrorDialogFragment
import stubs.StubServer
import stubs.objs
import stubs.str

/** The feed and post jobs (J18-J25, J53) from the signed-in home screen against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
class FeedJobsTest {
    /**
     * StubServer is started before the first test and stopped after the last, so every test in the
     * class talks to one running server and its one store.
     */
    companion object {
        @BeforeClass @JvmStatic fun backend() { StubServer.start() }
        @AfterClass @JvmStatic fun stopBackend() = StubServer.stop()
    }

    /** The company and label stores are process-wide: later tests find them empty, as on a fresh install. */
    @After fun forgetCompany() = runBlocking<Unit> {
        // Each store's DataStore is emptied with edit { clear() }. CompanyStore and
        // LanguageTextStore hand theirs out through a dataStore(context) call, while
        // CompanySettingsStore exposes a property.
        CompanyStore(App.instance).let { it.dataStore(it.context) }.edit { it.clear() }
        CompanySettingsStore(App.instance).dataStore.edit { it.clear() }
        LanguageTextStore(App.instance).let { it.dataStore(it.context) }.edit { it.clear() }
    }

    /** [user]'s home screen, the company, site settings and labels stored as sign-in stores them. */
    private fun home(user: String): MainNavigationActivity {
        signedInAs(user)
        val app = App.instance
        // One RecognitionRepository, built from ModuleProviders with null arguments, fetches all
        // three payloads that are saved below.
        val remote = RecognitionRepository(ModuleProviders.createPresenter(null), ModuleProviders.createWorker(null))
        // runBlocking makes all three saves finish before Drive.home starts the activity that
        // reads these stores.
        runBlocking {
            SettingsRepository(CompanySettingsStore(app)).updateSettings(remote.loadSiteSettings())
            // Labels are loaded for the en-US locale only.
            VerbiageRepository(LanguageTextStore(app)).updateVerbiage(remote.loadLabels("en-US"))
            CompanyRepository(CompanyStore(app)).updateCompany(remote.loadUserProfile())
        }
        return Drive.home(user)
    }

    /**
     * Collects every TextView under view depth-first, in child order. A view that is neither a
     * TextView nor a ViewGroup adds nothing.
     */
    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * A substring match on shown TextViews only, so hidden or detached text never counts. For
     * example, "Customer Hero" also matches "Customer Hero award".
     */
    private fun shows(view: View, text: String) = texts(view).any { it.isShown && it.text.contains(text) }

    /** Taps the view showing [text] or its nearest clickable parent. */
    private fun click(root: View, text: String) {
        // Takes the first TextView whose whole text equals text. first throws
        // NoSuchElementException when none does.
        var view: View = texts(root).first { it.text.toString() == text }
        // Climbs parents until one has a click listener. If nothing up to the root has one,
        // casting the root's parent to View fails.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    /**
     * Measures at an exact 1080 px width with unlimited height, then lays out at the measured
     * height, so a list or popup content that was never laid out gets child views that can be
     * searched.
     */
    private fun laidOut(view: View) = view.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        layout(0, 0, 1080, measuredHeight)
    }

    /** The feed's list once it shows the post [title]. */
    private fun feed(home: MainNavigationActivity, title: String = "Mobile release 4.11"): RecyclerView {
        // shown(home) is the fragment now on screen. The feed's RecyclerView sits inside its veil
        // frame.
        val list = shown(home).requireView().findViewById<com.skydoves.androidveil.VeilRecyclerFrameView>(R.id.feed_list_view).getRecyclerView()
        // Each pass that does not find title scrolls down one list height and yields false, so
        // polling goes on until the post comes into view.
        waitFor { shows(list, title) || false.also { list.scrollBy(0, list.height) } } // scrolled to as a finger does
        return list
    }

    /**
     * Only attached children are searched, so feed() must have scrolled the row into view first.
     * first throws when no child shows title.
     */
    private fun row(list: RecyclerView, title: String) =
        (0 until list.childCount).map { list.getChildAt(it) }.first { shows(it, title) }

    /**
     * Reads the stored wallPosts under the same lock that every other store access in these tests
     * takes.
     */
    private fun posts() = synchronized(StubServer.store) { StubServer.store["wallPosts"] }

    private fun sheet(fragments: FragmentManager, tag: String): Fragment {
        // Waits until the fragment under tag has a view, not just until it is added, so callers
        // can use its view or binding at once and the !! below holds.
        waitFor { fragments.findFragmentByTag(tag)?.view != null }
        return fragments.findFragmentByTag(tag)!!
    }

    /** The post [title] ([guid]) opened from its feed row's comment button. */
    private fun openPost(home: MainNavigationActivity, title: String, guid: String): WallPostActivity {
        // The comment button, not the row itself, is what starts the post screen.
        row(feed(home, title), title).findViewById<View>(R.id.wall_post_comment_button).performClick()
        // follow returns the Intent the home screen started. Its WallPostId extra must equal the
        // post's guid before open launches it.
        val next = follow(home)
        assertEquals(guid, next.getStringExtra("WallPostId"))
        return open(next) as WallPostActivity
    }

    @Test
    fun followingOnlyFilterShowsPostsOfWhomTheUserFollows() {
        val home = home("gabriel") // Bluebay is on the Legacy360 program
        val list = feed(home, "Harbour open day")
        // feed_first_button opens the filter sheet, added under this tag to the feed fragment's
        // child manager.
        shown(home).requireView().findViewById<View>(R.id.feed_first_button).performClick()
        val sheet = sheet(shown(home).childFragmentManager, "FeedFilterBottomSheetFragment") as FeedFilterSheet
        // Turning on following-only and applying reloads the same RecyclerView, which is why the
        // list found above is checked again.
        sheet.binding.followingSwitch.performClick()
        sheet.binding.applyButton.performClick()
        // Both halves are needed: the unfollowed author's post must go and a followed one must
        // stay, so an empty list does not pass.
        waitFor { !shows(list, "Harbour open day") && shows(list, "Crane 3 back in service") }
    }

    @Test
    fun sharingAPostFromTheFeedOffersItsLink() {
        val home = home("ana")
        // On a feed row, wall_post_edit_button is the share action, and tapping it starts a
        // chooser.
        row(feed(home, "Customer Hero"), "Customer Hero").findViewById<View>(R.id.wall_post_edit_button).performClick()
        val chooser = follow(home)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The link is the EXTRA_TEXT of the Intent wrapped in the chooser's EXTRA_INTENT.
        val link = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        assertEquals("https://acme.example/Share/Post?c=acme&w=1002", link)
        val post = openPost(home, "Customer Hero", "w-1002") // the post screen shares the same link
        waitFor { post.binding.shareButton.isShown }
        post.binding.shareButton.performClick()
        assertEquals(link, follow(post).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aFeedRowOpensItsPostAndListsItsReactions() {
        val home = home("ana")
        val row = row(feed(home), "Mobile release 4.11")
        // The count view shows comments only. The reaction count is a separate text, tapped next
        // by its exact words.
        assertEquals("1 comment", row.findViewById<TextView>(R.id.wall_post_count_view).text.toString())
        click(row, "1 reaction")
        // The reactions sheet from the feed is added to the feed fragment's child manager, not to
        // the activity's.
        val reactors = sheet(shown(home).childFragmentManager, "RecognitionReactionsBottomSheetFragment").requireView()
        // width > 0 makes the name count only once its row has been laid out, not merely bound.
        waitFor { texts(reactors).any { it.isShown && it.width > 0 && it.text.toString() == "Bru Costa" } } // the reactor's name shows in the sheet
        val screen = openPost(home, "Mobile release 4.11", "w-1001")
        waitFor { shows(screen.binding.root, "1 comment") }
        screen.binding.reactButton.performClick() // the user's own reaction is listed by name
        screen.binding.reactions.performClick()
        val list = sheet(screen.supportFragmentManager, "RecognitionReactionsBottomSheetFragment").requireView().findViewById<RecyclerView>(R.id.recipientArrayRecycler)
        val adapter = list.adapter!! // the sheet's second row, bound as the list binds it
        // createViewHolder and bindViewHolder are called directly, so position 1 is read whether
        // or not the list has laid it out. getItemViewType(1) keeps that row's own layout.
        val second = adapter.createViewHolder(list, adapter.getItemViewType(1)).also { adapter.bindViewHolder(it, 1) }.itemView
        assertTrue("Ana Silva" in Drive.texts(second))
    }

    @Test
    fun applauseAfterChangingTabsShowsItsMessage() {
        val home = home("eva")
        feed(home)
        val tabs = home.findViewById<BottomNavigationView>(R.id.bottomnavigationview)
        // The tab is left and then re-entered before reacting, so the message must come from the
        // feed shown after the switch.
        tabs.selectedItemId = R.id.notificationsFragment
        // Called only for its effect while the notifications tab is selected. Its result is
        // unused.
        shown(home)
        tabs.selectedItemId = R.id.feedFragment
        row(feed(home, "Customer Hero"), "Customer Hero").findViewById<View>(R.id.wall_post_react_button).performClick()
        // The message is searched in the whole window's decor view, since it appears outside the
        // feed list.
        waitFor { shows(home.window.decorView, home.getString(R.string.message_feed_updated)) }
    }

    @Test
    fun aRecipientsWallOffersToGiveRecognition() {
        val home = home("eva")
        // Tapping the author's avatar starts that user's wall.
        row(feed(home, "Customer Hero"), "Customer Hero").findViewById<View>(R.id.wall_post_avatar_image).performClick()
        val wall = open(follow(home)) as UserFeedActivity
        // The button's wording comes from the labels that home() stored.
        waitFor { wall.binding.button.text.toString() == "Give Kudos" }
    }

    /** The device's gallery: one photo, and the permission to read it. */
    private fun galleryWithAPhoto() {
        // Both the newer media permission and the older storage one are granted, so reading
        // succeeds whichever one the screen checks.
        shadowOf(App.instance).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)
        // This provider for the media authority answers every query. With no projection it is
        // treated as a display-name lookup and returns one row naming photo.png. With a projection
        // it returns one row of five values.
        ShadowContentResolver.registerProviderInternal("media", (object : ContentProvider() {
            override fun onCreate() = true
            override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
                if (projection == null) MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf("photo.png")) }
                else MatrixCursor(projection).apply { addRow(arrayOf(1L, "b1", "Camera", "image/png", null)) }
            override fun getType(uri: Uri): String? = null
            override fun insert(uri: Uri, values: ContentValues?): Uri? = null
            override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
            override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        }).apply { attachInfo(App.instance, ProviderInfo().apply { authority = "media" }) })
        // Opening the photo's URI returns a three-byte stream, which is what the upload reads as
        // the file's content.
        shadowOf(App.instance.contentResolver).registerInputStreamSupplier(Uri.parse("content://media/external/images/media/1")) { ByteArrayInputStream(byteArrayOf(1, 2, 3)) }
    }

    /** Picks the gallery's photo in its sheet, with Next when the sheet shows it. */
    private fun pickPhoto(fragments: FragmentManager) {
        val gallery = sheet(fragments, "MediaGalleryBottomSheetFragment") as FilterSheetFragment
        // Waits for the single photo from galleryWithAPhoto to reach the adapter.
        waitFor { gallery.adapter.itemCount == 1 }
        // The grid is laid out by hand so its first cell exists. The cell, or the first of its
        // children with a click listener, is then tapped.
        val cell = (laidOut(gallery.binding.veilRecyclerView.getRecyclerView()) as ViewGroup).getChildAt(0)
        (listOf(cell) + ((cell as? ViewGroup)?.children ?: emptySequence())).first { it.hasOnClickListeners() }.performClick()
        // takeIf yields null when Next is hidden, so Next is tapped only when the sheet shows it.
        gallery.binding.bttnNext.takeIf { it.isShown }?.performClick()
    }

    @Test
    fun aPhotoIsUploadedAndSentWithAComment() {
        // The gallery is set up before the post opens, so the permission and provider exist by the
        // time the sheet queries them.
        galleryWithAPhoto()
        val post = openPost(home("eva"), "Customer Hero", "w-1002")
        waitFor { post.binding.commentButton.isShown }
        post.binding.commentButton.performClick()
        pickPhoto(post.supportFragmentManager)
        // Submit becomes enabled once the photo is attached.
        waitFor { post.binding.submitButton.isEnabled }
        post.binding.submitButton.performClick()
        // Passes once a comment on w-1002 carries a file whose URL ends in /photo.png, the display
        // name the provider reported.
        waitFor { posts().first { it.str("guid") == "w-1002" }.objs("comments").any { c -> c.objs("files").any { it.str("url")!!.endsWith("/photo.png") } } }
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp") // the default screen
    fun aCommentIsWrittenInThePostsFieldAndSent() {
        val post = openPost(home("eva"), "Customer Hero", "w-1002")
        val field = post.binding.replyInput
        waitFor { field.isShown }
        assertEquals(post.getString(R.string.comment_hint), field.hint.toString())
        Drive.tap(field)
        field.setText("Well deserved, Bru!")
        // The typed text alone is enough to enable Send.
        assertTrue(post.binding.sendButton.isEnabled)
        Drive.tap(post.binding.sendButton)
        waitFor { posts().first { it.str("guid") == "w-1002" }.objs("comments").any { it.str("text") == "Well deserved, Bru!" } }
    }

    @Test
    fun aGifIsFoundByCategoryAndTermAndSentWithAComment() {
        val post = openPost(home("eva"), "Customer Hero", "w-1002")
        // The comments count opens the separate comments screen, which is followed and opened
        // here.
        waitFor { post.binding.commentsCount.isShown }
        post.binding.commentsCount.performClick()
        val comments = open(follow(post)) as WallPostCommentsActivity
        assertFalse(comments.binding.sendButton.isEnabled) // an empty comment is not sent
        comments.binding.attachGifButton.performClick()
        val sheet = sheet(comments.supportFragmentManager, "SelectGifBottomSheetFragment") as SearchBottomSheet
        // Types term, sends the search action as the keyboard would, and waits until exactly found
        // results are in the adapter.
        fun search(term: String, found: Int) {
            sheet.binding.searchInput.setText(term)
            sheet.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            waitFor { sheet.adapter.itemCount == found }
        }
        // The starting state before any filter: three category chips and five GIFs.
        waitFor { sheet.binding.filterChips.childCount == 3 && sheet.adapter.itemCount == 5 }
        sheet.binding.filterChips.getChildAt(2).performClick() // "#high five"
        waitFor { sheet.adapter.itemCount == 1 }
        search("nothing-like-this", 0) // an EMPTY answer clears the grid
        // "thanks" gives two results, and the first cell is picked below.
        search("thanks", 2)
        // The results grid is laid out by hand so its first cell exists and can be tapped.
        val cell = (laidOut(sheet.binding.searchResults.getRecyclerView()) as ViewGroup).getChildAt(0)
        (listOf(cell) + ((cell as? ViewGroup)?.children ?: emptySequence())).first { it.hasOnClickListeners() }.performClick()
        // No text was typed, so the picked GIF alone enables Send, unlike the empty state checked
        // above.
        waitFor { comments.binding.sendButton.isEnabled }
        comments.binding.sendButton.performClick()
        waitFor { posts().first { it.str("guid") == "w-1002" }.objs("comments").any { c -> c.objs("files").any { it.str("url")!!.endsWith(".gif") } } }
    }

    /** The announcements screen the feed's title button opens. */
    private fun announcements(home: MainNavigationActivity): View {
        // feed_third_button is the feed's title button.
        val title = shown(home).requireView().findViewById<View>(R.id.feed_third_button)
        waitFor { title.isShown }
        title.performClick()
        // Waits, by the simple class name, until the pinned posts fragment is the one shown.
        waitFor { shown(home).javaClass.simpleName == "PinnedWallPostsFragment" }
        return shown(home).requireView()
    }

    @Test
    fun theTitleButtonListsTheActiveAnnouncementsOnly() {
        val list = announcements(home("ana"))
        waitFor { shows(list, "Office closed on 24 December") }
        // Neither the other announcement nor an ordinary post may appear in this list.
        assertFalse(shows(list, "Sales kick-off") || shows(list, "Mobile release 4.11"))
    }

    @Test
    fun plusButtonCreatesAnAnnouncementAndRefusesOneWithoutTitle() {
        val home = home("ana")
        // Waits for module access to be loaded before opening the plus menu.
        waitFor { home.mainViewModel.moduleAccess.isNotEmpty() }
        home.btnPlus.performClick()
        // The popup's content is laid out by hand so its menu item views exist and can be found by
        // text.
        click(laidOut(home._popUpWindow.contentView), home.getString(R.string.plus_menu_announcement))
        val screen = open(follow(home)) as CreateAnnouncementActivity
        // The post count is taken before creating, so the later check finds exactly one new post.
        val before = posts().size
        screen.binding.txtAnnouncementMessage.setText("All hands in the big room.")
        // Done with only a message filled in shows the title-required error. titleError is cast to
        // TextView to read it.
        shadowOf(screen).clickMenuItem(R.id.done)
        assertEquals(screen.getString(R.string.error_title_required), (screen.binding.titleError as TextView).text.toString())
        screen.binding.txtAnnouncementTitle.setText("Town hall on Friday")
        // The gallery is set up just before Add photo, since the picker sheet queries it.
        galleryWithAPhoto()
        screen.binding.btnAddPhoto.performClick()
        pickPhoto(screen.supportFragmentManager)
        screen.binding.pinnedCheckBox.performClick() // pinned from today until tomorrow
        // The pin sheet is an ErrorDialogFragment found under its tag.
        val pin = sheet(screen.supportFragmentManager, "PinnedAnnouncementBottomSheetFragment") as ErrorDialogFragment
        val confirm = pin.requireView().findViewById<View>(R.id.confirm_button)
        Drive.tap(confirm) // no dates yet: the check keeps the sheet
        assertEquals(screen.getString(R.string.date_range_start_required), pin.binding.startError.text.toString())
        // Start is 0 days and end is 1 day from now, so the stored pinnedStartDate sorts before
        // pinnedEndDate, which is asserted below.
        for ((field, days) in listOf(pin.binding.startEdit to 0, pin.binding.endEdit to 1)) {
            field.performClick()
            // Clicking the field shows a DatePickerDialog, which is read back as the latest
            // dialog.
            val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
            // On a month's last day, adding one day rolls into the next month, so year, month and
            // day are all read from the shifted calendar.
            val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days) }
            // Calendar.MONTH is zero-based, the same form updateDate takes.
            picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitFor { field.text.isNotEmpty() } // the field shows the picked date
        }
        Drive.tap(confirm)
        // With both dates set, Confirm removes the sheet.
        waitFor { !pin.isAdded }
        assertTrue(screen.binding.pinnedCheckBox.isChecked)
        screen.binding.userTypeCheckBox.performClick() // to one type of user, still not shown on the home screen
        shadowOf(screen).clickMenuItem(R.id.done)
        // Done with a title finishes the screen once the post is sent.
        waitFor { screen.isFinishing }
        assertEquals(before + 1, posts().size)
        // The new post is taken to be the last one in the stored list.
        val made = posts().last()
        // The pinned dates are compared as strings, lexically.
        assertTrue(made.objs("imageUrls").single().str("url")!!.endsWith("/photo.png") && made.str("pinnedStartDate")!! < made.str("pinnedEndDate")!!)
        // No access entry of type Company means the post is not addressed company-wide.
        assertTrue(made.objs("access").none { it.str("type") == "Company" }) // private
        // The announcements list is opened again from the home screen that is still running.
        waitFor { shows(announcements(home), "Town hall on Friday") }
    }
}
