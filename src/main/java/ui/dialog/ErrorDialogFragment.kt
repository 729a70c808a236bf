package ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.databinding.QuantityBinding
import app.profile.AnnouncementViewModel
import app.ui.handlers.ActionClickListener2
import app.ui.handlers.BaseHiltBottomSheet
import com.galneto.recognition360.R
import io.sentry.config.a_2
import kotlinx.datetime.Instant

/**
 * The pinned announcement's period (tag PinnedAnnouncementBottomSheetFragment): the start and end
 * dates are picked with date pickers and checked on confirm (ClickHandler), which keeps them; the
 * close button drops them and runs [retryAction], which the announcement screen passes (it unticks
 * the pinned box).
 */
class ErrorDialogFragment(val retryAction: () -> Unit) : BaseHiltBottomSheet() {
    /** The fragment manager's, when it restores the sheet: its inputs are gone, so onCreate closes it. */
    constructor() : this({})

    lateinit var binding: QuantityBinding

    /** The announcement screen's view model, which sends the period with the announcement. */
    @Suppress("UNCHECKED_CAST")
    private val viewModelLazy = ViewModelLazy(
        AnnouncementViewModel::class,
        ViewModelSourceCopyLambda(this, 0) as () -> ViewModelStore,
        ViewModelSourceCopyLambda(this, 2) as () -> ViewModelProvider.Factory,
        ViewModelSourceCopyLambda(this, 1) as () -> CreationExtras
    )

    internal val startDateHandler = DatePickedHandler(this, 1)
    internal val endDateHandler = DatePickedHandler(this, 0)

    /** The pinned period the pickers set and the confirm check reads. */
    fun dateRange() = PinnedPeriod(viewModelLazy.value)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.RoundedBottomSheetDialogTheme)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.entry_dialog_fragment, null, false)
        fun <T : View> find(id: Int): T = a_2.U(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        binding = QuantityBinding(
            view,
            find<Button>(R.id.confirm_button),
            find<ImageButton>(R.id.close_button),
            find<TextView>(R.id.start_label),
            find<TextView>(R.id.end_label),
            find<EditText>(R.id.start_edit),
            find<EditText>(R.id.end_edit)
        )
        // The layout's hints are the call-to-action sheet's (a link and its text).
        binding.startEdit.setHint(R.string.date_range_start_required)
        binding.endEdit.setHint(R.string.date_range_end_required)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The date range's views: button is the confirm button, confirmButton (errorState) the close X.
        binding.button.setOnClickListener(ClickHandler(this, binding))
        binding.startEdit.setOnClickListener(ClickHandler(binding, this, 1))
        binding.endEdit.setOnClickListener(ClickHandler(binding, this, 2))
        (binding.errorState as ImageButton).setOnClickListener {
            dateRange().start = null
            dateRange().end = null
            ActionClickListener2(this, 13).onClick(it)
        }
    }
}

/** The pinned period kept by the announcement view model: start is its itemsFlow, end its stickersFlow. */
class PinnedPeriod(private val viewModel: AnnouncementViewModel) {
    var start: Instant?
        get() = viewModel.itemsFlow
        set(value) { viewModel.itemsFlow = value }
    var end: Instant?
        get() = viewModel.stickersFlow
        set(value) { viewModel.stickersFlow = value }
}
