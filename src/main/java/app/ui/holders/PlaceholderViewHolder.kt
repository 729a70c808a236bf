package app.ui.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row that only shows its layout: loading cards and section placeholders. */
class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view)
