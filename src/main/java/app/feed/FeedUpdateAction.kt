/*
 * Applies values from several feed view-model flows to the feed panel, with the constructor's type
 * choosing how each value is read: 0 as a badge count, 1 as a dot-badge toggle, 2 as snackbar
 * text, and anything else as an HttpState. Each collector builds its own instance, so the badge
 * and job fields carry state only between emissions of one flow. Badge modes replace the drawable
 * they attached last time, and the feed mode rebuilds the list adapter and restarts two jobs on
 * every successful profile load.
 */
package app.feed

import androidx.lifecycle.lifecycleScope
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.databinding2.PanelBinding
import app.user.UserProfile
import app.state.RequestStatus as HttpStatus
import app.state2.HttpState
import app.ui.AvatarLoader
import app.ui.adapters.RetryLoadStateAdapter
import app.ui.adapters.WallFeedAdapter
import app.databinding.CallbackDispatcher
import app.ui.handlers.RecognitionReloadSupplier
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.google.android.material.snackbar.Snackbar
import com.skydoves.androidveil.VeilRecyclerFrameView
import com.galneto.recognition360.ui.activities.MainNavigationActivity
import com.galneto.recognition360.ui.fragments.FeedFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// type selects which of the feed flows this collector handles
class FeedUpdateAction(
    private val binding: PanelBinding,
    private val fragment: FeedFragment,
    private val type: Int
): FlowCollector<Any?> {
    /**
     * Badge attached to bodyLayout by the previous mode-0 emission, kept so it can be detached
     * before the next one is attached.
     */
    private var countBadge: BadgeDrawable? = null
    /**
     * Same role as countBadge, for the dot badge on titleText in mode 1.
     */
    private var dotBadge: BadgeDrawable? = null
    /**
     * Jobs launched on the last successful feed load, cancelled before relaunching so an older
     * adapter stops receiving data.
     */
    private var submitJob: Job? = null
    private var collectJob: Job? = null
    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                val badgeDrawable = BadgeDrawable.create(fragment.requireContext())
                // The cast throws if the flow emits null or anything other than an Int.
                badgeDrawable.number = value as Int
                // Detaching first keeps at most one count badge on bodyLayout; without it each
                // emission would stack another badge.
                countBadge?.let { BadgeUtils.detachBadgeDrawable(it, binding.bodyLayout) }
                countBadge = badgeDrawable
                BadgeUtils.attachBadgeDrawable(badgeDrawable, binding.bodyLayout)
            }
            1 -> {
                val isVisible = value as Int
                val badgeDrawable = BadgeDrawable.create(fragment.requireContext())
                // Any positive value shows the badge, e.g. 2 gives a visible dot, while 0 or a
                // negative value gives a hidden one.
                badgeDrawable.isVisible = isVisible > 0
                if (isVisible > 0) {
                    // Clearing the number makes the visible badge a plain dot rather than a count.
                    badgeDrawable.clearNumber()
                }
                dotBadge?.let { BadgeUtils.detachBadgeDrawable(it, binding.titleText) }
                dotBadge = badgeDrawable
                BadgeUtils.attachBadgeDrawable(badgeDrawable, binding.titleText)
            }
            2 -> {
                val messages = value as String
                val snackbar = Snackbar.make(binding.headerLayout, messages, Snackbar.LENGTH_LONG)
                // Anchoring places the snackbar above the activity's plus button; the cast
                // requires the fragment to be attached to a MainNavigationActivity.
                snackbar.setAnchorView((fragment.activity as MainNavigationActivity).plusButton)
                snackbar.show()
            }
            else -> {
                // Reached for type 3 and any other unlisted value; the cast fails unless the value
                // is an HttpState.
                val feedData = value as HttpState
                // Only SUCCESS with non-null profile data changes the view; every other status,
                // and a null profile, leaves the current list as it is.
                when (feedData.status) {
                    HttpStatus.SUCCESS -> {
                        (feedData.data as UserProfile?)?.let {
                            AvatarLoader.setUserAvatar(
                                binding.footerView as ImageView, it, "Medium"
                            )
                            // A fresh adapter is built on each successful load, so the header,
                            // footer, refresh listener and jobs below are all rewired to it.
                            val adapter = WallFeedAdapter(
                                ctx = fragment.requireContext(),
                                wallPostDelegate = fragment,
                                wallPostGalleryDelegate = fragment,
                                wallFeedModel = fragment.viewModel.wallFeedModel
                            )
                            // Paging load state is shown both above and below the items, each by
                            // its own RetryLoadStateAdapter.
                            val concatAdapter = adapter.withLoadStateHeaderAndFooter(
                                RetryLoadStateAdapter(
                                    RecognitionReloadSupplier(
                                        adapter,
                                        2
                                    )
                                ),
                                RetryLoadStateAdapter(
                                    RecognitionReloadSupplier(
                                        adapter,
                                        3
                                    )
                                )
                            )
                            val contentList = binding.contentView as VeilRecyclerFrameView
                            contentList.setAdapter(concatAdapter)
                            contentList.setLayoutManager(LinearLayoutManager(fragment.requireContext()))
                            // Five veiled placeholder rows are shown while real items load.
                            contentList.addVeiledItems(5)
                            (binding.inputView as SwipeRefreshLayout).setOnRefreshListener(
                                CallbackDispatcher(adapter, 12)
                            )
                            // Cancelling before relaunching leaves only one pair of jobs feeding
                            // the newest adapter; on the first load both are null and nothing is
                            // cancelled.
                            submitJob?.cancel()
                            collectJob?.cancel()
                            // Both jobs run in the fragment's lifecycleScope, not the scope this
                            // emission runs in, so they stop with the fragment rather than with
                            // the collecting flow.
                            submitJob = fragment.lifecycleScope.launch {
                                SubmitDataJob(fragment, adapter).run(this)
                            }
                            collectJob = fragment.lifecycleScope.launch {
                                FeedCollectJob(adapter, binding, fragment).run(this)
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}
