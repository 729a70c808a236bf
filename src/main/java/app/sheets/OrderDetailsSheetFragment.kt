/*
 * A bottom sheet that shows one order line's details. When the view is created, it launches a
 * request in TaskStore's scope with the holder's order type and line id. It then collects the
 * details flow through StateCollector, which leads to showDetails. showDetails fills the text
 * views from the response, falling back to "N/A", and takes the line id, order number and order
 * type straight from the holder. A sheet restored from saved state closes itself in onCreate.
 */
package app.sheets

import app.ui.handlers.BaseHiltBottomSheet
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.ui.state.StateCollector
import orders.OrderHolder
import app.prereq.EditUserInfoBinding
import app.profile.SubmitCredentialsContinuation
import app.profile.TaskStore
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.skydoves.androidveil.VeilLayout
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.controls.ErrorState
import dagger.hilt.android.AndroidEntryPoint
import io.sentry.config.a_2
import kotlinx.coroutines.launch
import app.state.RequestStatus
import app.state2.HttpState
import orders.OrderDetails

/**
 * Inputs come through the constructor; the no-argument one is only for the fragment manager's
 * restore, after which the sheet closes. The ValidFragment lint check is suppressed for that.
 */
@AndroidEntryPoint
class OrderDetailsSheetFragment @SuppressLint("ValidFragment") constructor(
    private val orderDetails: OrderHolder,
) : BaseHiltBottomSheet() {
    /** The fragment manager's, when it restores the sheet: its inputs are gone, so onCreate closes it. */
    constructor() : this(OrderHolder())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This dismissal also allows state loss, since it runs while the sheet is being restored.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    private lateinit var binding: EditUserInfoBinding
    private val viewModel: TaskStore by viewModels()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is inflated against the container for layout params but not attached to it.
        val view = inflater.inflate(R.layout.order_details_sheet, container, false)
        fun missing(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val errorState = a_2.U(view, R.id.errorState) as ErrorState? ?: throw missing(R.id.errorState)
        val layoutItem = a_2.U(view, R.id.layoutItem) as LinearLayout? ?: throw missing(R.id.layoutItem)
        val layoutOrder = a_2.U(view, R.id.layoutOrder) as LinearLayout? ?: throw missing(R.id.layoutOrder)
        val layoutShipping = a_2.U(view, R.id.layoutShipping) as LinearLayout? ?: throw missing(R.id.layoutShipping)
        val orderContainer = a_2.U(view, R.id.orderContainer) as LinearLayout? ?: throw missing(R.id.orderContainer)
        val tvItemName = a_2.U(view, R.id.tvItemName) as TextView? ?: throw missing(R.id.tvItemName)
        val tvLineId = a_2.U(view, R.id.tvLineId) as TextView? ?: throw missing(R.id.tvLineId)
        val tvOrderDate = a_2.U(view, R.id.tvOrderDate) as TextView? ?: throw missing(R.id.tvOrderDate)
        val tvOrderNumber = a_2.U(view, R.id.tvOrderNumber) as TextView? ?: throw missing(R.id.tvOrderNumber)
        val tvOrderType = a_2.U(view, R.id.tvOrderType) as TextView? ?: throw missing(R.id.tvOrderType)
        val tvQuantity = a_2.U(view, R.id.tvQuantity) as TextView? ?: throw missing(R.id.tvQuantity)
        val tvShipTo = a_2.U(view, R.id.tvShipTo) as TextView? ?: throw missing(R.id.tvShipTo)
        val tvStatus = a_2.U(view, R.id.tvStatus) as TextView? ?: throw missing(R.id.tvStatus)
        val veilLayout = a_2.U(view, R.id.veilLayout) as VeilLayout? ?: throw missing(R.id.veilLayout)
        // The layout root must be a ConstraintLayout, or this cast throws.
        val root = view as ConstraintLayout
        binding = EditUserInfoBinding(
            root, errorState, layoutItem, layoutOrder, layoutShipping, orderContainer,
            tvItemName, tvLineId, tvOrderDate, tvOrderNumber, tvOrderType, tvQuantity, tvShipTo, tvStatus,
            veilLayout
        )
        return root
    }
    override fun getTheme(): Int = R.style.CustomBottomSheetDialogTheme
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Cancelling is turned off for the fragment first. Then the dialog, if it already exists,
        // is told to close on a tap outside it.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(true)
        // The request runs in the view model's own scope with the order type and line id, so
        // closing the sheet does not cancel it.
        viewModel.viewModelScope.launch(
            block = SubmitCredentialsContinuation(viewModel, orderDetails.orderType, orderDetails.lineId, null)
        )

        lifecycleScope.launch {
            // The collector gets the binding, the collecting coroutine and this fragment.
            viewModel.details.collect(StateCollector(binding, this, this@OrderDetailsSheetFragment))
        }
    }

    /** Shows the order line's details (StateCollector kind 29): veiled while loading, the error state on failure. */
    fun showDetails(binding: EditUserInfoBinding, state: HttpState) {
        // Statuses other than LOADING, SUCCESS and ERROR leave the views as they are.
        when (state.status) {
            RequestStatus.LOADING -> binding.veilLayout.veil()
            RequestStatus.SUCCESS -> {
                binding.veilLayout.unVeil()
                // The data may be null, and then every response-based field shows "N/A".
                val details = state.data as OrderDetails?
                binding.tvItemName.text = details?.productName ?: details?.awardTitle ?: "N/A"
                // These three values come from the holder passed in, so they fill in even when the
                // response data is null.
                binding.tvLineId.text = orderDetails.lineId
                binding.tvOrderNumber.text = orderDetails.orderId
                binding.tvOrderType.text = orderDetails.orderType
                // The sent date is passed with the context to a_2.p0. A null date shows "N/A".
                binding.tvOrderDate.text = details?.orderSent?.let { a_2.p0(it, requireContext()) } ?: "N/A"
                binding.tvQuantity.text = details?.pointsCost ?: "N/A"
                // Null parts are dropped before joining. For example, vendor "A", courier null and
                // tracking "7" give "A / 7", and all three null give an empty string, which
                // becomes "N/A".
                binding.tvShipTo.text = listOfNotNull(details?.vendor, details?.courier, details?.trackingNumber)
                    .joinToString(" / ").ifEmpty { "N/A" }
                binding.tvStatus.text = details?.status ?: "N/A"
            }
            RequestStatus.ERROR -> {
                binding.veilLayout.unVeil()
                // On error, the details container is hidden and the error view is shown with the
                // load-error message.
                binding.orderContainer.visibility = View.GONE
                binding.errorState.visibility = View.VISIBLE
                binding.errorState.setErrorMessage(getString(R.string.details_load_error))
            }
            else -> {}
        }
    }
}
