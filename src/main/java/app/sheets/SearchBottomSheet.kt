/*
 * Bottom sheet for picking GIFs and stickers, with a text search bar, a row of featured-category
 * chips and a two-column results grid. onViewCreated builds the adapter and sets up the grid. It
 * registers the sheet as the search bar's delegate and starts two coroutines, one collecting the
 * view model's featured state and one collecting its search state. Submitting text runs a search,
 * while submitting empty text or clearing loads the featured set, and both hide the keyboard
 * first. A chosen sticker goes to componentListener and closes the sheet, and GIF picks go to
 * callback, which must be set before one arrives.
 */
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
import app.tenor.response.GifCategory
import app.attachment.StickerItem
import app.engine.ResponseHeaderLambda
import app.ui.clicks.ClickDispatcher
import app.ui.state.StateCollector
import com.google.android.material.chip.Chip

@AndroidEntryPoint
class SearchBottomSheet : BaseHiltBottomSheet(), EditTextSearchBarDelegate {
    lateinit var binding: SearchSheetBinding
    /**
     * Optional. When it is null, a picked sticker is dropped, but the sheet still dismisses.
     */
    var componentListener: SearchFilterListener? = null
    /** Gets the GIF picked in this sheet (ResponseHeaderLambda kind 3); the screens that open the sheet set it. */
    lateinit var callback: GifSelectionListener
    /**
     * Assigned in onViewCreated. Reading it earlier throws.
     */
    lateinit var adapter: MixedItemAdapter
    val searchViewModel: StickerSearchViewModel by viewModels()
    val awardStickerViewModel get() = searchViewModel
    /**
     * Stored lambda that routes a chosen sticker to onAwardSticker.
     */
    val onStickerSelected: (StickerItem) -> Unit = { onAwardSticker(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme)
        binding = SearchSheetBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is built before setUpResults, which attaches it to the grid.
        adapter = MixedItemAdapter(ResponseHeaderLambda(this, 3))
        val binding = binding
        binding.setUpResults(adapter, requireContext())
        val context = requireContext()
        // Each collector keeps its coroutine suspended, so the featured and search collectors need
        // separate launches to run side by side.
        lifecycleScope.launch { buildPagingAdapter(binding, context) }
        binding.searchInput.delegate = this
        lifecycleScope.launch { observeSearchState(binding) }
    }

    override fun onSearchSubmitted(text: String?) {
        val inputManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The token comes from the sheet's own view. requireView throws if this runs after the
        // view is destroyed.
        inputManager.hideSoftInputFromWindow(requireView().windowToken, 0)
        // Null or empty input falls back to the featured set. Whitespace-only text is not empty,
        // so it is still searched.
        if (binding.searchInput.getText().isNullOrEmpty()) searchViewModel.loadFeatured()
        else searchViewModel.search(binding.searchInput.getText().toString())
    }

    override fun onSearchCleared() {
        val inputManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(requireView().windowToken, 0)
        // Clearing always returns to the featured set, whatever the last query was.
        searchViewModel.loadFeatured()
    }

    /** Shows the featured GIF categories as chips; a tap searches the category's term (ClickDispatcher kind 15). */
    private suspend fun buildPagingAdapter(binding: SearchSheetBinding, context: Context) {
        searchViewModel.featuredState.collect { state ->
            val categories = state.data as List<*>? ?: return@collect
            // Chips are rebuilt from scratch for each state, so repeated emissions never add
            // duplicates.
            binding.filterChips.removeAllViews()
            for (category in categories) {
                val chip = Chip(context)
                // Each element is cast to GifCategory, and any other element type throws here.
                chip.text = (category as GifCategory).name
                chip.setOnClickListener(ClickDispatcher(15, this, category))
                binding.filterChips.addView(chip)
            }
        }
    }

    /** Shows each search state's GIFs in the results grid (StateCollector kind 18). */
    private suspend fun observeSearchState(binding: SearchSheetBinding) {
        searchViewModel.searchState.collect(StateCollector(18, binding, this))
    }

    private fun onAwardSticker(sticker: StickerItem) {
        // Every sticker chosen here is passed with both flags set to true.
        componentListener?.onStickerAdded(sticker, showDialog = true, fromStore = true)
        dismiss()
    }
}

// Two-column veiled grid for the search results.
private fun SearchSheetBinding.setUpResults(itemAdapter: MixedItemAdapter, context: Context) {
    searchResults.setAdapter(itemAdapter)
    searchResults.setLayoutManager(GridLayoutManager(context, 2))
    searchResults.getRecyclerView().addItemDecoration(SpacingItemDecoration(3))
    // Twelve placeholder cells fill six rows of the two-column grid.
    searchResults.addVeiledItems(12)
}
