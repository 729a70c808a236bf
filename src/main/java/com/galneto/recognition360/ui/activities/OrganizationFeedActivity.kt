/*
 * Displays one organisation unit's profile feed and routes everything the feed and its sheets
 * report. onCreate runs initializeInjection and rejects launches without an "OrganizationGuid"
 * extra. It then checks every required view, builds the binding, starts the feed load, feed
 * collection and header coroutines on lifecycleScope, and wires the button and FAB. Finally it
 * asks the view model to load the unit through a one-item paged search that first waits on
 * labelsLoad. Callbacks from feed items and sheets start another activity, open a sheet or dialog,
 * or hand work to feedViewModel; injection state uses the same lazily created
 * ActivityComponentManager, with its holder cleared in onDestroy.
 */
package com.galneto.recognition360.ui.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModelProvider
import app.feed.MediaListener
import listeners.ReactionDelegate
import listeners.RecipientSelectionListener
import app.ui.clicks.ClickDispatcher
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.skydoves.androidveil.VeilLayout
import com.skydoves.androidveil.VeilRecyclerFrameView
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.activities.legacy.ReadEcardActivity
import com.galneto.recognition360.ui.activities.legacy.RecognitionReelActivity
import com.galneto.recognition360.ui.controls.EmptyState
import com.galneto.recognition360.ui.controls.ErrorState
import app.context.SharedUtils
import kotlinx.coroutines.launch
import components.ComponentManagerProvider
import app.gallery.GalleryDialogFragment
import app.ui.handlers.ActionClickListener2
import app.ui.handlers.feedCollectionCoroutine
import app.ui.handlers.feedHeaderLoadCoroutine
import app.ui.handlers.organizationFeedLoadCoroutine
import java.util.Arrays
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import push.PushTokenRegistrar
import app.model2.WallPost
import app.users.requests.SearchForOrgUnitPagedRequest
import app.sheets.RecipientArraySheet
import app.sheets.RecipientListSheet
import app.user.RecipientReference
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories as HiltUtils
import app.databinding2.ScreenBinding
import app.profile.LoadOrgUnitContinuation
import app.profile.LoginRequestContinuation
import app.profile.MainViewModel

/**
 * Activity to display an organization's feed.
 * Implements listeners for recipient selection, reactions, media, and component management.
 */
class OrganizationFeedActivity : AppCompatActivity(), RecipientSelectionListener, ReactionDelegate,
    MediaListener, ComponentManagerProvider {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * View binding for the activity layout.
     */
    lateinit var viewBinding: ScreenBinding

    /**
     * The ViewModel associated with this activity.
     * Lazily initialized by the delegate.
     */
    val feedViewModel: MainViewModel by viewModels()

    /**
     * Holds the SavedStateHandleHolder only when the application is a ComponentManagerProvider;
     * otherwise it stays null and onDestroy has nothing to clear.
     */
    var viewModelComponent: SavedStateHandleHolder? = null

    /**
     * Read once without the lock in componentManager(); being volatile makes a manager written
     * under componentLock visible to that unlocked read.
     */
    @Volatile
    var componentManager: ActivityComponentManager? = null

    val componentLock = Any()

    /**
     * Flipped before the injector call, so a second context-available callback leaves the activity
     * as it is.
     */
    @JvmField var injected = false

    init {
        // Dispatched inside super.onCreate, which initializeInjection calls first, so injected
        // members are set before onCreate reads any extras or views.
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                (generatedComponent() as OrganizationFeedActivity_GeneratedInjector)
                    .injectOrganizationFeedActivity(this)
            }
        }
    }

    /**
     * Handles the opening of a recipient's feed.
     * @param recipient The recipient reference containing type and guid.
     */
    override fun onRecipientSelected(recipient: RecipientReference) {
        // The comparison is exact and case-sensitive: only "User" opens a user feed, so a value
        // such as "user" would be treated like any other non-user type.
        val intent = if (recipient.type == "User") {
            Intent(this, UserFeedActivity::class.java).apply {
                putExtra("UserGuid", recipient.guid)
                // The GUID and the active flag travel as separate extras under these two keys.
                putExtra("UserIsActive", recipient.isActive)
            }
        } else {
            // A non-user recipient starts a new instance of this same activity on top of the
            // current one, with the recipient's GUID as the "OrganizationGuid" extra that onCreate
            // requires.
            Intent(this, OrganizationFeedActivity::class.java).apply {
                putExtra("OrganizationGuid", recipient.guid)
            }
        }
        startActivity(intent)
        // Applied right after startActivity so this launch uses the slide pair, the same one used
        // for wall post, reel and e-card navigation.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Shows the sheet with reactions.
     * @param list List of reactions.
     */
    override fun showReactions(list: ArrayList<*>) {
        // The activity passes itself into the sheet, so the sheet can reach its
        // RecipientSelectionListener and ReactionDelegate; the tag names the fragment in
        // supportFragmentManager.
        RecipientArraySheet(list, this)
            .show(supportFragmentManager, "RecognitionReactionsBottomSheetFragment")
    }

    /**
     * Shows the sheet with recipients.
     * @param recipients List of recipients.
     */
    override fun showRecipients(recipients: List<*>) {
        RecipientListSheet(recipients, this)
            .show(supportFragmentManager, "RecipientsBottomSheetFragment")
    }

    /**
     * Hands the view model creation extras to the component when the application provides components.
     */
    fun initializeInjection(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (application is ComponentManagerProvider) {
            val component = componentManager().savedStateHandleHolder
            viewModelComponent = component
            if (component.isInvalid()) {
                component.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return HiltUtils.getActivityFactory(this, super.defaultViewModelProviderFactory)
    }

    /**
     * Shows the media gallery dialog.
     * @param mediaItems List of media items.
     */
    override fun showMediaGallery(mediaItems: ArrayList<app.media.MediaItem>) {
        // The dialog receives the list as given; an empty list is not filtered out here.
        GalleryDialogFragment(mediaItems).show(supportFragmentManager, "FeedMediaGalleryDialog")
    }

    /**
     * Plays a video from the given URI.
     * @param videoUrl The URI of the video.
     */
    override fun onVideoClicked(videoUrl: Uri) {
        // ACTION_VIEW with only a data URI and no type lets the system pick any app that handles
        // that URI.
        val intent = Intent(Intent.ACTION_VIEW).apply {
            // NEW_TASK is required because the intent is started from the application context
            // rather than this activity, and Android rejects activity starts from a non-activity
            // context without it.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            data = videoUrl
        }
        SharedUtils.appContext().startActivity(intent)
    }

    /**
     * Shares a wall post.
     * @param wallPostId The id of the wall post.
     */
    override fun shareWallPost(wallPostId: String) {
        // The registrar call is made with the post id before the share intent is built, whether or
        // not the user goes on to share.
        PushTokenRegistrar.submit(PushTokenRegistrar(this, 4), wallPostId)
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            // The shared text puts cachedToken in the host position, token as the c query value
            // and the post id as the w value.
            putExtra(
                Intent.EXTRA_TEXT,
                "https://" + feedViewModel.cachedToken + "/Share/Post?c=" +
                        feedViewModel.token + "&w=" + wallPostId
            )
        }
        // createChooser shows the system chooser, titled with the share string, on every share
        // rather than reusing a default app.
        startActivity(Intent.createChooser(intent, getString(R.string.share)))
    }

    /**
     * Opens a specific wall post.
     * @param wallPost The WallPost object.
     */
    override fun openWallPost(wallPost: WallPost) {
        val intent = Intent(this, WallPostActivity::class.java).apply {
            // Only the post's id is passed on; the WallPost object itself is not put into the
            // intent.
            putExtra("WallPostId", wallPost.id)
        }
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Opens the comments for a wall post.
     * @param wallPost The WallPost object.
     * @throws NotImplementedError This method is not yet implemented.
     */
    override fun onWallPostUnsupported(wallPost: WallPost) {
        TODO("Not yet implemented")
    }

    /**
     * Opens the recognition reel view for a wall post.
     * @param wallPostId The id of the wall post.
     */
    override fun openRecognitionReel(wallPostId: String) {
        val intent = Intent(this, RecognitionReelActivity::class.java).apply {
            putExtra("WallPostId", wallPostId)
        }
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Called when the activity is first created.
     * Initializes data binding and loads the organization feed.
     * @param savedInstanceState The saved instance state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // This must come first, because it makes the activity's only super.onCreate call and
        // triggers injection.
        initializeInjection(savedInstanceState)

        // Without the extra there is nothing to load, so the activity shows a toast, goes back and
        // returns before inflating. The lateinit binding stays unset on this path, and onDestroy
        // only reads viewModelComponent.
        if (!intent.hasExtra("OrganizationGuid")) {
            Toast.makeText(this, R.string.unrecognized_item, Toast.LENGTH_LONG).show()
            onBackPressed()
            return
        }

        // Inflated detached; it becomes the content view only after all thirteen lookups below
        // succeed.
        val view: View = layoutInflater.inflate(2131492913, null, false)
        // missingId is updated before each lookup, so on failure it names the absent view. For
        // example, if the FAB lookup returns null, missingId still holds the FAB's ID when the
        // throw below runs.
        var missingId = 2131296367
        if ((io.sentry.config.a_2.U(view, 2131296367) as AppBarLayout?) != null) {
            missingId = 2131296425
            val button = io.sentry.config.a_2.U(view, 2131296425) as Button?
            if (button != null) {
                missingId = 2131296480
                // The collapsing toolbar and the MaterialToolbar checked further down must exist
                // but are not kept in the binding, and setSupportActionBar is not called on this
                // screen.
                if ((io.sentry.config.a_2.U(view, 2131296480) as CollapsingToolbarLayout?) != null) {
                    missingId = 2131296585
                    val errorState = io.sentry.config.a_2.U(view, 2131296585) as ErrorState?
                    if (errorState != null) {
                        missingId = 2131296605
                        val emptyState = io.sentry.config.a_2.U(view, 2131296605) as EmptyState?
                        if (emptyState != null) {
                            missingId = 2131296622
                            val floatingButton = io.sentry.config.a_2.U(view, 2131296622) as FloatingActionButton?
                            if (floatingButton != null) {
                                missingId = 2131296703
                                val imageView = io.sentry.config.a_2.U(view, 2131296703) as ImageView?
                                if (imageView != null) {
                                    missingId = 2131296769
                                    val textView = io.sentry.config.a_2.U(view, 2131296769) as TextView?
                                    if (textView != null) {
                                        missingId = 2131296771
                                        val textView2 = io.sentry.config.a_2.U(view, 2131296771) as TextView?
                                        if (textView2 != null) {
                                            missingId = 2131297062
                                            val recycler =
                                                io.sentry.config.a_2.U(view, 2131297062) as VeilRecyclerFrameView?
                                            if (recycler != null) {
                                                missingId = 2131297208
                                                if ((io.sentry.config.a_2.U(view, 2131297208) as MaterialToolbar?) != null) {
                                                    missingId = 2131297302
                                                    val veilLayout =
                                                        io.sentry.config.a_2.U(view, 2131297302) as VeilLayout?
                                                    if (veilLayout != null) {
                                                        missingId = 2131297303
                                                        val veilLayout2 =
                                                            io.sentry.config.a_2.U(view, 2131297303) as VeilLayout?
                                                        if (veilLayout2 != null) {
                                                            // The cast requires a CoordinatorLayout root; any
                                                            // other root type throws ClassCastException.
                                                            val root = view as CoordinatorLayout
                                                            viewBinding = ScreenBinding(root, button, errorState,
                                                                emptyState, floatingButton, imageView, textView,
                                                                textView2, recycler, veilLayout, veilLayout2)
                                                            setContentView(root)
                                                            // The title is a fixed string resource, set before
                                                            // any data has loaded.
                                                            title = getString(R.string.profile)

                                                            // These three coroutines are tied to lifecycleScope
                                                            // and are cancelled when the activity is destroyed;
                                                            // the two that fill the feed and the header receive
                                                            // the binding, which is already assigned at this
                                                            // point.
                                                            lifecycleScope.launch { organizationFeedLoadCoroutine(this@OrganizationFeedActivity) }

                                                            lifecycleScope.launch { feedCollectionCoroutine(this@OrganizationFeedActivity, viewBinding) }

                                                            viewBinding.button.setOnClickListener(
                                                                ActionClickListener2(this, 4))

                                                            // The FAB's dispatcher receives the binding as well
                                                            // as the activity, while the button's listener gets
                                                            // only the activity.
                                                            viewBinding.fab.setOnClickListener(
                                                                ClickDispatcher(4, this, viewBinding))

                                                            lifecycleScope.launch { feedHeaderLoadCoroutine(this@OrganizationFeedActivity, viewBinding) }
                                                            val stringExtra =
                                                                intent.getStringExtra("OrganizationGuid") ?: ""
                                                            val viewModel: MainViewModel = feedViewModel
                                                            val list = Arrays.asList("Name", "Path", "Level")
                                                            // Four fixed names are gathered, then the three in
                                                            // list are added. toSet().toList() drops duplicates
                                                            // while keeping first-seen order, so here the
                                                            // request asks for Guid, CompanyIdentifier,
                                                            // Location, Language, Name, Path and Level in that
                                                            // order.
                                                            val fields: MutableList<String> = ArrayList<String>()
                                                            fields.add("Guid")
                                                            fields.add("CompanyIdentifier")
                                                            fields.add("Location")
                                                            fields.add("Language")
                                                            fields.addAll(list)
                                                            val squashedFields = fields.toSet().toList()
                                                            val request = SearchForOrgUnitPagedRequest()
                                                            request.fields = squashedFields
                                                            request.orgUnitGuids = (listOf(stringExtra))
                                                            // One GUID and a take of 1 limit the paged search to
                                                            // a single org unit.
                                                            request.take = (1)
                                                            // Launched in viewModelScope rather than
                                                            // lifecycleScope, so the load survives a
                                                            // configuration-change recreation; join waits for
                                                            // labelsLoad to finish, or be cancelled, before the
                                                            // request runs.
                                                            viewModel.viewModelScope.launch { viewModel.labelsLoad.join(); LoadOrgUnitContinuation(viewModel, request).run() }
                                                            return
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; the resource name for missingId goes
        // into the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Called when the activity is destroyed.
     */
    override fun onDestroy() {
        // Clears the holder after super.onDestroy, and only when initializeInjection stored one.
        super.onDestroy()
        val component = viewModelComponent
        if (component != null) {
            component.clear()
        }
    }

    /**
     * Opens the e-card activity for a wall post.
     * @param wallPostId The id of the wall post.
     */
    override fun openEcard(wallPostId: String) {
        val intent = Intent(this, ReadEcardActivity::class.java).apply {
            // ReadEcardActivity is started with the same "WallPostId" key used for
            // WallPostActivity and RecognitionReelActivity.
            putExtra("WallPostId", wallPostId)
        }
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Reacts to a wall post.
     * @param wallPostGuid The GUID of the wall post.
     * @param reaction The reaction string.
     */
    override fun reactToPost(wallPostGuid: String, reaction: String) {
        val viewModel: MainViewModel = feedViewModel
        // The reaction runs in viewModelScope, so it outlives a configuration-change recreation
        // and is cancelled only when the view model is cleared; LoginRequestContinuation is passed
        // as the coroutine block and so runs as its suspending body.
        viewModel.viewModelScope.launch(block = LoginRequestContinuation(viewModel, wallPostGuid, reaction))
    }
}
