/*
 * Builds a list screen that first shows veiled placeholder rows in a recycler backed by a
 * DelegateAdapter. It starts the view model's fetchStates, copies the view model's message into a
 * text view and seeds the adapter with one January entry. It then hands the view's lifecycle scope
 * to BirthdaysCollector, which fills in the real states.
 */
package com.galneto.recognition360.ui.fragments.dashboard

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
import com.galneto.recognition360.R
import dagger.hilt.android.AndroidEntryPoint
import app.dashboard.UploadClient
import app.databinding2.StateListBinding
import kotlinx.coroutines.launch
import app.dashboard.birthdays.BirthdaysCollector

@AndroidEntryPoint
class UpcomingBirthdaysFragment : BaseHiltFragment() {
    /**
     * Created with the fragment rather than the view, so the same adapter is attached again when
     * the view is recreated.
     */
    val adapter = DelegateAdapter(0)
    lateinit var binding: StateListBinding

    val viewModel: UploadClient by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with a null parent, so the layout params of the layout's root are not resolved
        // against the container.
        val view = layoutInflater.inflate(R.layout.state_list, null)
        binding = StateListBinding.bind(view)

        binding.veilRecyclerView.setAdapter(adapter, LinearLayoutManager(context))
        binding.veilRecyclerView.addVeiledItems(15)

        // Runs in viewModelScope, so the fetch carries on across view recreation and ends only
        // when the view model is cleared, unlike the two view-bound coroutines below.
        viewModel.viewModelScope.launch {
            viewModel.fetchStates()
        }
        // The message is empty until the fetch has read it; EventRouter sets it on each state.
        binding.messageText.text = viewModel.message

        viewLifecycleOwner.lifecycleScope.launch {
            // Placeholder content of one entry, the localized January string, shown until the
            // collector delivers data.
            adapter.updateStates(listOf(getString(R.string.january)))
        }
        // Each loaded state is drawn by EventRouter's birthdays branch.
        viewLifecycleOwner.lifecycleScope.launch(block = BirthdaysCollector(this))

        return binding.root
    }
}
