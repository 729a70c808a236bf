/*
 * Shows the pinned wall posts screen in a Hilt-injected fragment and routes the feed's user
 * actions to screens, sheets and dialogs. Hilt setup comes first: the attach callbacks build a
 * wrapped context and the component, and the view model comes from the Hilt factory on the first
 * read of viewModel. onCreateView checks the layout's five child views, builds the binding and
 * installs the toolbar and menu. onViewCreated then starts three coroutines tied to the view's
 * lifecycle. The listener callbacks open activities with extras, show bottom sheets or the
 * gallery, build a share link from view model fields, or hand reactions to the view model's scope.
 */
package com.galneto.recognition360.ui.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MenuHost
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.galneto.recognition360.App
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.skydoves.androidveil.VeilRecyclerFrameView
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.activities.OrganizationFeedActivity
import com.galneto.recognition360.ui.activities.UserFeedActivity
import com.galneto.recognition360.ui.activities.WallPostActivity
import com.galneto.recognition360.ui.activities.legacy.ReadEcardActivity
import com.galneto.recognition360.ui.activities.legacy.RecognitionReelActivity
import com.galneto.recognition360.ui.controls.EmptyState
import com.galneto.recognition360.ui.controls.ErrorState
import android.content.ContextWrapper as ComponentContextWrapper
import dagger.hilt.android.internal.managers.FragmentComponentManager as ComponentManager
import app.databinding2.ConstraintToolbarBinding
import app.gallery.GalleryDialogFragment
import components.ComponentManagerProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories as HiltUtils
import app.feed.MediaListener
import listeners.ReactionDelegate
import listeners.RecipientSelectionListener
import app.ui.handlers.MenuActionHandler
import app.user.RecipientReference
import app.feed.PinnedPostsObserver
import screens.PinnedWallPostsFragmentInjector
import app.feed.PostsUpdateObserver
import app.feed.SecondaryStateObserver
import app.sheets.RecipientArraySheet as ReactionsSheet
import app.sheets.RecipientListSheet
import push.PushTokenRegistrar as ShareTracker
import kotlinx.coroutines.launch
import viewmodels.PinnedWallPostsViewModel
import viewmodels.SendReactionCoroutine
import app.model2.WallPost

class PinnedWallPostsFragment : Fragment(),
    RecipientSelectionListener,
    ReactionDelegate,
    MediaListener,
    ComponentManagerProvider {

    /**
     * Context wrapper from the component manager. It stays null until ensureComponentManager runs
     * on attach, and getContext returns it in place of the host's own context.
     */
    var componentContext: ComponentContextWrapper? = null
    /**
     * Set from the flag check in ensureComponentManager. When true, getContext hands out the
     * wrapper even after the fragment's own context has gone null.
     */
    var contextReady = false
    /**
     * Volatile so the unlocked first check in generatedComponent sees a manager that another
     * thread has fully built.
     */
    @Volatile
    var componentManager: ComponentManager? = null
    /**
     * Assigned only in onCreateView. onViewCreated reads it, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ConstraintToolbarBinding
    lateinit var currentActivity: AppCompatActivity
    /**
     * Guards creation of componentManager so at most one manager is made.
     */
    val componentManagerLock = Any()
    /**
     * Limits member injection to one run, since both onAttach overloads can run for the same
     * attach.
     */
    var injected = false
    val viewModelLazy: Lazy<PinnedWallPostsViewModel>

    init {
        // The view model is created lazily through the Hilt view model factory
        viewModelLazy = viewModels()
    }

    /**
     * The first read creates the view model through defaultViewModelProviderFactory below, so it
     * needs the fragment to be attached.
     */
    val viewModel: PinnedWallPostsViewModel
        get() = viewModelLazy.value

    override fun generatedComponent(): Any {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two threads that both passed the outer check from building two
        // managers.
        if (this.componentManager == null) {
            synchronized(this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = ComponentManager(this)
                }
            }
        }
        return this.componentManager!!.generatedComponent()
    }

    /**
     * Builds the wrapper only once. Later calls leave both it and contextReady unchanged, even if
     * the fragment later sees a different host context.
     */
    fun ensureComponentManager() {
        if (this.componentContext == null) {
            this.componentContext = ComponentManager.createContextWrapper(super.getContext(), this)
            this.contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentManager()
        // The cast's result is not kept; the component is requested once under the injected flag.
        if (!injected) {
            injected = true
            // Hilt member injection
            generatedComponent() as PinnedWallPostsFragmentInjector
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = componentContext
        // Fails when a wrapper already exists whose activity is not the one now attaching, so a
        // fragment kept across hosts cannot reuse a wrapper bound to the old activity.
        dagger.hilt.internal.Preconditions.checkState(
            wrapper == null || ComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureComponentManager()
        if (!injected) {
            injected = true
            // Hilt member injection
            generatedComponent() as PinnedWallPostsFragmentInjector
        }
    }

    /**
     * After detach, super.getContext() is null. With contextReady false this returns null; with it
     * true it still returns the wrapper built at attach.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !contextReady) {
            return null
        }
        ensureComponentManager()
        return componentContext
    }

    /**
     * Wraps the default factory in Hilt's, so viewModels() above gets an injected
     * PinnedWallPostsViewModel.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return HiltUtils.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    }

    override fun onRecipientSelected(recipientReference: RecipientReference) {
        val intent: Intent
        // Only the exact type "User" opens the user feed with guid and active flag. Any other
        // type, such as "Team", opens the organization feed with the guid alone.
        if (recipientReference.type == "User") {
            intent = Intent(this.requireActivity(), UserFeedActivity::class.java)
            intent.putExtra("UserGuid", recipientReference.guid)
            intent.putExtra("UserIsActive", recipientReference.isActive)
        } else {
            intent = Intent(this.requireActivity(), OrganizationFeedActivity::class.java)
            intent.putExtra("OrganizationGuid", recipientReference.guid)
        }
        this.startActivity(intent)
        // The same pair of transition animations is applied after each activity this fragment
        // starts.
        requireActivity().overridePendingTransition(
            R.anim.pull_in_from_left,
            R.anim.slide_out_to_right
        )
    }

    override fun showReactions(list: ArrayList<*>) {
        // Shown on the child fragment manager, so the sheet belongs to this fragment rather than
        // to the activity.
        ReactionsSheet(list, this).show(
            this.getChildFragmentManager(),
            "RecognitionReactionsBottomSheetFragment"
        )
    }

    override fun showRecipients(list: List<*>) {
        val recipientListSheet = RecipientListSheet(list, this)
        recipientListSheet.show(
            this.getChildFragmentManager(),
            "RecipientsBottomSheetFragment"
        )
    }

    override fun showMediaGallery(attachmentArrayList: ArrayList<app.media.MediaItem>) {
        val galleryDialogFragment = GalleryDialogFragment(attachmentArrayList)
        val fragmentManager = childFragmentManager
        galleryDialogFragment.show(fragmentManager, "FeedMediaGalleryDialog")
    }

    override fun onVideoClicked(uri: Uri) {
        val intent = Intent("android.intent.action.VIEW")
        intent.addFlags(268435456)
        intent.setData(uri)
        // Launches from the application context, so the call does not depend on the fragment still
        // being attached.
        App.getAppContext().startActivity(intent)
    }

    override fun shareWallPost(wallPostId: String) {
        val activity = requireActivity()
        // Runs before the share intent is built, for each share request.
        ShareTracker.submit(ShareTracker(activity, 4), wallPostId)
        val sendIntent = Intent()
        sendIntent.setAction(Intent.ACTION_SEND)
        sendIntent.setType("text/plain")
        val currentViewModel = viewModel
        val wallPostShareUrl =
            "https://" + currentViewModel.apiService + "/Share/Post?c=" + currentViewModel.cache + "&w=" + wallPostId
        sendIntent.putExtra(Intent.EXTRA_TEXT, wallPostShareUrl)
        // Wrapped in a chooser titled with the share string, so the user picks the target app each
        // time.
        startActivity(Intent.createChooser(sendIntent, this.getString(R.string.share)))
    }

    override fun openWallPost(wallpost: WallPost) {
        val intent = Intent(requireActivity(), WallPostActivity::class.java)
        // WallPostActivity, RecognitionReelActivity and ReadEcardActivity all read the same
        // "WallPostId" extra key.
        intent.putExtra("WallPostId", wallpost.id)
        startActivity(intent)
        requireActivity().overridePendingTransition(
            R.anim.pull_in_from_left,
            R.anim.slide_out_to_right
        )
    }

    override fun onWallPostUnsupported(wallPost: WallPost) {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun openRecognitionReel(wallPostId: String) {
        val intent = Intent(requireActivity(), RecognitionReelActivity::class.java)
        intent.putExtra("WallPostId", wallPostId)
        this.startActivity(intent)
        requireActivity().overridePendingTransition(R.anim.pull_in_from_left, R.anim.slide_out_to_right)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent and not attached; the fragment manager adds the returned root to
        // the container.
        val view = inflater.inflate(2131492989, null, false)
        // missingId is moved to each view's ID before that view is checked. When a check fails, it
        // names the first missing view: for example, if the app bar is found but the error state
        // is not, the exception reports 2131296586.
        var missingId = 2131296367
        if ((io.sentry.config.a_2.U(view, 2131296367) as AppBarLayout?) != null) {
            missingId = 2131296586
            val errorState = io.sentry.config.a_2.U(view, 2131296586) as ErrorState?
            if (errorState != null) {
                missingId = 2131296606
                val emptyState = io.sentry.config.a_2.U(view, 2131296606) as EmptyState?
                if (emptyState != null) {
                    val root = view as ConstraintLayout
                    missingId = 2131297063
                    val recyclerFrame = io.sentry.config.a_2.U(view, 2131297063) as VeilRecyclerFrameView?
                    if (recyclerFrame != null) {
                        missingId = 2131297208
                        val toolbar = io.sentry.config.a_2.U(view, 2131297208) as MaterialToolbar?
                        if (toolbar != null) {
                            this.binding = ConstraintToolbarBinding(root, errorState, emptyState, recyclerFrame, toolbar)
                            val activity = requireActivity() as AppCompatActivity
                            this.currentActivity = activity
                            activity.setSupportActionBar(binding.toolbar)
                            // Non-null here because setSupportActionBar was just called with the
                            // toolbar.
                            val supportActionBar = currentActivity.supportActionBar!!
                            supportActionBar.setTitle(getString(2131952192))
                            val homeActionBar = currentActivity.supportActionBar!!
                            homeActionBar.setDisplayHomeAsUpEnabled(true)
                            val host = requireActivity() as MenuHost
                            // Tied to viewLifecycleOwner, so the menu provider is removed when
                            // this fragment's view is destroyed.
                            host.addMenuProvider(MenuActionHandler(this, 24), viewLifecycleOwner)
                            return binding.root
                        }
                    }
                }
            }
        }
        // Reached only when one of the five lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Inflated views get the Hilt wrapper context instead of the plain host context.
        return inflater.cloneInContext(ComponentManager.createContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three coroutines run in the view's lifecycle scope and are cancelled when the view
        // is destroyed, so they never outlive the binding they receive.
        viewLifecycleOwner.lifecycleScope.launch { PinnedPostsObserver() }
        // Captured once, so both observers get the binding of this view instance.
        val currentBinding = binding
        viewLifecycleOwner.lifecycleScope.launch { PostsUpdateObserver(currentBinding) }
        viewLifecycleOwner.lifecycleScope.launch { SecondaryStateObserver(currentBinding) }
    }

    override fun openEcard(wallPostId: String) {
        val intent = Intent(requireActivity(), ReadEcardActivity::class.java)
        intent.putExtra("WallPostId", wallPostId)
        startActivity(intent)
        requireActivity().overridePendingTransition(
            R.anim.pull_in_from_left,
            R.anim.slide_out_to_right
        )
    }

    override fun reactToPost(wallPostGuid: String, reaction: String) {
        val currentViewModel = this.viewModel
        // Launched in viewModelScope rather than the view's scope, so sending the reaction
        // continues if the view is destroyed and stops only when the view model is cleared.
        currentViewModel.viewModelScope.launch { SendReactionCoroutine(currentViewModel, wallPostGuid, reaction) }
    }
}
