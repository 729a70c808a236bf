/*
 * Lists picker media as cards and marks the chosen ones with a visible badge. Selection lives in
 * selectedItems and is matched by uri, so a different MediaItem object with the same uri still
 * counts as selected. items starts empty and is read afresh on each bind. Each holder receives the
 * shared callback, each row's click goes to an ActionClickListener2, and the RecyclerView the
 * adapter is attached to is kept in recyclerView.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.api.ActionLambda
import app.media.MediaItem
import app.media.ThumbnailMediaItem
import app.prereq.CardItemBinding
import app.sheets.SheetCallback
import app.ui.AvatarLoader
import app.ui.handlers.ActionClickListener2
import app.ui.holders.CardItemViewHolder
import io.sentry.config.a_2

class PhotoPickerAdapter(val onSelectedChanged: SheetCallback) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val selectedItems = ArrayList<MediaItem>()
    var items: List<MediaItem> = emptyList()
    var count = 0
    var enabled = false
    val callback: ActionLambda
    var recyclerView: RecyclerView? = null

    init {
        callback = ActionLambda(this, 12)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131493042, parent, false)
        // missingId moves ahead of each lookup, so the exception names the first required view
        // that is absent.
        var missingId = 2131296508
        if (a_2.U(view, 2131296508) as CardView? != null) {
            missingId = 2131296704
            val badgeView = a_2.U(view, 2131296704) as ImageView?
            if (badgeView != null) {
                missingId = 2131296721
                val thumbnailView = a_2.U(view, 2131296721) as ImageView?
                if (thumbnailView != null) {
                    missingId = 2131296744
                    val labelView = a_2.U(view, 2131296744) as TextView?
                    if (labelView != null) {
                        // The card's root is cast to LinearLayout, so the inflated layout must
                        // have one as its root.
                        val binding = CardItemBinding(view as LinearLayout, badgeView, thumbnailView, labelView)
                        return CardItemViewHolder(binding, callback)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as CardItemViewHolder
        val item = items[position]
        // A row counts as selected when any selected item has the same uri, and the whole
        // selection is scanned on each bind.
        val isSelected = selectedItems.any { it.uri == item.uri }
        with(viewHolder.binding) {
            val thumbnailView = thumbnail as ImageView
            val labelView = label as TextView
            if (item is ThumbnailMediaItem) {
                thumbnailView.setImageBitmap(item.thumbnailBitmap)
                labelView.text = item.text
                // Thumbnail items show their label only when the text is non-empty. Other items
                // always hide it, which also resets a recycled card's label.
                labelView.visibility = if (item.text.isNotEmpty()) View.VISIBLE else View.GONE
            } else {
                AvatarLoader.loadUri(thumbnailView, item.uri)
                labelView.visibility = View.GONE
            }
            (badge as ImageView).visibility = if (isSelected) View.VISIBLE else View.GONE
        }
        viewHolder.itemView.setOnClickListener(ActionClickListener2(viewHolder, 20))
    }
}
