/*
 * Shows notifications in a list adapter built on ListAdapterBase, where each entry is either a
 * NotificationHolder row or a NotificationHeader placeholder. getItemViewType returns a layout id,
 * and onCreateViewHolder switches on that id to build either an image-and-two-text row or a
 * placeholder. onBindViewHolder fills only the notification rows. Each gets a background for its
 * read state, an icon chosen from its type, body type and media, a body stripped of tags, its date
 * in the title field and a click handler.
 */
package app.ui.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.common.CopyUtils
import app.databinding2.ImageTwoTextBinding
import app.layout.PlaceholderBinding
import app.text.UrlFormatter
import app.ui.AvatarLoader
import app.ui.clicks.ClickDispatcher
import app.ui.holders.ContextItemViewHolder
import app.ui.holders.PlaceholderViewHolder
import app.ui.notifications.NotificationHeader
import app.ui.notifications.NotificationHolder
import app.ui.notifications.NotificationListItem
import coroutines.ListAdapterBase
import com.galneto.recognition360.App
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.fragments.NotificationFragment
import io.sentry.config.a_2 as SentryConfigurer

class NotificationListAdapter(
    val fragmentActivity: FragmentActivity,
    val activityCallback: NotificationFragment) : ListAdapterBase(DIFF_CALLBACK)
{
    companion object {
        val DIFF_CALLBACK = ItemType(2)
    }
    /**
     * The view type is the layout id itself, so onCreateViewHolder can switch on R.layout values;
     * a null item or any other class throws UnsupportedOperationException.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position) as NotificationListItem?) {
            is NotificationHolder -> R.layout.image_two_text
            is NotificationHeader -> R.layout.view_placeholder
            else -> throw UnsupportedOperationException("Unknown view")
        }
    }
    /**
     * Only NotificationHolder rows are filled; a header or a null item is left as it was created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) as NotificationListItem?
        when (item) {
            is NotificationHolder -> {
                // Both branches set a color, so a recycled row never keeps the unread tint: unread
                // rows get purple_200 and read rows are transparent.
                if(!item.details.isRead){
                    (holder as ContextItemViewHolder).itemView.setBackgroundColor(holder.activity.getColor(R.color.purple_200));
                } else {
                    (holder as ContextItemViewHolder).itemView.setBackgroundColor(Color.TRANSPARENT)
                }
                with(holder as ContextItemViewHolder){
                    // Icon choice: type "Announcement" gives the calendar. Otherwise, with no
                    // media, bodyType "ContentInBody" gives the check box and any other body type
                    // the menu icon, and with media the avatar loader gets both image values. Both
                    // strings are compared exactly, case included.
                    if(item.details.type == "Announcement"){
                        delegate.imageView.setImageResource(R.drawable.calendar);
                    } else{
                        val media = item.details.media
                        if(media == null){
                            if(item.details.bodyType == "ContentInBody"){
                                delegate.imageView.setImageResource(R.drawable.baseline_check_box_24);
                            } else{
                                delegate.imageView.setImageResource(R.drawable.menu);
                            }
                        } else {
                            // Falls back to an empty string when mediaList is null.
                            var userImage = media.mediaList?.let { CopyUtils.imageUrl("Medium", it) } ?: ""
                            var url = UrlFormatter.formatUrl(media.imageUrl)
                            AvatarLoader.setAvatarOrInitials(delegate.imageView, userImage, url)
                        }
                    }

                    // Removes every <...> tag with a non-greedy match and turns &nbsp; into a
                    // space. For example, "<p>Hi&nbsp;there</p>" becomes "Hi there". Other
                    // entities are left unchanged.
                    delegate.subtitleText.text = item.details.body.replace(Regex("<.*?>"), "").replace("&nbsp;", " ");
                    // The title field shows the formatted date; date must be non-null here,
                    // because !! throws NullPointerException otherwise.
                    delegate.titleText.text = SentryConfigurer.toDateFormat(item.details.date!!, App.appContext)
                    // Set again on every bind so a recycled row's click carries the item it now
                    // shows.
                    itemView.setOnClickListener(ClickDispatcher(10, this@NotificationListAdapter, item))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Must equal the value getItemViewType returns for NotificationHolder items; every
            // other view type, the header's included, builds a placeholder row.
            R.layout.image_two_text -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.image_two_text, parent, false)
                // id of the view looked up last, reported when it is missing
                var missingId = 2131296510
                // The card only has to be present; it is not stored in the binding.
                if (SentryConfigurer.findChildViewById(view, 2131296510) as CardView? != null) {
                    missingId = 2131296707
                    val imageView = SentryConfigurer.findChildViewById(view, 2131296707) as ImageView?
                    if (imageView != null) {
                        missingId = 2131296776
                        val titleText = SentryConfigurer.findChildViewById(view, 2131296776) as TextView?
                        if (titleText != null) {
                            missingId = 2131296789
                            val subtitleText = SentryConfigurer.findChildViewById(view, 2131296789) as TextView?
                            if (subtitleText != null) {
                                // The inflated root must be a ConstraintLayout, or this cast
                                // throws ClassCastException.
                                val binding = ImageTwoTextBinding(view as ConstraintLayout, imageView, titleText, subtitleText)
                                return ContextItemViewHolder(fragmentActivity, binding)
                            }
                        }
                    }
                }
                // Reached only after a failed lookup; missingId names the view that was absent.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            else -> {
                val binding = PlaceholderBinding.inflate(LayoutInflater.from(parent.context), parent)
                PlaceholderViewHolder(binding.root as ConstraintLayout)
            }
        }
    }
}
