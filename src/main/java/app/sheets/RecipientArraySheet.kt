/*
 * Shows a caller-supplied list of recipients in a bottom sheet. onCreateView inflates the layout
 * and wraps its root and recycler in a RecyclerBinding. onViewCreated then fills that recycler
 * with a MixedItemAdapter whose row taps go to adapterCallback. The binding is lateinit, so
 * onCreateView must run before onViewCreated, which the fragment lifecycle ensures.
 */
package app.sheets

import app.ui.handlers.BaseHiltBottomSheet
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import listeners.RecipientSelectionListener
import app.context.SharedUtils
import app.databinding2.RecyclerBinding
import app.api.ActionLambda
import app.ui.adapters.MixedItemAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galneto.recognition360.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RecipientArraySheet(
    private val recipients: ArrayList<*>,
    val onFinish: RecipientSelectionListener?
) : BaseHiltBottomSheet() {
    /** The fragment manager's, when it restores the sheet: its inputs are gone, so onCreate closes it. */
    constructor() : this(ArrayList<Any>(), null)


    private lateinit var binding: RecyclerBinding

    /** A tapped reaction row's recipient: the sheet closes and onFinish opens them. */
    private val adapterCallback = ActionLambda(this, 23)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so the transparent
        // bottom-sheet theme applies to it; the state-loss variant of dismiss does not throw when
        // the state has already been saved.
        setStyle(STYLE_NORMAL, R.style.AppTransparentBottomSheetDialogTheme)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.sheet_recipient_array, null, false)
        // A null lookup result ends in a NullPointerException naming the missing id's resource
        // name, and a layout whose root is not a LinearLayout fails the cast below.
        val recyclerView = io.sentry.config.a_2.U(view, R.id.recipientArrayRecycler) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.recipientArrayRecycler)
            )
        val root = view as LinearLayout
        binding = RecyclerBinding(root, recyclerView)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // recipients is passed to the adapter unchanged.
        val adapter = MixedItemAdapter(recipients, adapterCallback)

        binding.recyclerView.apply {
            this.adapter = adapter

            layoutManager = LinearLayoutManager(SharedUtils.getAppContext())
            // Fixed size tells the RecyclerView that adapter content changes never alter its own
            // dimensions, so it need not lay itself out again on such changes.
            setHasFixedSize(true)
        }
    }
}
