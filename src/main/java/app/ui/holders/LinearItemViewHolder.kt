package app.ui.holders

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.engine.ResponseHeaderLambda
import io.sentry.U0_2

/**
 * binding.b must be a LinearLayout, or construction throws ClassCastException.
 */
class LinearItemViewHolder(val binding: U0_2, val onItemSelected: ResponseHeaderLambda) :
    RecyclerView.ViewHolder(binding.b as LinearLayout) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
