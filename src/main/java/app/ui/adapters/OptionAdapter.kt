/*
 * Shows menu options as image-and-text rows, with one highlighted at a time. The highlight is
 * selectedPosition, which starts at 0, so the first row is highlighted before any tap. Each bound
 * row gets a mode 0 ChipClickListener, which updates the highlight, calls onItemClicked with the
 * option's id and rebinds the list.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.context.SharedUtils
import app.databinding2.ImageTextBinding
import app.model.MenuItem2
import app.ui.holders.ImageTextViewHolder
import app.util.HiltUtils
import com.galneto.recognition360.R
import io.sentry.config.a_2

class OptionAdapter(val items: List<MenuItem2>, val onItemClicked: (String) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var selectedPosition = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131493020, parent, false)
        // missingId follows the view being looked up, so the exception names the first required
        // view that is absent.
        var missingId = 2131296701
        val imageView = a_2.U(view, 2131296701) as ImageView?
        if (imageView != null) {
            missingId = 2131297236
            val textView = a_2.U(view, 2131297236) as TextView?
            if (textView != null) {
                val binding = ImageTextBinding(view as ConstraintLayout, imageView, textView)
                return ImageTextViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ImageTextViewHolder).run {
            itemView.setOnClickListener(ChipClickListener(this@OptionAdapter, position, 0, this@run))
            // The background is cleared for unselected rows, so a recycled row that was
            // highlighted doesn't keep the solid background.
            itemView.background = if (selectedPosition == position) {
                HiltUtils.getDrawable(SharedUtils.getAppContext(), R.drawable.text_button_background_solid)
            } else {
                null
            }
            val item = items[position]
            binding.run {
                imageView.setImageResource(item.resourceId)
                textView.text = item.title
            }
        }
    }
}
