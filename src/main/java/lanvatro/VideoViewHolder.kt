/*
 * A RecyclerView row holder that keeps its binding and VideoUrlOpener; the cast throws unless the
 * binding's d is a ConstraintLayout.
 */
package lanvatro

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import io.sentry.internal.debugmeta.c_2
import app.gallery.VideoUrlOpener

class VideoViewHolder(val binding: c_2, val onPlayVideo: VideoUrlOpener) : RecyclerView.ViewHolder(binding.d as ConstraintLayout)
