/*
 * The target's class must match its type code.
 */
package app.ui.adapters

import android.view.View
import app.ui.holders.ClickableItemViewHolder
import app.ui.holders.RemovableItemViewHolder
import app.ui.settings.SettingsCategoryViewHolder

// Forwards a click at a position to the target chosen by type.
class PositionClickListener(val position: Int, val type: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Type 0 calls the MixedItemAdapter callback with items[position] only when that callback
        // is set. Types 1 and 2 pass the position to the holder, and any other value goes to the
        // settings holder's toggle; a target of the wrong class throws ClassCastException.
        when (type) {
            0 -> (target as MixedItemAdapter).let {
                (it.callback as ((Any?) -> Unit)?)?.let { callback ->
                    callback((it.items as List<*>)[position])
                }
            }
            1 -> (target as ClickableItemViewHolder).let {
                it.onItemClick(position)
            }
            2 -> (target as RemovableItemViewHolder).let {
                it.onRemoveItem(position)
            }
            else -> (target as SettingsCategoryViewHolder).let {
                it.toggleCallback(position)
            }
        }
    }
}
