/*
 * Shows org-unit rows and loading placeholders in a RecyclerView via ListAdapterBase built with
 * DIFF_CALLBACK. getItemViewType returns a number that onCreateViewHolder reuses as the layout to
 * inflate, so both must change together. onCreateViewHolder checks six child views and wraps the
 * five it keeps in an AwardsHistoryBinding for an OrganizationViewHolder. onBindViewHolder fills
 * that holder from the item's orgUnit and routes clicks to the SearchResultsFragment listener
 * through OrganizationClickListener.
 */
package app.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.search.SearchResultsFragment
import app.ui.adapters.ItemType
import app.ui.holders.PlaceholderViewHolder
import app.ui.lists.OrganizationClickListener
import app.ui.lists.OrganizationViewHolder
import bindings.AwardsHistoryBinding
import coroutines.ListAdapterBase
import items.ListItem
import items.OrgUnitItem
import items.PlaceholderItem
import loading.ItemLoadingCardBinding

class FeedAdapter(val listener: SearchResultsFragment) : ListAdapterBase(
    DIFF_CALLBACK) {
  override fun getItemViewType(position: Int): Int {
    var it = getItem(position) as ListItem?
    if(it is OrgUnitItem) {
      return 2131493009
    } else if(it is PlaceholderItem) {
      return 2131493046
    }
    // Any other ListItem subclass, or a null item, ends here, so a new item kind needs a branch
    // both here and in onCreateViewHolder.
    throw UnsupportedOperationException("Unknown view")
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    var it = getItem(position) as ListItem?
    if(it is OrgUnitItem) {
      val holder = holder as OrganizationViewHolder
      val org = it.orgUnit
      with(holder.binding) {
        (this.nameText as TextView).text = org.name
        (this.typeText as TextView).text = org.type
        val typeIcon = this.typeIcon as ImageView
        // Exact, case-sensitive match: only a type of "Location" gets the 2131231017 icon, and
        // every other value gets 2131231112.
        if(org.type == "Location") {
          typeIcon.setImageResource(2131231017)
        } else {
          typeIcon.setImageResource(2131231112)
        }
        val locationText = this.locationText as TextView
        // Null and empty locations both hide the line. Visibility is set in each branch so that a
        // recycled holder does not keep the previous row's state, and the text shown comes from
        // locationDetail, not from the locations list itself.
        if(org.locations.isNullOrEmpty()) {
          locationText.visibility = View.GONE
        } else {
          locationText.visibility = View.VISIBLE
          locationText.text = org.locationDetail
        }
        (this.actionButton as ImageView).setOnClickListener(OrganizationClickListener(holder, org, 0))
      }
      holder.itemView.setOnClickListener(OrganizationClickListener(holder, org, 1))
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // Every viewType other than 2131493009, including the placeholder value 2131493046, falls
    // through to a placeholder holder.
    if(viewType == 2131493009) {
      val view = LayoutInflater.from(parent.context).inflate(2131493009, parent,
          false)
      // Id of the first required child view that could not be found
      var missingId = 2131296427
      // missingId is set just before each lookup, and the chain stops at the first null, so the
      // exception names the first absent view; e.g. if everything but 2131296771 resolves, the
      // message names that resource.
      val firstImage = io.sentry.config.a_2.U(view, 2131296427) as ImageView?
      if(firstImage != null) {
        missingId = 2131296509
        // The card is only checked for presence; it is not kept in the binding.
        if((io.sentry.config.a_2.U(view, 2131296509) as CardView?) != null) {
          missingId = 2131296702
          val secondImage = io.sentry.config.a_2.U(view, 2131296702) as ImageView?
          if(secondImage != null) {
            missingId = 2131296769
            val firstText = io.sentry.config.a_2.U(view, 2131296769) as TextView?
            if(firstText != null) {
              missingId = 2131296770
              val secondText = io.sentry.config.a_2.U(view, 2131296770) as TextView?
              if(secondText != null) {
                missingId = 2131296771
                val thirdText = io.sentry.config.a_2.U(view, 2131296771) as TextView?
                if(thirdText != null) {
                  val binding = AwardsHistoryBinding(view as ConstraintLayout, firstImage, secondImage,
                      firstText, secondText, thirdText)
                  return OrganizationViewHolder(binding, listener)
                }
              }
            }
          }
        }
      }
      // getResourceName turns the numeric id into its resource name for the message, and throws
      // Resources.NotFoundException for an unknown id.
      val resourceName = view.resources.getResourceName(missingId)
      throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    val binding = ItemLoadingCardBinding.inflate(LayoutInflater.from(parent.context), parent)
    return PlaceholderViewHolder(binding.root as ConstraintLayout)
  }

  companion object {
    val DIFF_CALLBACK = ItemType(4)
  }
}
