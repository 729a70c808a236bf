package app.sheets

import app.ui.handlers.BaseHiltBottomSheet
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.profile.StickerSearchViewModel
import app.search.EditTextSearchBarDelegate
import app.search.SearchFilterListener
import app.callbacks.GifSelectionListener
import app.ui.adapters.MixedItemAdapter
import app.ui.decorations.SpacingItemDecoration
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galneto.recognition360.R
import com.galneto.recognition360.databinding.SearchSheetBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SearchBottomSheet : BaseHiltBottomSheet(), EditTextSearchBarDelegate {
    lateinit var binding: SearchSheetBinding
    var componentListener: SearchFilterListener? = null
    /** Gets the GIF picked in this sheet (ResponseHeaderLambda kind 3); the screens that open the sheet set it. */
    lateinit var callback: GifSelectionListener
    lateinit var adapter: MixedItemAdapter
    val searchViewModel: StickerSearchViewModel by viewModels()
    /**
     * Tapping a sticker hands it to the listener and dismisses the sheet.
     */
    val onStickerSelected: (StickerImageView) -> Unit = { onAwardSticker(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme)
        binding = SearchSheetBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = MixedItemAdapter(onStickerSelected)
        // Local copy keeps the launched coroutines and the delegate setup on this view's binding
        // instead of rereading the property later.
        val binding = binding
        binding.setUpResults(adapter, requireContext())
        val context = requireContext()
        lifecycleScope.launch { buildPagingAdapter(binding, context) }
        binding.searchInput.delegate = this
        lifecycleScope.launch { observeSearchState(binding) }
    }

    override fun onSearchSubmitted(text: String?) {
        // Hides the keyboard first; requireView throws if the view is already gone.
        val inputManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(requireView().windowToken, 0)
        // Reads the field, not the text argument. An empty or null field loads featured items;
        // anything else, even only spaces, is searched.
        if (binding.searchInput.getText().isNullOrEmpty()) searchViewModel.loadFeatured()
        else searchViewModel.search(binding.searchInput.getText().toString())
    }

    override fun onSearchCleared() {
        val inputManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(requireView().windowToken, 0)
        searchViewModel.loadFeatured()
    }

    private fun onAwardSticker(stickerImageView: StickerImageView) {
        val sticker = stickerImageView.sticker
        // With no listener set the sticker goes nowhere, but the sheet still closes.
        componentListener?.onStickerAdded(sticker, showDialog = true, fromStore = true)
        dismiss()
    }
}

// Two-column veiled grid for the search results.
private fun SearchSheetBinding.setUpResults(itemAdapter: MixedItemAdapter, context: Context) {
    searchResults.setAdapter(itemAdapter)
    searchResults.setLayoutManager(GridLayoutManager(context, 2))
    searchResults.getRecyclerView().addItemDecoration(SpacingItemDecoration(3))
    // Adds twelve veiled placeholder cells to the grid.
    searchResults.addVeiledItems(12)
}
