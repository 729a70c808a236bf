/*
 * Applies each HttpState emitted by the awards view model to the bound views of MyAwardsActivity.
 * Kind 0 drives the points text and redeem button. Any other kind drives the award list, its empty
 * view and its error view. In the list branches each status sets the visibility of all three
 * views, so only the view for that status shows.
 */
package app.ui.handlers

import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import app.databinding.QuantityBinding
import kotlinx.coroutines.flow.FlowCollector
import app.awards.Award
import app.state2.HttpState
import app.state.RequestStatus as Status
import com.skydoves.androidveil.VeilRecyclerFrameView
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.activities.MyAwardsActivity
import com.galneto.recognition360.ui.controls.EmptyState
import com.galneto.recognition360.ui.controls.ErrorState

class AwardsScreenUpdater(
    private val views: QuantityBinding,
    private val activity: MyAwardsActivity,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> updateWidget(value as HttpState)
            else -> updateScreen(value as HttpState)
        }
    }

    private fun updateWidget(state: HttpState) {
        when (state.status) {
            Status.SUCCESS -> {
                // Missing data counts as 0 points, which also hides the redeem button.
                val total = (state.data as Long?) ?: 0L
                // A total of exactly 1 fills per_period_pts with categoryKey, and any other total
                // uses statusKey. For example, total 1 reads as the category text followed by ":
                // 1", while 0 or 7 use the status text.
                val newText =
                    if (total == 1L) activity.getString(R.string.per_period_pts,
                        activity.awardsViewModel.categoryKey)
                    else activity.getString(R.string.per_period_pts,
                        activity.awardsViewModel.statusKey)
                (views.textView as TextView).text = "$newText: $total"

                val redeemButton = views.button as Button
                // The button is shown only for a positive total.
                redeemButton.isVisible = total > 0
                redeemButton.text = activity.getString(R.string.redeem_points,
                    activity.awardsViewModel.statusKey)
                // The listener is set again on every success. Kind 2 makes the click run the
                // MyAwardsActivity branch of ActionClickListener2.
                redeemButton.setOnClickListener(ActionClickListener2(activity, 2))
            }
            Status.LOADING -> {
                (views.button as Button).isVisible = false
                (views.textView as TextView).text = ""
            }
            Status.ERROR -> {
                (views.button as Button).isVisible = false
                (views.textView as TextView).text =
                    activity.getString(R.string.something_went_wrong)
            }
            else -> {
                (views.button as Button).isVisible = false
                (views.textView as TextView).isVisible = false
            }
        }
    }

    private fun updateScreen(state: HttpState) {
        when (state.status) {
            Status.SUCCESS -> {
                views.emptyState.isVisible = false
                views.errorState.isVisible = false
                (views.recycler as VeilRecyclerFrameView).let {
                    it.isVisible = true
                    // unVeil removes the loading placeholders that the LOADING branch put on with
                    // veil.
                    it.unVeil()
                }
                activity.adapter.apply {
                    // The data is cast unchecked to a list of Award, and the adapter is redrawn in
                    // full.
                    items = state.data as List<Award>
                    notifyDataSetChanged()
                }
            }
            Status.LOADING -> {
                views.emptyState.isVisible = false
                views.errorState.isVisible = false
                (views.recycler as VeilRecyclerFrameView).let {
                    it.isVisible = true
                    it.veil()
                }
            }
            Status.ERROR -> {
                (views.recycler as VeilRecyclerFrameView).isVisible = false
                views.emptyState.isVisible = false
                // The error view gets the pull-to-refresh message and is shown, while the list and
                // empty views are hidden.
                val newText = activity.getString(R.string.boxview_need_pull_refresh)
                (views.errorState as ErrorState).let {
                    it.setErrorMessage(newText)
                    it.isVisible = true
                }
            }
            Status.EMPTY -> {
                (views.recycler as VeilRecyclerFrameView).isVisible = false
                views.errorState.isVisible = false
                (views.emptyState as EmptyState).setImageAndText(
                    R.drawable.ic_recognition_empty,
                    activity.getString(R.string.no_recognitions_to_display)
                )
                // The image and text are set before the view is made visible.
                views.emptyState.isVisible = true
            }
            else -> {
                // Any other status hides all three views.
                views.emptyState.isVisible = false
                views.errorState.isVisible = false
                (views.recycler as VeilRecyclerFrameView).isVisible = false
            }
        }
    }
}
