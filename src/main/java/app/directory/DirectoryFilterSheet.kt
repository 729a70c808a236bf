/*
 * Shows a bottom sheet with one switch and two buttons for editing a DirectoryFilter. onCreateView
 * inflates the layout, looks up the three views and stores them in binding, and throws if any of
 * them is missing. onViewCreated then sets the switch from the filter and wires up the buttons.
 * One button only closes the sheet. The other sends the delegate a copy of the filter with the
 * switch's current state, then closes. Tapping the switch calls refresh on the sheet's own view
 * model.
 */
package app.directory

import app.ui.handlers.BaseHiltBottomSheet
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import app.ui.listeners.FilterChangeListener as FilterDelegate
import app.model.DirectoryFilter
import app.prereq.NavigationMenuBinding
import app.sync.EventBus
import com.galneto.recognition360.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.switchmaterial.SwitchMaterial
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DirectoryFilterSheet(
    private val directoryFilter: DirectoryFilter,
    val delegate: FilterDelegate
) : BaseHiltBottomSheet() {

    /** The fragment manager's, when it restores the sheet: its inputs are gone, so onCreate closes it. */
    constructor() : this(DirectoryFilter(), app.search.SearchResultsFragment())

    /**
     * Set only in onCreateView, so onViewCreated and the click handlers must run after it; reading
     * it earlier throws.
     */
    private lateinit var binding: NavigationMenuBinding
    val viewModel: EventBus by viewModels()

    /** The location switch handler's name for [viewModel]. */
    val filterViewModel: EventBus
        get() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the rounded theme is already in place when the dialog is built.
        setStyle(STYLE_NORMAL, R.style.RoundedBottomSheetDialogTheme)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131492924, null, false)
        // id is updated before each lookup, so when one lookup fails it still holds that view's
        // id, and the exception below names the missing view.
        var id = 2131296408
        val button = io.sentry.config.a_2.U(view, 2131296408) as Button?
        if (button != null) {
            id = 2131296414
            val button1 = io.sentry.config.a_2.U(view, 2131296414) as Button?
            if (button1 != null) {
                id = 2131297161
                val material = io.sentry.config.a_2.U(view, 2131297161) as SwitchMaterial?
                if (material != null) {
                    val layout = view as LinearLayout
                    binding = NavigationMenuBinding(layout, button, button1, material, 15)
                    return layout
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding
        val switch = b.fourthView as SwitchMaterial
        switch.isChecked = directoryFilter.followingSearch
        switch.setOnClickListener {
            viewModel.refresh()
        }
        (b.secondView as Button).setOnClickListener { dismiss() }
        (b.thirdView as Button).setOnClickListener {
            // Reads the switch when the button is tapped and sends a copy, so directoryFilter
            // itself never changes; the delegate is told before the sheet is dismissed.
            delegate.onFilterChanged(
                directoryFilter.copy(followingSearch = (binding.fourthView as SwitchMaterial).isChecked)
            )
            dismiss()
        }
    }
}
