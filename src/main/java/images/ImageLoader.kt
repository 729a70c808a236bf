package images

import android.widget.ImageView
import com.bumptech.glide.Glide

/** A wall post's picture: cropped to its frame in the feed, whole when expanded. */
object ImageLoader {
    fun loadPreview(view: ImageView, url: String) {
        Glide.with(view).load(url).centerCrop().into(view)
    }

    fun loadExpanded(view: ImageView, url: String) {
        Glide.with(view).load(url).fitCenter().into(view)
    }
}
