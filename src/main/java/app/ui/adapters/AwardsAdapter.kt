/*
 * Binds paged Award items into selectable_item_row rows. onCreateViewHolder wraps each row's views
 * in an AwardItemBinding held by an AwardViewHolder. onBindViewHolder fills the title and either
 * shows or hides the expiry line.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.awards.Award
import app.layouts.AwardItemBinding
import app.ui.holders.AwardViewHolder
import coroutines.ListAdapterBase
import com.galneto.recognition360.App
import com.galneto.recognition360.R
import io.sentry.config.a_2

/**
 * The awards history: one paged row per award, with its title and, while it can still expire, its
 * expiry date.
 */
class AwardsAdapter(diffCallback: DiffUtil.ItemCallback<Any>) : ListAdapterBase(diffCallback) {
    companion object {
        val DIFF_CALLBACK = ItemType(6)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item, such as a paging placeholder, returns without binding, so the row keeps
        // whatever it showed before.
        val award = getItem(position) as Award? ?: return
        val binding = (holder as AwardViewHolder).binding
        (binding.textView2 as TextView).text = award.title
        val expires = award.dateExpires
        // Expiry shows only when a date exists and the award is neither expired nor redeemed; a
        // redeemed award that has not yet expired shows no date.
        val showExpiry = expires != null && !award.isExpired && !award.isRedeemed
        binding.layout.visibility = if (showExpiry) View.VISIBLE else View.GONE
        (binding.textView as TextView).text =
            if (showExpiry) App.getAppContext().getString(R.string.award_expires_on, a_2.m0(expires!!, App.getAppContext())) else ""
        // The row's button is hidden on every bind, whatever the award.
        binding.button.visibility = View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.selectable_item_row, parent, false)
        // The views are found by id in the inflated row; the binding takes them in this order.
        val binding = AwardItemBinding(
            view,
            view.findViewById(R.id.layout),
            view.findViewById(R.id.selectable_item_row_button),
            view.findViewById(R.id.selectable_item_row_image),
            view.findViewById(R.id.selectable_item_row_text),
            view.findViewById(R.id.selectable_item_row_text_2)
        )
        return AwardViewHolder(binding)
    }
}
