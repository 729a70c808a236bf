/*
 * Shows a paged feed of wall posts for one user in a veiled list, and routes taps from the feed
 * adapter to other screens, bottom sheets, a share chooser or the view model. The user id comes
 * from the fragment arguments. When that id is empty, it comes from the view model's user flow
 * instead. setupFeed connects the paging adapter to retrying load-state rows, fills it from
 * loadUserFeed, and toggles the error and empty views from its load states. The adapter is given
 * the fragment itself as its listener, so the override methods below are its callbacks.
 */
package app.feed2

import app.ui.handlers.BaseHiltFragment
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.adapters.RetryLoadStateAdapter
import app.ui.adapters.WallFeedAdapter
import app.gallery.GalleryDialogFragment
import app.feed.MediaListener
import listeners.ReactionDelegate
import listeners.RecipientSelectionListener
import app.model2.WallPost
import app.prereq.CardItemBinding
import app.profile.CommentMediaViewModel
import androidx.recyclerview.widget.ConcatAdapter as DelegateAdapter
import app.sheets.RecipientArraySheet
import app.sheets.RecipientListSheet
import app.user.RecipientReference
import com.skydoves.androidveil.VeilRecyclerFrameView
import com.galneto.recognition360.App
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.activities.OrganizationFeedActivity
import com.galneto.recognition360.ui.activities.UserFeedActivity
import com.galneto.recognition360.ui.activities.WallPostActivity
import com.galneto.recognition360.ui.activities.legacy.ReadEcardActivity
import com.galneto.recognition360.ui.activities.legacy.RecognitionReelActivity
import com.galneto.recognition360.ui.controls.EmptyState
import com.galneto.recognition360.ui.controls.ErrorState
import dagger.hilt.android.AndroidEntryPoint
import io.sentry.config.a_2
import kotlinx.coroutines.launch

@AndroidEntryPoint
class UserFeedFragment(userGuid: String = "") : BaseHiltFragment(), RecipientSelectionListener, ReactionDelegate, MediaListener {

    // Kept in the arguments, which the fragment manager hands to the instance it restores.
    init { arguments = Bundle().apply { putString("UserGuid", userGuid) } }
    /**
     * A missing argument reads as an empty string, which onViewCreated treats as "use the view
     * model's current user".
     */
    private val userGuid: String get() = requireArguments().getString("UserGuid").orEmpty()

    /**
     * Set in onCreateView, so it must not be read before that call or from a view-less state.
     */
    private lateinit var binding: CardItemBinding
    /**
     * Scoped to this fragment, so the instance survives configuration changes but not removal of
     * the fragment.
     */
    val viewModel: CommentMediaViewModel by viewModels()
    /**
     * The property getter for viewModel already has the JVM name getViewModel, so this function
     * needs another JVM name to avoid a signature clash.
     */
    @JvmName("commentMediaViewModel")
    fun getViewModel() = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without the container; the fragment manager attaches the returned root itself.
        val view = inflater.inflate(2131492998, null, false)
        // The binding is built by hand. Every required child is looked up by id, and a null result
        // throws with the resource name of the missing view.
        val b = CardItemBinding(
            view as ConstraintLayout,
            (a_2.U(view, R.id.error_state) as ErrorState?)
                ?: throw java.lang.NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.error_state)}"),
            (a_2.U(view, R.id.feed_empty_state) as EmptyState?)
                ?: throw java.lang.NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.feed_empty_state)}"),
            (a_2.U(view, R.id.veil_recycler) as VeilRecyclerFrameView?)
                ?: throw java.lang.NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.veil_recycler)}"),
            (a_2.U(view, R.id.header_text) as TextView?)
                ?: throw java.lang.NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.header_text)}")
        )
        binding = b
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty id means no user was passed in, so the header stays hidden and the feed waits
        // for the signed-in user's id.
        if (userGuid.isEmpty()) {
            viewLifecycleOwner.lifecycleScope.launch {
                // Each non-null id emitted while the view is alive runs setupFeed again, which
                // builds and sets a new adapter for that id.
                viewModel.observeUserGuid().collect { userInfo ->
                    val guid = userInfo?.userGuid
                    if (guid != null) {
                        setupFeed(binding, guid)
                    }
                }
            }
        } else {
            (binding.headerText as android.widget.TextView).visibility = View.VISIBLE
            setupFeed(binding, userGuid)
        }
    }

    private fun setupFeed(binding: CardItemBinding, userGuid: String) {
        // The fragment is passed twice to fill two listener parameters of the adapter.
        val mixedAdapter = WallFeedAdapter(requireContext(), this, this, viewModel.uploadQueue)
        val headerAdapter = RetryLoadStateAdapter {
            mixedAdapter.retry()
        }
        // The header and footer both retry the same paging adapter, so a failed prepend or append
        // can be retried in place.
        val delegateAdapter: DelegateAdapter = mixedAdapter.withLoadStateHeaderAndFooter(headerAdapter, RetryLoadStateAdapter {
            mixedAdapter.retry()
        })
        val veilRecyclerFrameView = binding.veilRecycler as com.skydoves.androidveil.VeilRecyclerFrameView
        veilRecyclerFrameView.setAdapter(delegateAdapter)
        veilRecyclerFrameView.setLayoutManager(androidx.recyclerview.widget.LinearLayoutManager(requireContext()))
        // Shows five placeholder rows until real items arrive.
        veilRecyclerFrameView.addVeiledItems(5)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs in the view lifecycle scope, so it stops when the view is destroyed.
            viewModel.loadUserFeed(userGuid).collect { mixedAdapter.submitData(it) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            mixedAdapter.loadStateFlow.collect { loadStates ->
                binding.errorState.isVisible = loadStates.refresh is androidx.paging.LoadState.Error
                // Example: a first load that returns no posts and reports the end of pagination
                // gives NotLoading, endOfPaginationReached true and itemCount 0, so the empty
                // state appears.
                binding.feedEmptyState.isVisible =
                        loadStates.refresh is androidx.paging.LoadState.NotLoading &&
                        loadStates.append.endOfPaginationReached && mixedAdapter.itemCount == 0
            }
        }
    }

    override fun onVideoClicked(videoUrl: Uri) {
        val intent = Intent(Intent.ACTION_VIEW)
        // The application context is not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.data = videoUrl
        App.getAppContext().startActivity(intent)
    }

    override fun onWallPostUnsupported(wallPost: WallPost) {
        TODO("Not yet implemented")
    }

    override fun onRecipientSelected(recipient: RecipientReference) {
        val intent: Intent
        // Only the exact type "User" opens a user feed; any other value opens an organization feed
        // with the same guid.
        if (recipient.type == "User") {
            intent = Intent(requireActivity(), UserFeedActivity::class.java)
            intent.putExtra("UserGuid", recipient.guid)
            intent.putExtra("UserIsActive", recipient.isActive)
        } else {
            intent = Intent(requireActivity(), OrganizationFeedActivity::class.java)
            intent.putExtra("OrganizationGuid", recipient.guid)
        }
        startActivity(intent)
        requireActivity().overridePendingTransition(2130772026, 2130772028)
    }

    override fun showReactions(reactions: ArrayList<*>) {
        val bottomSheet = RecipientArraySheet(reactions, this)
        // The distinct tags keep the reactions sheet and the recipients sheet apart in the child
        // fragment manager.
        bottomSheet.show(childFragmentManager, "RecognitionReactionsBottomSheetFragment")
    }

    override fun showRecipients(recipients: List<*>) {
        val bottomSheet = RecipientListSheet(recipients, this)
        bottomSheet.show(childFragmentManager, "RecipientsBottomSheetFragment")
    }

    override fun showMediaGallery(mediaItems: ArrayList<app.media.MediaItem>) {
        val dialog = GalleryDialogFragment(mediaItems)
        dialog.show(childFragmentManager, "FeedMediaGalleryDialog")
    }

    override fun shareWallPost(wallPostId: String) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        // The link uses the view model's title as host and carries its access token and the post
        // id as query values.
        val webUrl = "https://${viewModel.title}/Share/Post?c=${viewModel.accessToken}&w=$wallPostId"
        sendIntent.putExtra(Intent.EXTRA_TEXT, webUrl)

        val shareIntent = Intent.createChooser(sendIntent, getString(2131952308))
        startActivity(shareIntent)
    }

    override fun openWallPost(wallPost: WallPost) {
        val intent = Intent(requireActivity(), WallPostActivity::class.java)
        intent.putExtra("WallPostId", wallPost.id)
        startActivity(intent)
        requireActivity().overridePendingTransition(2130772026, 2130772028)
    }

    override fun openEcard(wallPostId: String) {
        val intent = Intent(requireActivity(), ReadEcardActivity::class.java)
        intent.putExtra("WallPostId", wallPostId)
        startActivity(intent)
        requireActivity().overridePendingTransition(2130772026, 2130772028)
    }

    override fun openRecognitionReel(wallPostId: String) {
        val intent = Intent(requireActivity(), RecognitionReelActivity::class.java)
        intent.putExtra("WallPostId", wallPostId)
        startActivity(intent)
        requireActivity().overridePendingTransition(2130772026, 2130772028)
    }

    override fun reactToPost(wallPostGuid: String, reaction: String) {
        // Launched in the view model scope, so the reaction request continues after this view is
        // destroyed.
        viewModel.viewModelScope.launch { viewModel.react(wallPostGuid, reaction) }
    }
}
