/*
 * Shows notification setting categories as expandable sections, each with a title, an arrow and a
 * nested list of its settings. Expanded state lives in expandedStates, keyed by row position.
 * Every holder gets the one shared toggleCallback, and a tap on a title passes that row's position
 * to it. submitList replaces the rows and rebinds all of them but leaves expandedStates untouched,
 * so expanded flags stay with positions rather than categories.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ActionLambda
import app.databinding2.ExpandableSectionBinding
import app.ui.settings.SettingsCategoryViewHolder
import com.galneto.recognition360.App
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.activities.EditUserNotificationSettingsActivity
import communications.NotificationCategoryViewModel as NotificationCategory
import io.sentry.config.a_2 as SentryConfigurer

class SettingsCategoryAdapter(
    val activity: EditUserNotificationSettingsActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<NotificationCategory> = emptyList()
    /**
     * An absent key means collapsed; onBindViewHolder stores false the first time it sees a
     * position.
     */
    val expandedStates = mutableMapOf<Int, Boolean>()
    /**
     * One instance per adapter, passed to every holder built in onCreateViewHolder.
     */
    val toggleCallback = ActionLambda(this, 13)

    /** Shows [categories] in place of the current rows. */
    fun submitList(categories: List<NotificationCategory>) {
        items = categories
        // Every row is rebound, which also refreshes the positions captured by the title click
        // listeners.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderCategory = holder as SettingsCategoryViewHolder
        val item = items[position]
        // The arrow points up when the section is expanded and down when it is collapsed.
        val isExpanded = expandedStates.getOrPut(position) { false }
        val arrowResId = if (isExpanded) R.drawable.keyboard_arrow_up else R.drawable.keyboard_arrow_down
        (holderCategory.binding.imageView as ImageView).setImageResource(arrowResId)
        (holderCategory.binding.titleText as TextView).text = item.title
        (holderCategory.binding.titleText as TextView).setOnClickListener {
            holderCategory.toggleCallback(position)
        }
        (holderCategory.binding.expandedLayout as LinearLayout).visibility = if (isExpanded) View.VISIBLE else View.GONE
        // A new nested adapter and layout manager are built on every bind, whether the section is
        // expanded or not.
        val adapter = MixedItemAdapter(item.settings, holderCategory.activity)
        val recyclerView = holderCategory.binding.recyclerView as RecyclerView
        recyclerView.adapter = adapter
        // Turned off so the inner list does not scroll on its own inside the outer one.
        recyclerView.isNestedScrollingEnabled = false
        val layoutManager = LinearLayoutManager(App.appContext)
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.expandable_section, parent, false)
        // id of the view looked up last, reported when it is missing
        var missingId = R.id.image_view
        val imageView = SentryConfigurer.findChildViewById(view, R.id.image_view) as ImageView?
        if (imageView != null) {
            missingId = R.id.title_text
            val titleText = SentryConfigurer.findChildViewById(view, R.id.title_text) as TextView?
            if (titleText != null) {
                missingId = R.id.expanded_layout
                val expandedLayout = SentryConfigurer.findChildViewById(view, R.id.expanded_layout) as LinearLayout?
                if (expandedLayout != null) {
                    missingId = R.id.separator
                    // the separator only has to be present, it is not kept in the binding
                    if (SentryConfigurer.findChildViewById(view, R.id.separator) as ConstraintLayout? != null) {
                        missingId = R.id.recycler_view
                        val recyclerView = SentryConfigurer.findChildViewById(view, R.id.recycler_view) as RecyclerView?
                        if (recyclerView != null) {
                            // The inflated root must be a ConstraintLayout, or this cast throws
                            // ClassCastException; the final argument is passed through unchanged.
                            val binding = ExpandableSectionBinding(
                                view as ConstraintLayout,
                                imageView,
                                titleText,
                                expandedLayout,
                                recyclerView,
                                9)
                            return SettingsCategoryViewHolder(binding, toggleCallback, activity)
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; missingId names the view that was absent.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
