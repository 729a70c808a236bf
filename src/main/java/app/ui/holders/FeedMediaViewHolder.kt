/*
 * Holds a feed media row, whose root must be a LinearLayout, and handles its media events: a
 * gallery request shows a GalleryDialogFragment of the given items through the held fragment
 * manager.
 */
package app.ui.holders

import android.net.Uri
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.gallery.GalleryDialogFragment
import app.lifecycle.ViewModelLazy
import app.feed.MediaListener
import app.media.MediaItem

class FeedMediaViewHolder(val binding: ViewModelLazy, val fragmentManager: FragmentManager) : RecyclerView.ViewHolder(binding.root as LinearLayout),
    MediaListener {

    override fun onVideoClicked(videoUrl: Uri) {
    }

    override fun showMediaGallery(mediaItems: ArrayList<MediaItem>) {
        GalleryDialogFragment(mediaItems).show(fragmentManager, "FeedMediaGalleryDialog")
    }
}
