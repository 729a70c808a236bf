/*
 * Feeds user rows and loading placeholders into a RecyclerView through ListAdapterBase, which is
 * built with DIFF_CALLBACK. getItemViewType maps each item class to a number, and
 * onCreateViewHolder reuses that same number as the layout to inflate, so the two methods must
 * agree on those values. onCreateViewHolder checks the required child views and builds a
 * UserViewHolder around a ViewModelLazy binding that also carries activeUserGuid and the
 * SearchFragment listener. onBindViewHolder then fills that holder from the UserItem's user and
 * routes clicks back through UserClickListener.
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
import app.prereq.Validator
import app.search.SearchFragment
import app.ui.AvatarLoader
import app.ui.adapters.ItemType
import app.ui.holders.PlaceholderViewHolder
import app.ui.lists.UserClickListener
import app.ui.lists.UserViewHolder
import coroutines.ListAdapterBase
import items.ListItem
import items.PlaceholderItem
import items.UserItem
import lifecycle.ViewModelLazy
import loading.ItemLoadingCardBinding
import app.common.CopyUtils

class ActiveUserAdapter(
    val activeUserGuid: String,
    val listener: SearchFragment
) : ListAdapterBase(
    DIFF_CALLBACK) {
  override fun getItemViewType(position: Int): Int {
    var it = getItem(position) as ListItem?
    if(it is UserItem) {
      return 2131493010
    } else if(it is PlaceholderItem) {
      return 2131493044
    }
    // Any other ListItem subclass, or a null item, ends here, so a new item kind needs a branch
    // both here and in onCreateViewHolder.
    throw UnsupportedOperationException("Unknown view")
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    var it = getItem(position) as ListItem?
    if(it is UserItem) {
      val holder = holder as UserViewHolder
      val user = it.user
      val date = CopyUtils.imageUrl("Medium", user.images)
      val name = user.displayName
      val initials = CopyUtils.toInitials(user.displayName)
      with(holder.binding) {
        AvatarLoader.setAvatarOrInitials(this.avatarView as ImageView, date, initials)
        (this.nameView as TextView).text = name
        (this.detailView as TextView).text = Validator.formatName(user)
        val checkView: View = this.checkView as ImageView
        // Visibility is set in both directions because a recycled holder keeps the previous row's
        // state; only the row whose user guid equals activeUserGuid hides the check view.
        checkView.visibility = if(holder.activeUserGuid == user.guid) View.GONE else View.VISIBLE
        // The check view and the whole row get separate UserClickListener instances, told apart
        // only by the last argument, 0 here and 1 for the row.
        checkView.setOnClickListener(UserClickListener(holder, user, 0))
      }
      holder.itemView.setOnClickListener(UserClickListener(holder, user, 1))
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // Every viewType other than 2131493010, including the placeholder value 2131493044, falls
    // through to a placeholder holder.
    if(viewType == 2131493010) {
      val view = LayoutInflater.from(parent.context).inflate(2131493010, parent,
          false)
      // Id of the first required child view that could not be found
      var missingId = 2131296427
      // missingId is advanced just before each lookup, and each result is null-checked before the
      // next, so on failure it holds the id that came back null; e.g. if the first image and the
      // card resolve but 2131296707 does not, the exception below names that resource.
      val firstImage = io.sentry.config.a_2.U(view, 2131296427) as ImageView?
      if(firstImage != null) {
        missingId = 2131296510
        // The card is only checked for presence; it is not passed into the binding.
        if((io.sentry.config.a_2.U(view, 2131296510) as CardView?) != null) {
          missingId = 2131296707
          val secondImage = io.sentry.config.a_2.U(view, 2131296707) as ImageView?
          if(secondImage != null) {
            missingId = 2131296768
            val firstText = io.sentry.config.a_2.U(view, 2131296768) as TextView?
            if(firstText != null) {
              missingId = 2131296778
              val secondText = io.sentry.config.a_2.U(view, 2131296778) as TextView?
              if(secondText != null) {
                val binding = ViewModelLazy(view as ConstraintLayout, firstImage, secondImage,
                    firstText, secondText, 6)
                return UserViewHolder(binding, activeUserGuid, listener)
              }
            }
          }
        }
      }
      // getResourceName turns the numeric id into its resource name for the message, and throws
      // Resources.NotFoundException if the id is unknown.
      val resourceName = view.resources.getResourceName(missingId)
      throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    val binding = ItemLoadingCardBinding.inflate(LayoutInflater.from(parent.context), parent)
    return PlaceholderViewHolder(binding.root as ConstraintLayout)
  }

  companion object {
    val DIFF_CALLBACK = ItemType(5)
  }
}
