/*
 * Hosts the company feed screen and handles every action its rows and sheets report back through
 * the listener and delegate interfaces: opening sheets, galleries, detail activities, sharing,
 * reacting and redeeming. Feed content, snackbars and badge counts come from collector objects
 * started on the view's lifecycle scope, while reactions, filter counts and item counts run on the
 * fragment-scoped view model's scope and so outlive the view. Header parts wait for the view
 * model's company load to finish, then show or hide according to the company's feature names.
 * applyFilter stores the filter on the view model and restarts state observation.
 */
package com.galneto.recognition360.ui.fragments

import app.ui.handlers.BaseHiltFragment
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.google.firebase.analytics.FirebaseAnalytics
import com.skydoves.androidveil.VeilRecyclerFrameView
import com.galneto.recognition360.App
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.activities.OrganizationFeedActivity
import com.galneto.recognition360.ui.activities.UserFeedActivity
import com.galneto.recognition360.ui.activities.WallPostActivity
import com.galneto.recognition360.ui.activities.legacy.ReadEcardActivity
import com.galneto.recognition360.ui.activities.legacy.RecognitionReelActivity
import dagger.hilt.android.AndroidEntryPoint
import app.databinding2.PanelBinding
import app.feed.BadgeCountCollector
import app.feed.BadgeVisibilityCollector
import app.feed.FeedClickListener2
import app.feed.FeedDataCollector
import app.feed.FeedHostFragment
import app.feed.FeedMessageCollector
import app.feed.SnackbarCollector
import app.gallery.GalleryDialogFragment
import push.PushTokenRegistrar
import app.feed.MediaListener
import listeners.ReactionDelegate
import listeners.RecipientSelectionListener
import app.callbacks.RedeemDelegate
import app.model.FeedFilter
import app.model2.WallPost
import app.user.RecipientReference
import app.sheets.RecipientArraySheet
import app.sheets.RecipientListSheet
import app.profile.ItemCountLoader
import app.profile.NotifyCountTask
import app.profile.observeState
import app.profile.PageViewModel
import app.profile.SubmitRecordTask
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import timber.log.Timber

@AndroidEntryPoint
class FeedFragment : BaseHiltFragment(), RecipientSelectionListener, RedeemDelegate, ReactionDelegate,
    MediaListener {

    /**
     * Set in onCreateView; any method that touches it earlier, applyFilter included, throws
     * because the property is lateinit.
     */
    private lateinit var binding : PanelBinding
    /**
     * Scoped to this fragment rather than its view, so state and launched work survive the view
     * being destroyed and recreated.
     */
    val viewModel: PageViewModel
            by viewModels()

    override fun showRecipients(recipients: List<*>) {
        val sheet = RecipientListSheet(recipients, this)
        sheet.show(childFragmentManager, "RecipientsBottomSheetFragment")
    }

    override fun showMediaGallery(mediaItems: ArrayList<app.media.MediaItem>) {
        val dialog = GalleryDialogFragment(mediaItems)
        dialog.show(childFragmentManager, "FeedMediaGalleryDialog")
    }

    override fun onVideoClicked(videoUrl: Uri) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = videoUrl
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK, which
        // is set on the intent above.
        App.getContext().startActivity(intent)
    }

    override fun showReactions(reactions: ArrayList<*>) {
        val sheet = RecipientArraySheet(reactions, this)
        sheet.show(childFragmentManager, "RecognitionReactionsBottomSheetFragment")
    }

    override fun reactToPost(wallPostGuid: String, reaction: String) {
        // Launched on the view model's scope, so the submission continues even if the view goes
        // away.
        viewModel.viewModelScope.launch { SubmitRecordTask(viewModel, wallPostGuid, reaction).run() }
    }

    override fun openRedemptionPlatform(url: String) {
        val navController = findNavController()
        val bundle = Bundle()
        bundle.putString("redemptionPlatform", url)
        navController.navigate(R.id.redemptionFragment, bundle)
    }

    override fun shareWallPost(wallPostId: String) {
        PushTokenRegistrar(requireContext(), 4).record(wallPostId)

        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            val link = "https://${viewModel.pageId}/Share/Post?c=${viewModel.cachedName}&w=$wallPostId"
            putExtra(Intent.EXTRA_TEXT, link)
        }

        val chooser = Intent.createChooser(shareIntent, this@FeedFragment.getString(R.string.shareTitle))
        startActivity(chooser)
    }

    /**
     * Only the exact type "User" opens the user feed with its guid and active flag; every other
     * type is treated as an organization.
     */
    override fun onRecipientSelected(recipient: RecipientReference) {
        // Open the detail activity, using ZoomEnter/Exit animations.
        val detailIntent =
            if(recipient.type == "User") Intent(requireActivity(), UserFeedActivity::class.java).apply {
                putExtra("UserGuid", recipient.guid)
                putExtra("UserIsActive", recipient.isActive)
            }   else Intent(requireActivity(), OrganizationFeedActivity::class.java).apply {
                putExtra("OrganizationGuid", recipient.guid)
            }

        startActivity(detailIntent)
        // The transition override applies to the activity just started, so it must follow
        // startActivity directly.
        requireActivity().overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit_feed)
    }

    override fun openWallPost(wallPost: WallPost) {
        // Open the detail activity, using ZoomEnter/Exit animations.
        val detailIntent = Intent(requireActivity(), WallPostActivity::class.java).apply {
            putExtra("WallPostId", wallPost.guid)
        }

        startActivity(detailIntent)
        requireActivity().overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit_feed)
    }

    override fun openRecognitionReel(wallPostId: String) {
        // Open the detail activity, using ZoomEnter/Exit animations.
        val detailIntent = Intent(requireActivity(), RecognitionReelActivity::class.java).apply {
            putExtra("WallPostId", wallPostId)
        }

        startActivity(detailIntent)
        requireActivity().overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit_feed)
    }

    override fun openEcard(wallPostId: String) {
        // Open the detail activity, using ZoomEnter/Exit animations.
        val detailIntent = Intent(requireActivity(), ReadEcardActivity::class.java).apply {
            putExtra("WallPostId", wallPostId)
        }

        startActivity(detailIntent)
        requireActivity().overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit_feed)
    }

    override fun onWallPostUnsupported(wallPost: WallPost) {
        TODO("Not yet implemented")
    }

    fun applyFilter(filter: FeedFilter) {
        // The counter adds one for a non-empty group guid and one for a following search, so a
        // filter with group "g1" and following on gives 2, and an empty filter gives 0.
        viewModel.itemsState = filter; var filterCounter = 0
        if (!filter.groupGuid.isNullOrEmpty()) {
            filterCounter++
        }
        // itemsState was just assigned the filter, so this reads filter.followingSearch.
        if (viewModel.itemsState.followingSearch) {
            filterCounter++
        }
        // The count is handed over wrapped in an IntRef holding the value computed above.
        viewModel.viewModelScope.launch { NotifyCountTask(viewModel, Ref.IntRef().apply { element = filterCounter }).run() }
        // Restarts observation of the view model's state so that the new filter takes effect.
        viewModel.viewModelScope.launch { observeState(viewModel) }
        (binding.contentView as VeilRecyclerFrameView).getRecyclerView().scrollToPosition(0)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PanelBinding.inflate(inflater)
        // Log the feed screen view
        val context = requireContext()
        val params = Bundle.EMPTY
        try {
            // Analytics failures are only logged, so the view is still returned.
            FirebaseAnalytics.getInstance(context).logEvent("Company_Feed", params)
        } catch (e: Throwable) {
            Timber.e(e)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collectors on the view's lifecycleScope are cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { FeedMessageCollector(this@FeedFragment)(this) }

        // The header waits until the company's features and program are read (companyLoad).
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.companyLoad.join()
            // Legacy companies get a body click handler; for others the body's container is hidden
            // completely.
            if (viewModel.cacheHelper.isLegacy) {
                binding.bodyLayout.setOnClickListener(FeedClickListener2(0, this@FeedFragment))
            } else {
                (binding.bodyLayout.parent as View).visibility = View.GONE
            }
            (binding.titleText.parent as View).visibility = if (viewModel.cacheHelper.companyFeatures.contains("Announcement")) View.VISIBLE else View.GONE
        }
        // The title and action button listeners are set at once, without waiting for the company
        // load.
        binding.titleText.setOnClickListener(FeedClickListener2(1, this))

        binding.actionButton.setOnClickListener(FeedClickListener2(2, this))

        try { viewLifecycleOwner.lifecycleScope.launch {
            SnackbarCollector(this@FeedFragment, binding)(this)
        }
        } catch (e: Throwable) { Timber.e(e) }

        viewLifecycleOwner.lifecycleScope.launch { FeedDataCollector(this@FeedFragment, binding)(this)
        }
        viewLifecycleOwner.lifecycleScope.launch { BadgeCountCollector(this@FeedFragment, binding)(this)
        }


        // Badge visibility is collected only for companies with announcements, and only after the
        // company load has finished.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { viewModel.companyLoad.join()
            if (viewModel.cacheHelper.companyFeatures.contains("Announcement")) {
                BadgeVisibilityCollector(this@FeedFragment, binding)(this)
            } }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted { viewModel.companyLoad.join()
        // The points header is added only when "Points" is enabled together with either "Shopping"
        // or "AwardSelection".
        if (viewModel.cacheHelper.companyFeatures.contains("Points") && (viewModel.cacheHelper.companyFeatures.contains("Shopping") || viewModel.cacheHelper.companyFeatures.contains("AwardSelection"))) {
            // The header fragment gets a back-reference to this fragment and replaces whatever is
            // already in headerLayout.
            childFragmentManager.beginTransaction().replace(R.id.headerLayout, FeedHostFragment().apply { feedFragment = this@FeedFragment }).commit() } }

        // Runs every time the view is created, for example again after returning from the back
        // stack.
        viewModel.viewModelScope.launch { ItemCountLoader(viewModel).load() }
    }

}
