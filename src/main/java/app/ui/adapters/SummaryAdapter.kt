/*
 * Lists points history entries in rows that all use one layout. ListAdapterBase gets whatever diff
 * callback the caller passes in, and DIFF_CALLBACK in the companion is one such value.
 * getItemViewType returns the same layout id for every non-null PointsHistoryItem, and
 * onCreateViewHolder inflates that id without reading viewType. onCreateViewHolder then finds nine
 * child views and wraps them in a SummaryViewHolder. onBindViewHolder writes the date,
 * description, balances and amount into those views and sets a click handler on the row.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.PointsHistoryBinding
import app.model.PointsHistoryItem
import app.ui.clicks.ClickDispatcher
import app.ui.holders.SummaryViewHolder
import coroutines.ListAdapterBase
import com.galneto.recognition360.App
import com.galneto.recognition360.R
import io.sentry.config.a_2 as SentryConfigurer

class SummaryAdapter(diffCallback: DiffUtil.ItemCallback<Any>) : ListAdapterBase(diffCallback) {
    companion object {
        val DIFF_CALLBACK = ItemType(3)
    }
    override fun getItemViewType(position: Int): Int {
        // The number returned is the layout inflated in onCreateViewHolder; a null item throws
        // UnsupportedOperationException instead.
        return (getItem(position) as PointsHistoryItem?)?.let { 2131492992 } ?: throw UnsupportedOperationException(
            "Unknown view")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item binds nothing, so the row keeps whatever it showed before.
        val item = getItem(position) as PointsHistoryItem?
        item?.let {
            val binding = (holder as SummaryViewHolder).binding
            // When dateCreated is null, the date text is set to null and shows as empty; otherwise
            // the date goes through the relative formatter with the trailing true flag.
            val context = App.appContext
            (binding.dateText as TextView).text = item.dateCreated?.let { date ->
                SentryConfigurer.formatDateRelative(date, context, true)
            }
            // Each value is written with toString, and the amount goes unchanged into both the
            // amount and the signed amount fields. The icon and details views are not set here.
            binding.descriptionText.text = item.description.toString()
            (binding.pointsAfterText as TextView).text = item.pointBalanceAfter.toString()
            (binding.pointsBeforeText as TextView).text = item.pointBalanceBefore.toString()
            (binding.amountText as TextView).text = item.amount.toString()
            (binding.signedAmountText as TextView).text = item.amount.toString()
            (binding.rowLayout as LinearLayout).setOnClickListener(ClickDispatcher(25, binding, context))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated without attaching to parent; viewType is not read, so every row uses this one
        // layout.
        val view = LayoutInflater.from(parent.context)
            .inflate(2131492992, parent, false)
        // id of the view looked up last, reported when it is missing
        var missingId = R.id.points_after_text
        // Each of the nine lookups must succeed in turn; missingId moves forward before each one,
        // so the exception names the first view that is absent.
        val pointsAfterText = SentryConfigurer.findChildViewById(view, R.id.points_after_text) as TextView?
        if (pointsAfterText != null) {
            missingId = R.id.amount_text
            val amountText = SentryConfigurer.findChildViewById(view, R.id.amount_text) as TextView?
            if (amountText != null) {
                missingId = R.id.points_before_text
                val pointsBeforeText = SentryConfigurer.findChildViewById(view, R.id.points_before_text) as TextView?
                if (pointsBeforeText != null) {
                    missingId = R.id.date_text
                    val dateText = SentryConfigurer.findChildViewById(view, R.id.date_text) as TextView?
                    if (dateText != null) {
                        missingId = R.id.description_text
                        val descriptionText = SentryConfigurer.findChildViewById(view, R.id.description_text) as TextView?
                        if (descriptionText != null) {
                            missingId = R.id.icon_view
                            val iconView = SentryConfigurer.findChildViewById(view, R.id.icon_view) as ImageView?
                            if (iconView != null) {
                                missingId = R.id.details_layout
                                val detailsLayout = SentryConfigurer.findChildViewById(view, R.id.details_layout) as LinearLayout?
                                if (detailsLayout != null) {
                                    missingId = R.id.signed_amount_text
                                    val signedAmountText = SentryConfigurer.findChildViewById(view, R.id.signed_amount_text) as TextView?
                                    if (signedAmountText != null) {
                                        missingId = R.id.row_layout
                                        val rowLayout = SentryConfigurer.findChildViewById(view, R.id.row_layout) as LinearLayout?
                                        if (rowLayout != null) {
                                            // The inflated root must be a LinearLayout, or this
                                            // cast throws ClassCastException.
                                            val binding = PointsHistoryBinding(
                                                    view as LinearLayout,
                                                    pointsAfterText,
                                                    amountText,
                                                    pointsBeforeText,
                                                    dateText,
                                                    descriptionText,
                                                    iconView,
                                                    detailsLayout,
                                                    signedAmountText,
                                                    rowLayout)
                                            return SummaryViewHolder(binding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; getResourceName turns missingId into the view's full
        // resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
