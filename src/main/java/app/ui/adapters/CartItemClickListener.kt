package app.ui.adapters

import android.view.View
import app.ui.holders.QuantityViewHolder
import recognition.GiveRecognitionModelRecConfig

/** A tap on a level row: hands the row's config and position to the holder's selection callback. */
class CartItemClickListener(
    private val holder: QuantityViewHolder,
    private val item: GiveRecognitionModelRecConfig,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.onItemSelected.invoke(item, position)
    }
}
