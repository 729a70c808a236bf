/*
 * Shows a paged list of awards in a bottom sheet, fed by the view model's items flow. One
 * coroutine submits each new PagingData to the adapter. A second watches the adapter's load
 * states, showing placeholders while a refresh loads and clearing them and the pull-to-refresh
 * spinner once it ends. Pull-to-refresh restarts loading through adapter.refresh.
 */
package app.sheets

import app.ui.handlers.BaseHiltBottomSheet
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.AwardsHistoryBinding
import app.profile.SecurePrefsViewModel
import app.ui.adapters.AwardsAdapter
import app.ui.adapters.RetryLoadStateAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FeedSheetFragment : BaseHiltBottomSheet() {

    private val viewModel: SecurePrefsViewModel by viewModels();

    lateinit var binding: AwardsHistoryBinding

    override fun onCreateView(inflater:LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        binding= AwardsHistoryBinding.inflate(inflater);
        return  binding.root;
    }


    override fun getTheme() :Int {return 2132017454;}


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);

        // dialog is null when the fragment is not shown as a dialog, so the outside-touch setting
        // is guarded. It is applied after the fragment-level cancel flag.
        isCancelable=false;
        if (dialog!=null){dialog!!.setCanceledOnTouchOutside(true);}

        binding.let {
            val adapter= AwardsAdapter(AwardsAdapter.DIFF_CALLBACK);
            // Paged list with load state header and footer
            it.recycler.setAdapter(adapter.withLoadStateHeaderAndFooter(
                RetryLoadStateAdapter(reloadAction(adapter)),
                RetryLoadStateAdapter(reloadAction(adapter))));
            it.recycler.setLayoutManager(LinearLayoutManager(requireContext()));
            // Ten placeholder rows are in place before the first page arrives, and veil and unVeil
            // below toggle them.
            it.recycler.addVeiledItems(10)
            it.refresher.setOnRefreshListener { adapter.refresh(); };

            lifecycleScope.launch {
                // collectLatest cancels a pending submitData for older PagingData when a newer one
                // is emitted.
                viewModel.items.collectLatest { pagingData -> adapter.submitData(pagingData) }
            }
            lifecycleScope.launch {
                adapter.loadStateFlow.collectLatest { loadStates ->
                    if (loadStates.refresh is LoadState.Loading) {
                        it.recycler.veil()
                    } else {
                        it.refresher.isRefreshing = false
                        it.recycler.unVeil()
                    }
                }
            }
        }
    }
}
