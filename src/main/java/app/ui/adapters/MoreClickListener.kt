/*
 * Opens the gallery by handing the owner adapter's full item list, not just the shown slice, to
 * the MediaListener in its state. The list must be an ArrayList.
 */
package app.ui.adapters

import android.view.View
import app.feed.MediaListener
import app.media.MediaItem

class MoreClickListener(private val owner: MediaAdapter, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                (owner.state as MediaListener).showMediaGallery(owner.items as ArrayList<MediaItem>)
            }
            else -> {
                (owner.state as MediaListener).showMediaGallery(owner.items as ArrayList<MediaItem>)
            }
        }
    }
}
