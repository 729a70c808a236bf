/*
 * Handles three kinds of click, picked by mode, and casts the untyped target and holder to the
 * types that mode expects. Mode 0 moves the OptionAdapter highlight. Mode 1 drops a permission
 * chip. Any other mode reports the holder and position to a QuantityViewHolder. The secondary
 * constructor fixes mode 2. A mismatched mode and type fail with a ClassCastException on click.
 */
package app.ui.adapters

import android.view.View
import app.databinding2.ExpandableSectionBinding
import app.directory.DirectoryFilterDialogFragment
import app.model.MenuItem2
import app.ui.holders.ImageTextViewHolder
import app.ui.holders.QuantityViewHolder
import com.google.android.material.chip.ChipGroup
import recognition.GiveRecognitionModelRecConfig

class ChipClickListener(private val target: Any, private val position: Int, private val mode: Int, private val holder: Any) : View.OnClickListener {
    constructor(target: QuantityViewHolder, holder: GiveRecognitionModelRecConfig, position: Int) : this(target, position, 2, holder)
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                target as OptionAdapter
                holder as ImageTextViewHolder
                // Tapping the highlighted row does nothing. For example, with row 0 highlighted
                // and row 2 tapped, item 2's id is reported, selectedPosition becomes 2, and every
                // row is rebound so the old highlight clears.
                if (target.selectedPosition != position) {
                    val itemId = (target.items[position] as MenuItem2).id
                    target.onItemClicked.invoke(itemId)
                    target.selectedPosition = holder.absoluteAdapterPosition
                    target.notifyItemRangeChanged(0, target.items.size)
                }
            }
            1 -> {
                target as DirectoryFilterDialogFragment
                holder as ExpandableSectionBinding
                // Removes the entry at the clicked chip's current index in the group, then removes
                // the clicked chip view itself.
                val chipGroup = holder.chipGroup as ChipGroup
                // The index is read before removeView because indexOfChild gives -1 once the chip
                // is gone. This relies on userPermissions and the group's children being in the
                // same order.
                target.viewModel.userPermissions.removeAt(chipGroup.indexOfChild(view))
                chipGroup.removeView(view)
            }
            else -> {
                target as QuantityViewHolder
                holder as GiveRecognitionModelRecConfig
                target.onItemSelected.invoke(holder, position)
            }
        }
    }
}
