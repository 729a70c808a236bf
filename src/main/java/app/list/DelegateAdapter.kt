/*
 * Shows one flat list that mixes date headers and person rows in the order given. updateStates
 * swaps in the whole list. getItemViewType picks a layout id from each row's type,
 * onCreateViewHolder inflates that id and builds the matching holder, and onBindViewHolder fills
 * it in.
 */
package app.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.CopyUtils
import app.model.UpcomingMilestone
import app.ui.AvatarLoader
import app.ui.items.DateHeaderItem
import app.ui.items.FeedItem
import app.ui.items.MilestoneItem
import com.galneto.recognition360.R
import io.sentry.config.a_2

/**
 * The dashboard's dated lists: a date header, then one row per person on that date. Kind 0 lists
 * birthdays (dates as month and day), kind 1 work anniversaries (full dates).
 */
class DelegateAdapter(val kind: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<Any> = emptyList()

    /** A person's row: avatar, name and date. */
    class PersonHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.user_row_image)
        val name: TextView = view.findViewById(R.id.title_text_0208)
        val detail: TextView = view.findViewById(R.id.profile_office)
    }

    /** A date header. */
    class HeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.header_row_text)
    }

    override fun getItemCount(): Int = items.size

    /** Replaces the rows and redraws them all; a String row shows as a header (a month's name). */
    fun updateStates(rows: List<Any>) {
        items = rows
        // No diffing is done, so every visible row is rebound.
        notifyDataSetChanged()
    }

    /**
     * The layout id itself serves as the view type, so onCreateViewHolder can inflate it directly.
     */
    override fun getItemViewType(position: Int): Int =
        if (items[position] is DateHeaderItem || items[position] is String) R.layout.header_row else R.layout.image_two_text

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return if (viewType == R.layout.header_row) HeaderHolder(view) else PersonHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        // The casts rely on getItemViewType: String and DateHeaderItem rows got header holders and
        // all others got person holders. A row of any other type is left unbound.
        when (val item = items[position]) {
            is String -> (holder as HeaderHolder).text.text = item
            is DateHeaderItem -> (holder as HeaderHolder).text.text =
                if (kind == 0) a_2.p0(item.date, context) else a_2.m0(item.date, context)
            is FeedItem -> with(holder as PersonHolder) {
                AvatarLoader.setUserAvatar(image, item.user, "Medium")
                // An empty display name falls back to the first and last names, trimmed, so a user
                // with first name Ann and no last name shows as "Ann".
                name.text = item.user.displayName.ifEmpty { "${item.user.firstName.orEmpty()} ${item.user.lastName.orEmpty()}".trim() }
                // This is set to empty text when there is no birthday, so a recycled row never
                // keeps another person's date.
                detail.text = item.user.birthday?.let { a_2.p0(it, context) }.orEmpty()
            }
            is MilestoneItem -> with(holder as PersonHolder) {
                val milestone: UpcomingMilestone = item.milestone
                val fullName = "${milestone.firstName} ${milestone.lastName}".trim()
                // The first profile image is used, or an empty string when the list is null or
                // empty, along with initials taken from the trimmed full name.
                AvatarLoader.setAvatarOrInitials(image, milestone.profileImage?.firstOrNull().orEmpty(), CopyUtils.toInitials(fullName))
                name.text = fullName
                detail.text = milestone.date?.let { a_2.m0(it, context) }.orEmpty()
            }
        }
    }
}
