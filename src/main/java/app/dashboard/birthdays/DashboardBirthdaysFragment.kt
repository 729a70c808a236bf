/*
 * Hosts the birthdays dashboard list. It inflates the state layout, attaches the adapter to the
 * veil recycler view, starts the milestone load on the view model's scope and launches
 * DashboardStateCollector on the view's lifecycle. States then flow from the view model through
 * DashboardStateHandler, which reads this fragment's binding, adapter and viewModel, so binding
 * must be set before collection starts.
 */
package app.dashboard.birthdays

import app.ui.handlers.BaseHiltFragment
import app.list.DelegateAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.dashboard.DownloadClient
import app.dashboard.MilestonesLoader
import app.databinding2.StateListBinding
import com.galneto.recognition360.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DashboardBirthdaysFragment : BaseHiltFragment() {
    /**
     * DashboardStateHandler replaces this adapter's whole items list on each SUCCESS state.
     */
    val adapter = DelegateAdapter(1)
    lateinit var binding: StateListBinding
    val viewModel: DownloadClient by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Initialize UI views
        val inflater = StateListBinding.bind(getLayoutInflater().inflate(R.layout.state_list, null, false))
        binding = inflater
        // Set up the view
        val context = getContext()
        val layoutManager = LinearLayoutManager(context)
        binding.veilRecyclerView.setAdapter(adapter, layoutManager)
        // These placeholder rows stay veiled until a SUCCESS state calls unVeil.
        binding.veilRecyclerView.addVeiledItems(15)
        // Load initial data
        viewModel.viewModelScope.launch { MilestonesLoader(viewModel, 25).load() }
        // Observe the data model
        binding.messageText.setText(viewModel.title)
        // Collection is tied to the view's lifecycleScope, not to the fragment's.
        viewLifecycleOwner.lifecycleScope.launch(block = DashboardStateCollector(this))
        return binding.root
    }
}
