/*
 * Shows a paged list of notifications with pull-to-refresh, a retry button, and load-state header
 * and footer rows. The view model's notifications flow feeds the adapter, and the adapter's load
 * states flow back into the view model. There they drive isRefreshing and showRetry, which toggle
 * the swipe spinner and the try-again button. Helper functions launched alongside watch server
 * refreshes, login access and notification state. Every collector runs in viewLifecycleOwner's
 * scope, so all of them stop when the view is destroyed.
 */
package com.galneto.recognition360.ui.fragments

import app.ui.handlers.BaseHiltFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber
import app.profile.NotificationViewModel
import app.feed.loadNotificationAdapter
import app.feed.watchLoginAccess
import app.feed.watchNotificationState
import app.feed.watchRefreshAccess
import w1.AwardsHistoryBinding
import app.ui.adapters.NotificationListAdapter
import app.ui.handlers.ActionClickListener2
import app.ui.adapters.RetryLoadStateAdapter

@AndroidEntryPoint
class NotificationFragment : BaseHiltFragment() {
    val viewModel: NotificationViewModel by viewModels()
    /**
     * Null until onViewCreated builds it, which is why the retry and refresh lambdas use safe
     * calls.
     */
    private var adapter: NotificationListAdapter? = null
    /** The list's adapter as the refresh and load-state handlers read it (set once the view is built). */
    val notificationsAdapter: NotificationListAdapter get() = adapter!!

    lateinit var binding: AwardsHistoryBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = AwardsHistoryBinding.inflate(inflater)
        val context = requireContext()
        // Bundle.EMPTY is a shared empty bundle, so the event carries no parameters.
        val params = Bundle.EMPTY
        // An analytics failure is only logged; the view is still returned.
        try {
            FirebaseAnalytics.getInstance(context).logEvent("Notifications", params)
        } catch (e: Throwable) {
            Timber.e(e)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A change on the server reloads the list and the unread badge.
        viewLifecycleOwner.lifecycleScope.launch { watchRefreshAccess() }
        viewLifecycleOwner.lifecycleScope.launch { watchLoginAccess() }
        viewLifecycleOwner.lifecycleScope.launch { watchNotificationState(binding) }

        binding.apply {
            val myAdapter = NotificationListAdapter(
                requireActivity(),
                this@NotificationFragment
            )

            adapter = myAdapter
            // The result wraps the list with one load-state row for prepend and one for append.
            // That wrapper, not myAdapter, is what the RecyclerView gets.
            val withLoadStates = myAdapter.withLoadStateHeaderAndFooter(
                RetryLoadStateAdapter { adapter?.retry() },
                RetryLoadStateAdapter { adapter?.retry() }
            )

            message.apply {
                setAdapter(withLoadStates)
                setLayoutManager(LinearLayoutManager(requireContext()))
                // Ten placeholder rows are shown until the first load settles.
                addVeiledItems(10)
            }

            // refresh() reloads from the first page; the spinner is switched off through
            // isRefreshing, not here.
            swipeRefresh.setOnRefreshListener { adapter?.refresh() }

            viewLifecycleOwner.lifecycleScope.launch {
                // collectLatest drops an unfinished update when newer load states arrive.
                adapter?.loadStateFlow?.collectLatest { loadStates ->
                    viewModel.updateLoadState(loadStates)
                }
            }
            // The veiled placeholder rows give way to the list, its empty state or its error state.
            viewLifecycleOwner.lifecycleScope.launch { loadNotificationAdapter(this@NotificationFragment, binding) }

            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.isRefreshing.collect { refreshing ->
                    swipeRefresh.isRefreshing = refreshing
                }
            }

            // The menu sheet marks all read or opens the notification settings.
            btnMenu.setOnClickListener(ActionClickListener2(this@NotificationFragment, 8))

            // This triggers the same retry as the footer row, re-running only the loads that
            // failed.
            btnTryAgain.setOnClickListener { adapter?.retry() }

            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.showRetry.collect { show ->
                    btnTryAgain.visibility = if (show) View.VISIBLE else View.GONE
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // submitData suspends while a generation is active. collectLatest therefore cancels
            // the old submission when new PagingData arrives, instead of queueing behind it.
            viewModel.notifications.collectLatest { pagingData ->
                adapter?.submitData(pagingData)
            }
        }
    }
}
