/*
 * Bottom sheet listing recipients from a List. onCreateView inflates the sheet_recipient_list
 * layout, requires its recycler and a ConstraintLayout root, and stores both in a RecyclerBinding.
 * onViewCreated later reads that binding to attach a MixedItemAdapter and a vertical
 * LinearLayoutManager.
 */
package app.sheets

import app.ui.handlers.BaseHiltBottomSheet
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import listeners.RecipientSelectionListener
import app.context.SharedUtils
import app.databinding2.RecyclerBinding
import app.ui.adapters.MixedItemAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galneto.recognition360.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RecipientListSheet(
    private val recipients: List<*>,
    val onFinish: RecipientSelectionListener?
) : BaseHiltBottomSheet() {
    /** The fragment manager's, when it restores the sheet: its inputs are gone, so onCreate closes it. */
    constructor() : this(listOf<Any>(), null)


    private lateinit var binding: RecyclerBinding

    /**
     * The adapter's callback ignores its argument, so tapping a row has no effect from this sheet.
     */
    private val adapterCallback: (Any?) -> Unit = { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to come before the dialog is created, which happens after onCreate, for the
        // transparent theme to take effect.
        setStyle(STYLE_NORMAL, R.style.AppTransparentBottomSheetDialogTheme)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.sheet_recipient_list, null, false)
        // If the recycler id is absent, the exception message carries its resource name, in the
        // form package:id/recipientListRecycler.
        val recyclerView = io.sentry.config.a_2.U(view, R.id.recipientListRecycler) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.recipientListRecycler)
            )
        val root = view as ConstraintLayout
        binding = RecyclerBinding(root, recyclerView)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = MixedItemAdapter(recipients, adapterCallback)

        binding.recyclerView.apply {
            this.adapter = adapter

            layoutManager = LinearLayoutManager(SharedUtils.getAppContext())
            setHasFixedSize(true)
        }
    }
}
