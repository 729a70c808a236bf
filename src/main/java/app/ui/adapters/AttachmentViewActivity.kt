/*
 * Shows one attachment full-screen in a single ImageView. startActivity packs the url, format and
 * name into intent extras. onCreate reads them back, sets the title and picks either the GIF
 * loader or the plain image loader.
 */
package app.ui.adapters

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import app.ui.AvatarLoader

/** Shows a comment's attached image or GIF on its own screen. */
class AttachmentViewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val image = ImageView(this)
        setContentView(image)
        // A missing url becomes "", and a missing name leaves the title empty.
        val url = intent.getStringExtra(EXTRA_URL).orEmpty()
        title = intent.getStringExtra(EXTRA_NAME) ?: ""
        // Only the exact format "Gif" uses the GIF loader; "gif" or any other value loads as a
        // still image.
        if (intent.getStringExtra(EXTRA_FORMAT) == "Gif") AvatarLoader.loadGif(image, url) else AvatarLoader.loadUrl(image, url)
    }

    companion object {
        const val EXTRA_URL = "AttachmentUrl"
        const val EXTRA_FORMAT = "AttachmentFormat"
        const val EXTRA_NAME = "AttachmentName"

        fun startActivity(context: Context, attachment: Attachment) {
            // FLAG_ACTIVITY_NEW_TASK lets the caller start this screen from a non-activity context
            // such as the application context.
            context.startActivity(
                Intent(context, AttachmentViewActivity::class.java)
                    .putExtra(EXTRA_URL, attachment.url)
                    .putExtra(EXTRA_FORMAT, attachment.format)
                    .putExtra(EXTRA_NAME, attachment.name)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
