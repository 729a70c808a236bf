package app.ui.handlers

import android.content.Intent
import android.net.Uri
import android.view.View
import app.model2.PostRequestBuilder

/**
 * Opens a wall post's link in the browser. Kind 0 serves the wall post screen and 1 the feed rows;
 * both open the link's url the same way.
 */
class LinkClickListener(private val link: PostRequestBuilder, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link.url)))
    }
}

/** The announcement's call-to-action button opens its link the same way. */
typealias ItemLinkClickListener = LinkClickListener
