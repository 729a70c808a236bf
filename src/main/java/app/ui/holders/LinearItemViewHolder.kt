package app.ui.holders

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.engine.ResponseHeaderLambda
import io.sentry.internal.debugmeta.c_2

/**
 * binding.d must be a LinearLayout, or construction throws ClassCastException.
 */
class LinearItemViewHolder(val binding: c_2, val onItemSelected: ResponseHeaderLambda) :
    RecyclerView.ViewHolder(binding.d as LinearLayout) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
