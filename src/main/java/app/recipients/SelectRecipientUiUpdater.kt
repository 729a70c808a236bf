/*
 * Collects flow values into the recipient picker panel, with type choosing how each value is read.
 * Type 0 takes a list of recipients and rebuilds the header chip group with one closable entry
 * chip per recipient. Any other type takes an HttpState and uses its status to choose which of the
 * recipient list, heading, search prompt and empty-state image are visible.
 */
package app.recipients

import android.view.View
import android.widget.TextView
import com.galneto.recognition360.ui.controls.EmptyState
import com.galneto.recognition360.ui.controls.ErrorState
import com.google.android.material.chip.ChipGroup
import com.skydoves.androidveil.VeilRecyclerFrameView
import app.databinding2.PanelBinding
import app.model.Recipient
import app.state2.HttpState
import app.ui.handlers.ActionClickListener
import com.google.android.material.R as MaterialR
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.activities.recognition.SelectRecipientActivity
import kotlinx.coroutines.flow.FlowCollector

class SelectRecipientUiUpdater(
    private val binding: PanelBinding,
    private val activity: SelectRecipientActivity,
    private val type: Int
): FlowCollector<Any?> {
    /**
     * type is checked on every emission, so an instance suits only one kind of value: a recipient
     * list for type 0 and an HttpState for the rest.
     */
    override suspend fun emit(value: Any?) {
        when(type) {
            0 -> {
                // Because of type erasure, only the List part is checked here. A non-Recipient
                // element fails later, when its name is read.
                val recipients = value as List<Recipient>
                // The old chips are cleared before adding new ones, so emitting [A, B] and then
                // [A] leaves one chip, not three.
                if ((binding.headerLayout as ChipGroup).childCount > 0) (binding.headerLayout as ChipGroup).removeAllViews()
                recipients.forEach {
                    val chip = Chip(activity)
                    chip.text = it.name
                    chip.isCloseIconVisible = true
                    chip.setChipDrawable(
                        ChipDrawable.createFromAttributes(
                            activity, null, 0,
                            MaterialR.style.Widget_MaterialComponents_Chip_Entry
                        )
                    )
                    // Each listener captures its own recipient, so closing a chip passes that
                    // recipient, the binding and selector 2 to ActionClickListener.
                    chip.setOnCloseIconClickListener(
                        ActionClickListener(
                            activity,
                            it,
                            binding,
                            2
                        )
                    )
                    (binding.headerLayout as ChipGroup).addView(chip)
                }
            }
            else -> {
                // Branches are chosen by the request status's ordinal (NO_STATE, SUCCESS, ERROR, EMPTY, LOADING)
                when ((value as HttpState).status.ordinal) {
                    // Reordering the status enum silently remaps these branches, and an ordinal
                    // above 4 changes nothing. ERROR (a failed search) shows only the no-internet
                    // image and message.
                    2 -> {
                        binding.contentView.visibility = View.GONE
                        (binding.subtitleText as ErrorState).visibility = View.GONE
                        (binding.bodyLayout as TextView).visibility = View.GONE
                        (binding.iconView as EmptyState).setImageAndText(
                            R.drawable.no_error_connection,
                            activity.getString(R.string.no_internet_message)
                        )
                        (binding.iconView as EmptyState).visibility = View.VISIBLE
                    }
                    // SUCCESS shows the list with the recent-recipients heading and hides the
                    // prompt and empty-state image.
                    1 -> {
                        (binding.iconView as EmptyState).visibility = View.GONE
                        (binding.subtitleText as ErrorState).visibility = View.GONE
                        // The list is made visible before unVeil, which removes the veil that
                        // LOADING put on it.
                        binding.contentView.visibility = View.VISIBLE
                        (binding.contentView as VeilRecyclerFrameView).unVeil()
                        (binding.bodyLayout as TextView).visibility = View.VISIBLE
                        (binding.bodyLayout as TextView).text = activity.getString(R.string.your_recent_recipients)
                        // A null data field leaves the adapter's current rows in place.
                        val recipients = value.data as List<Recipient>?
                        recipients?.let { list ->
                            val adapter = activity.recipientAdapter ?: return@let
                            adapter.items = list
                            // The whole list is replaced, so every row is redrawn.
                            adapter.notifyDataSetChanged()
                        }
                    }
                    // NO_STATE (nothing searched: a recipient was just picked) shows only the
                    // prompt to search for people or teams.
                    0 -> {
                        // Hiding contentView leaves its veil state alone. The next SUCCESS unveils
                        // it again.
                        binding.contentView.visibility = View.GONE
                        (binding.iconView as EmptyState).visibility = View.GONE
                        (binding.bodyLayout as TextView).visibility = View.GONE
                        (binding.subtitleText as ErrorState).setErrorMessage(activity.getString(R.string.no_recipients_message))
                        (binding.subtitleText as ErrorState).visibility = View.VISIBLE
                    }
                    // EMPTY, where the search returned nothing, shows only the no-results image
                    // and message.
                    3 -> {
                        binding.contentView.visibility = View.GONE
                        (binding.subtitleText as ErrorState).visibility = View.GONE
                        (binding.bodyLayout as TextView).visibility = View.GONE
                        (binding.iconView as EmptyState).setImageAndText(
                            R.drawable.no_search_results,
                            activity.getString(R.string.no_recipients_found_message)
                        )
                        (binding.iconView as EmptyState).visibility = View.VISIBLE
                    }
                    // LOADING shows only the list area, covered by its veil placeholder until a
                    // SUCCESS emission unveils it.
                    4 -> {
                        (binding.iconView as EmptyState).visibility = View.GONE
                        (binding.subtitleText as ErrorState).visibility = View.GONE
                        (binding.bodyLayout as TextView).visibility = View.GONE
                        // The list must be visible for its veil to be seen.
                        binding.contentView.visibility = View.VISIBLE
                        (binding.contentView as VeilRecyclerFrameView).veil()
                    }
                }
            }
        }
    }
}
