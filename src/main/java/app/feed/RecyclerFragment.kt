package app.feed

import app.ui.handlers.BaseHiltFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBindings
import app.databinding2.StateListBinding
import app.list.DelegateAdapter
import app.prereq.CompanyLookUpBinding
import app.records.RecordsCollector
import app.dashboard.UploadClient
import app.ui.handlers.ActionClickListener2 as ToggleVisibilityListener
import com.skydoves.androidveil.VeilRecyclerFrameView
import com.galneto.recognition360.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class RecyclerFragment : BaseHiltFragment() {

    lateinit var binding: CompanyLookUpBinding
    /**
     * Created once per fragment instance, so the same adapter is reused when the view is
     * recreated.
     */
    val adapter = DelegateAdapter(0)

    /**
     * This is public because StateObserverCoroutine collects from this ViewModel.
     */
    val viewModel: UploadClient by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        val view = inflater.inflate(R.layout.card_state, null, false)

        // Bind the inflated panel and its state list; a missing view is reported by its resource name
        var id = R.id.actionView
        val actionView = ViewBindings.findChildViewById<TextView>(view, id)
        if (actionView != null) {
            // id is reassigned before each lookup, so the exception names the view that was
            // missing.
            id = R.id.stateList
            val stateListView = ViewBindings.findChildViewById<View>(view, id)
            if (stateListView != null) {
                val stateList = StateListBinding.bind(stateListView)
                // The layout root must be a LinearLayout, or a ClassCastException is thrown.
                binding = CompanyLookUpBinding(view as LinearLayout, actionView, stateList, 19)

                // Apply the layout manager and adapter to the RecyclerView
                val layoutManager = LinearLayoutManager(context)
                val rv: VeilRecyclerFrameView = stateList.veilRecyclerView
                rv.setAdapter(adapter, layoutManager)
                rv.addVeiledItems(5)

                val vm = viewModel
                // This runs in viewModelScope, so it outlives the view. Each call to onCreateView
                // starts another RecordsCollector on the same ViewModel.
                val load = vm.viewModelScope.launch {
                    RecordsCollector(vm, 5)
                }

                // Bind UI text from the ViewModel once the collector has loaded it
                viewLifecycleOwner.lifecycleScope.launch { load.join(); (binding.stateList as StateListBinding).messageText.text = viewModel.label }

                // Observe the view model's flow
                viewLifecycleOwner.lifecycleScope.launch {
                    // Launched from onCreateView and tied to the view's lifecycle, so it stops
                    // with the view it updates.
                    StateObserverCoroutine(this@RecyclerFragment)
                }

                // Handle main action button clicks
                (binding.actionView as TextView).setOnClickListener(ToggleVisibilityListener(this, 9))

                return binding.root
            }
        }
        // Reached only when actionView or stateList was not found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
