/*
 * Backs three different lists with one RecyclerView adapter, whose behaviour is chosen by mode and
 * set by which constructor runs. Mode 0 shows expandable question rows with HTML answers in a
 * WebView. Mode 1 shows a grid preview of up to four media items for a MediaListener. Mode 2 shows
 * removable media cards. The untyped fields state and callback change meaning with the mode, and
 * each method casts them to match, so reading them under the wrong mode throws.
 */
package app.ui.adapters

import android.annotation.SuppressLint
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.api.ActionLambda
import app.databinding2.LinearImageTextBinding
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import app.content2.ContentFaq
import app.context.SharedUtils
import app.databinding2.LinearGroupItemBinding
import app.feed.MediaListener
import app.media.MediaItem
import app.media.ThumbnailMediaItem
import app.prereq.CardItemBinding
import app.prereq.ResourceHolder
import app.ui.AvatarLoader
import app.ui.holders.ClickableItemViewHolder
import app.ui.holders.RemovableItemViewHolder
import app.ui.media.CounterHolder
import app.ui.media.ImageHolder
import webview.UrlOverrideWebViewClient
import com.galneto.recognition360.R
import io.sentry.config.a_2
import java.io.Serializable

class MediaAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    val mode: Int
    val items: List<*>
    /**
     * Holds the expansion map keyed by position in mode 0, the MediaListener in mode 1 and the
     * removal function in mode 2.
     */
    val state: Any
    /**
     * In modes 0 and 2 this is an ActionLambda handed to each created holder. In mode 1 it is the
     * list of items actually shown, which getItemCount and onBindViewHolder read instead of items.
     */
    val callback: Serializable

    constructor(items: List<*>) : super() {
        mode = 0
        this.items = items
        // Starts empty, and onBindViewHolder adds a false entry for each position the first time
        // it is bound.
        state = LinkedHashMap<Int, Boolean>()
        callback = ActionLambda(this, 11)
    }

    constructor(items: List<*>, onItemRemoved: Function1<*, *>) : super() {
        mode = 2
        this.items = items
        state = onItemRemoved
        callback = ActionLambda(this, 14)
    }

    constructor(items: ArrayList<*>, delegate: MediaListener) : super() {
        mode = 1
        this.items = items
        state = delegate
        // visibleItems is filled once here, so later changes to items don't change how many rows
        // are shown. For example, seven items give four shown rows, and the fourth counts the
        // three left out.
        val visibleItems = ArrayList<Any?>()
        callback = visibleItems
        // At most four items are shown; the fourth one shows how many more there are.
        if (items.size > 4) {
            visibleItems.addAll(items.take(4))
        } else if (!items.isEmpty()) {
            visibleItems.addAll(items)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (mode) {
            // Each required child is looked up in turn, and missingId is advanced before each
            // lookup, so the exception reports the first absent view by resource name.
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131493011, parent, false)
                var missingId = 2131296693
                val imageView = a_2.U(view, 2131296693) as ImageView?
                if (imageView != null) {
                    missingId = 2131296751
                    val textView = a_2.U(view, 2131296751) as TextView?
                    if (textView != null) {
                        missingId = 2131296817
                        val layout = a_2.U(view, 2131296817) as LinearLayout?
                        if (layout != null) {
                            missingId = 2131296820
                            if (a_2.U(view, 2131296820) as ConstraintLayout? != null) {
                                missingId = 2131297335
                                val webView = a_2.U(view, 2131297335) as WebView?
                                if (webView != null) {
                                    val binding = app.lifecycle.ViewModelLazy(view as ConstraintLayout, imageView, textView, layout, webView, 7)
                                    return ClickableItemViewHolder(binding, callback as ActionLambda)
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            // viewType comes from getItemViewType: the group layout id selects the counter cell,
            // and anything else selects the plain image cell.
            1 -> {
                var missingId = 2131296699
                if (viewType != R.layout.linear_imagetext_item) {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.linear_group_item, parent, false)
                    val imageView = a_2.U(view, 2131296699) as ImageView?
                    if (imageView != null) {
                        missingId = 2131296732
                        val textView = a_2.U(view, 2131296732) as TextView?
                        if (textView != null) {
                            val binding = LinearGroupItemBinding(view as LinearLayout, imageView, textView)
                            return CounterHolder(binding)
                        }
                    }
                    val resourceName = view.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
                // The plain image cell needs only its image view, and its root is cast to
                // LinearLayout.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.linear_imagetext_item, parent, false)
                val imageView = a_2.U(view, 2131296699) as ImageView?
                if (imageView == null) {
                    val resourceName = view.resources.getResourceName(2131296699)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
                val binding = ResourceHolder(5, imageView, view as LinearLayout)
                return ImageHolder(binding)
            }
            else -> {
                // Builds a card with a remove button, image and label, and requires the card view
                // to exist even though the binding doesn't keep it.
                val view = LayoutInflater.from(parent.context).inflate(2131493038, parent, false)
                var missingId = 2131296434
                val button = a_2.U(view, 2131296434) as ImageButton?
                if (button != null) {
                    missingId = 2131296508
                    if (a_2.U(view, 2131296508) as CardView? != null) {
                        missingId = 2131296721
                        val imageView = a_2.U(view, 2131296721) as ImageView?
                        if (imageView != null) {
                            missingId = 2131296744
                            val textView = a_2.U(view, 2131296744) as TextView?
                            if (textView != null) {
                                val binding = CardItemBinding(view as ConstraintLayout, button, imageView, textView)
                                return RemovableItemViewHolder(binding, callback as ActionLambda)
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
        }
    }

    /**
     * Mode 1 counts only the shown items (at most four), not the whole list.
     */
    override fun getItemCount(): Int {
        when (mode) {
            0 -> return items.size
            1 -> return (callback as ArrayList<*>).size
            else -> return items.size
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                val viewHolder = holder as ClickableItemViewHolder
                val item = items[position] as ContentFaq
                val expandedStates = state as MutableMap<Int, Boolean>
                // A position never bound before starts collapsed. The stored flag then decides the
                // arrow icon, whether the answer layout is visible and whether the answer is
                // loaded.
                val isExpanded = expandedStates.getOrPut(position) { false }
                val resourceId = if (isExpanded) R.drawable.ic_expand_less else R.drawable.ic_expand_more
                with(viewHolder.binding) {
                    val titleView = textView as TextView
                    titleView.text = item.question
                    titleView.setOnClickListener(PositionClickListener(position, 1, viewHolder))
                    (imageView as ImageView).setImageResource(resourceId)
                    val contentView = webView as WebView
                    contentView.settings.apply {
                        mediaPlaybackRequiresUserGesture = false
                        domStorageEnabled = true
                        javaScriptEnabled = true
                    }
                    contentView.webViewClient = UrlOverrideWebViewClient(1)
                    (layout as LinearLayout).visibility = if (isExpanded) View.VISIBLE else View.GONE
                    // Forced dark is applied only when the tested uiMode bit is set, the device
                    // runs API 29 or later and the WebView reports FORCE_DARK support.
                    if ((SharedUtils.getAppContext().resources.configuration.uiMode and 0x20) == 32
                        && Build.VERSION.SDK_INT >= 29 && WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)
                    ) {
                        WebSettingsCompat.setForceDark(contentView.settings, WebSettingsCompat.FORCE_DARK_ON)
                    }
                    // The answer is loaded only while the row is expanded, so collapsed rows load
                    // no HTML.
                    if (isExpanded) {
                        // The answer is wrapped in a minimal page whose viewport meta tag sizes it
                        // to the device width.
                        val htmlString = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head><body>${item.answer}</body></html>"
                        // A fixed base URL lets relative links in the answer resolve against it,
                        // and the history URL is left empty.
                        contentView.loadDataWithBaseURL("https://content.example", htmlString, "text/html", "UTF-8", "")
                    }
                }
            }
            1 -> {
                val visibleItems = callback as ArrayList<*>
                // position indexes the shown list, which matches items for the first four
                // positions.
                val itemMedia = visibleItems[position] as MediaItem
                if (holder is ImageHolder) {
                    // A single shown item spans every column of the staggered grid.
                    if (visibleItems.size == 1) {
                        (holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true
                    }
                    val binding = holder.binding
                    val extraView = binding.extra as ImageView
                    val isThumbnail = itemMedia is ThumbnailMediaItem
                    // Thumbnail items get a placeholder image and a click that plays them by uri.
                    // Other items load their image from the uri and open the gallery of all items
                    // on click.
                    if (isThumbnail) {
                        extraView.setImageResource(R.drawable.ic_thumbnail_placeholder)
                    } else {
                        AvatarLoader.loadUrl(extraView, itemMedia.uri.toString())
                    }
                    extraView.setOnClickListener(
                        if (isThumbnail) ItemClickListener(this, itemMedia, 0)
                        else MoreClickListener(this, 0)
                    )
                } else if (holder is CounterHolder) {
                    // For ten items the counter reads +6, the number of items beyond the four
                    // shown.
                    val total = items.size - 4
                    holder.binding.run {
                        textView.text = "+$total"
                        val isThumbnail = itemMedia is ThumbnailMediaItem
                        if (isThumbnail) {
                            imageView.setImageResource(R.drawable.ic_thumbnail_placeholder)
                        } else {
                            AvatarLoader.loadUrl(imageView, itemMedia.uri.toString())
                        }
                        imageView.setOnClickListener(
                            if (isThumbnail) ItemClickListener(this@MediaAdapter, itemMedia, 1)
                            else MoreClickListener(this@MediaAdapter, 1)
                        )
                    }
                }
            }
            else -> {
                // Mode 2 binds straight from items, so every item gets a row.
                val viewHolder = holder as RemovableItemViewHolder
                val item = items[position] as MediaItem
                with(viewHolder.binding) {
                    val thumbnailView = thumbnail as ImageView
                    val labelView = label as TextView
                    // Thumbnail items show their stored bitmap and text. Other items load from
                    // their uri and hide the label, which also resets a recycled card.
                    if (item is ThumbnailMediaItem) {
                        thumbnailView.setImageBitmap(item.thumbnailBitmap)
                        labelView.visibility = View.VISIBLE
                        labelView.text = item.text
                    } else {
                        AvatarLoader.loadUri(thumbnailView, item.uri)
                        labelView.visibility = View.GONE
                    }
                    (badge as ImageButton).setOnClickListener(PositionClickListener(position, 2, viewHolder))
                }
            }
        }
    }

    /**
     * Only mode 1 uses more than one view type. It returns layout ids so onCreateViewHolder can
     * branch on them, while other modes keep RecyclerView's single default type.
     */
    override fun getItemViewType(position: Int): Int {
        when (mode) {
            1 -> {
                // The counter layout is chosen only for position 3, and only when there are more
                // than four items. With exactly four, all four are plain images.
                return if (position == 3 && items.size > 4) {
                    R.layout.linear_group_item
                } else {
                    R.layout.linear_imagetext_item
                }
            }
            else -> {
                return super.getItemViewType(position)
            }
        }
    }
}
