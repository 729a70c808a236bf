package app.ui.media

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.prereq.ResourceHolder

/** A tile of a media preview; binding holds the row (primary) and its image (extra). */
class ImageHolder(val binding: ResourceHolder) : RecyclerView.ViewHolder(binding.primary as View)
