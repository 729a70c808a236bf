/*
 * Shows one employment record in a bottom sheet without making any request. onCreateView inflates
 * the layout and gathers its veil, texts and rows into a DetailsBinding. onViewCreated then hands
 * that binding to StateCollector with a single successful HttpState carrying details, which may be
 * null. binding must be set in onCreateView before onViewCreated reads it.
 */
package app.sheets

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.company.CompanyDetails
import app.prereq.DetailsBinding
import app.state.RequestStatus
import app.state2.HttpState
import app.ui.handlers.BaseHiltBottomSheet
import app.ui.state.StateCollector
import app.user.UserCompany
import com.galneto.recognition360.R
import com.skydoves.androidveil.VeilLayout
import io.sentry.config.a_2
import kotlinx.coroutines.launch

/**
 * A user's employment details at [company] (start date, position, department, location and the
 * previous employment), shown by StateCollector 17 from [details].
 */
class CompanyDetailsSheet @SuppressLint("ValidFragment") constructor(
    val company: UserCompany,
    private val details: CompanyDetails?,
) : BaseHiltBottomSheet() {
    /**
     * lateinit, so reading it before onCreateView has run throws.
     */
    lateinit var binding: DetailsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.company_details_sheet, container, false)
        // Each view is cast to the type the binding expects. A view of another type under that id
        // throws ClassCastException here, while the view is being created.
        binding = DetailsBinding(
            root,
            a_2.requireChild(root, R.id.company_details_veil) as VeilLayout,
            a_2.requireChild(root, R.id.company_details_name) as TextView,
            a_2.requireChild(root, R.id.company_details_start_date) as TextView,
            a_2.requireChild(root, R.id.company_details_position) as TextView,
            a_2.requireChild(root, R.id.company_details_department) as TextView,
            a_2.requireChild(root, R.id.company_details_location) as TextView,
            a_2.requireChild(root, R.id.company_details_previous_title) as TextView,
            a_2.requireChild(root, R.id.company_details_previous_date) as TextView,
            a_2.requireChild(root, R.id.company_details_previous_company) as TextView,
            a_2.requireChild(root, R.id.company_details_row_previous_title) as LinearLayout,
            a_2.requireChild(root, R.id.company_details_row_previous_date) as LinearLayout,
            a_2.requireChild(root, R.id.company_details_row_previous_company) as LinearLayout,
            a_2.requireChild(root, R.id.company_details_content) as LinearLayout,
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Copies the property to a local so that the coroutine works with this view's binding.
        val binding = binding
        lifecycleScope.launch {
            // Emits SUCCESS even when details is null; the collector gets the coroutine's scope
            // and this sheet.
            StateCollector(binding, this, this@CompanyDetailsSheet).emit(HttpState(RequestStatus.SUCCESS, details))
        }
    }
}
