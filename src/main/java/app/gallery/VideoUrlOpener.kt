/*
 * Opens a URI in whichever activity handles ACTION_VIEW, started from the application context,
 * which is why the new-task flag is needed.
 */
package app.gallery

import android.content.Intent
import android.net.Uri
import app.context.SharedUtils

class VideoUrlOpener : Function1<Uri, Unit> {

    companion object {
        val instance = VideoUrlOpener()
    }

    override fun invoke(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            data = uri
        }
        SharedUtils.getAppContext().startActivity(intent)
    }
}
