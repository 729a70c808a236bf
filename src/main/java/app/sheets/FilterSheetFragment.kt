/*
 * A bottom sheet that shows a three-column media picker with category filter chips and returns the
 * chosen item to the delegate. onCreateView looks up the views and fills the binding, and
 * onViewCreated relies on that binding being set. onViewCreated then wires the buttons, starts
 * adding chips from the categories flow, builds the adapter and grid, and only after that starts
 * collecting media items. Tapping a chip makes the shared view model load that folder, and the
 * media collector picks up the change.
 */
package app.sheets

import app.ui.handlers.BaseHiltBottomSheet
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.bindings.AwardsHistoryBinding
import app.callbacks.MediaSelectionListener
import app.ui.state.StateCollector
import app.ui.decorations.SpacingItemDecoration
import app.profile.GalleryViewModel
import app.ui.adapters.PhotoPickerAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.chip.ChipGroup
import com.skydoves.androidveil.VeilRecyclerFrameView
import com.galneto.recognition360.R
import dagger.hilt.android.AndroidEntryPoint
import io.sentry.config.a_2
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FilterSheetFragment @SuppressLint("ValidFragment") constructor(
    val delegate: MediaSelectionListener,
    private val hideButtons: Boolean = false,
    private val maxItems: Int = 0
) : BaseHiltBottomSheet() {
    /**
     * The delegate is cast when the fragment is built, so a delegate that is not an
     * AppCompatActivity throws at construction.
     */
    private val activity = delegate as AppCompatActivity
    lateinit var binding: AwardsHistoryBinding
    lateinit var adapter: PhotoPickerAdapter
    internal val viewModel: GalleryViewModel by viewModels()
    /** The chip handler (ClickDispatcher kind 14) reads the gallery model under this name. */
    internal val filterViewModel: GalleryViewModel get() = viewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TransparentBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated with no parent, so no container's layout params are applied to its
        // root.
        val view = inflater.inflate(R.layout.gallery_bottom_sheet, null, false)
        fun missing(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Each required view must be present in the layout. A missing one aborts view creation
        // with the resource name of its id in the message.
        val bttnCancel = a_2.U(view, R.id.bttnCancel) as Button? ?: throw missing(R.id.bttnCancel)
        val bttnNext = a_2.U(view, R.id.bttnNext) as Button? ?: throw missing(R.id.bttnNext)
        val chipGroup = a_2.U(view, R.id.chipGroup) as ChipGroup? ?: throw missing(R.id.chipGroup)
        val headerText = a_2.U(view, R.id.headerText) as TextView? ?: throw missing(R.id.headerText)
        val layoutBottomSheetButtons = a_2.U(view, R.id.layoutBottomSheetButtons) as LinearLayout?
            ?: throw missing(R.id.layoutBottomSheetButtons)
        val veilRecyclerView = a_2.U(view, R.id.veilRecyclerView) as VeilRecyclerFrameView?
            ?: throw missing(R.id.veilRecyclerView)

        binding = AwardsHistoryBinding().apply {
            root = view as LinearLayout
            this.bttnCancel = bttnCancel
            this.bttnNext = bttnNext
            this.chipGroup = chipGroup
            this.headerText = headerText
            this.veilRecyclerView = veilRecyclerView
        }

        // The button row shows only when hideButtons is true. With the default false, it is gone
        // and selection goes through the tap handler below.
        layoutBottomSheetButtons.visibility = if (hideButtons) View.VISIBLE else View.GONE

        return binding.root as LinearLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.bttnCancel as Button).setOnClickListener { dismiss() }
        (binding.bttnNext as Button).setOnClickListener {
            // Nothing happens when no item is selected.
            adapter.selectedItems.firstOrNull()?.let {
                (this.activity as MediaSelectionListener).onMediaItemSelected(it)
                // Only the first selected item is delivered, and the sheet closes after the
                // listener has been called.
                dismiss()
            }
        }

        // Categories are collected in the fragment's lifecycle scope and turned into chips by
        // FilterChipsCollector. Each successful result appends chips.
        lifecycleScope.launch {
            viewModel.categories.collect(FilterChipsCollector(this@FilterSheetFragment, requireActivity(), binding))
        }

        // Without the bottom buttons a single tap picks the item right away
        adapter = PhotoPickerAdapter({
            // When hideButtons is true, a tap does nothing here and the choice waits for Next.
            // Otherwise the sheet closes first and then reports the first selected item.
            if (!hideButtons) {
                dismiss()
                (activity as MediaSelectionListener).onMediaItemSelected(adapter.selectedItems.first())
            }
        }).apply {
            // The adapter's enabled flag mirrors hideButtons, and count takes maxItems, which
            // defaults to 0.
            enabled = hideButtons
            count = maxItems
        }

        (binding.veilRecyclerView as VeilRecyclerFrameView).apply {
            setAdapter(adapter)
            setLayoutManager(GridLayoutManager(requireActivity(), 3))
            getRecyclerView().addItemDecoration(SpacingItemDecoration(10))
            // Twelve veiled placeholder cells fill the three-column grid, with 10 spacing, while
            // items load.
            addVeiledItems(12)
        }

        lifecycleScope.launch {
            // Collection starts only after the adapter and grid above are set up, and it hands
            // StateCollector the binding and this fragment.
            viewModel.mediaItems.collect(StateCollector(
                16,
                binding,
                this@FilterSheetFragment
            ))
        }
    }
}
