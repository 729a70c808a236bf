/*
 * Plays a tapped media item by passing its uri to the MediaListener in the owner adapter's state,
 * which holds a listener only in the adapter's mode 1.
 */
package app.ui.adapters

import android.view.View
import app.feed.MediaListener
import app.media.MediaItem

class ItemClickListener(private val owner: MediaAdapter, private val item: MediaItem, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                (owner.state as MediaListener).onVideoClicked(item.uri)
            }
            else -> {
                (owner.state as MediaListener).onVideoClicked(item.uri)
            }
        }
    }
}
