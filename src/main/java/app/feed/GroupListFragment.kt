/*
 * Builds a card of items from a view model shared with the parent fragment. The view model's own
 * scope starts the milestones load. View-scoped coroutines route each UI state to EventRouter,
 * fill the title once HeaderLoader finishes, and react to navigation actions.
 */
package app.feed

import app.ui.handlers.BaseHiltFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import androidx.recyclerview.widget.LinearLayoutManager
import app.list.DelegateAdapter
import app.dashboard.DashboardAction
import app.dashboard.DownloadClient
import app.dashboard.HeaderLoader
import app.prereq.CompanyLookUpBinding
import app.ui.handlers.ActionClickListener2
import app.ui.handlers.EventRouter
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.fragments.DashboardFragmentDirections
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class GroupListFragment : BaseHiltFragment() {

    lateinit var binding: CompanyLookUpBinding

    val groupAdapter = DelegateAdapter(1)

    /**
     * Scoped to the parent fragment, so it outlives this fragment's view and is shared with
     * anything else scoped to that parent.
     */
    val groupViewModel: DownloadClient by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The container is not passed, so the root is not attached to a parent here.
        binding = CompanyLookUpBinding.inflate(layoutInflater)

        val linearLayoutManager = LinearLayoutManager(context)
        val veilRecycler = binding.stateList.dashBoardGroupRecyclerView
        with(veilRecycler) {
            setAdapter(groupAdapter, linearLayoutManager)
            addVeiledItems(5)
        }

        // Launched in the view model's scope rather than the view's, so the load keeps running if
        // the view is destroyed. Each new view starts another load.
        groupViewModel.viewModelScope.launch {
            groupViewModel.getMilestones()
        }

        // The card shows each state of the milestones list as it arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            groupViewModel.uiMData.collect(EventRouter(this@GroupListFragment, 27))
        }

        // The card's title, the company's label for the list, opens the whole list of upcoming work
        // anniversaries.
        viewLifecycleOwner.lifecycleScope.launch {
            // The title is read only after load() returns, so it reflects the finished header
            // load.
            HeaderLoader(groupViewModel).load()
            binding.stateList.messageText.text = groupViewModel.title
        }
        binding.stateList.messageText.setOnClickListener(ActionClickListener2(this, 10))

        // Collection stops when the fragment's view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            groupViewModel.action.collect { event ->
                when (event) {
                    // Navigates to dummyFragment and pops the back stack down to and including the
                    // existing dummyFragment, leaving a single copy on top.
                    DashboardAction.NavigateBack -> findNavController().navigate(
                        resId = R.id.dummyFragment,
                        args = null,
                        navOptions = navOptions { popUpTo(R.id.dummyFragment) { inclusive = true } }
                    )
                    else -> Unit
                }
            }
        }

        // Navigates straight to the booking destination id, taking only the arguments bundle from
        // the dashboard-to-booking direction.
        binding.companyText.setOnClickListener {
            findNavController().navigate(
                resId = R.id.bookingFragment,
                args = DashboardFragmentDirections
                    .actionDashboardFragmentToBookingFragment()
                    .arguments
            )
        }

        return binding.root
    }
}
