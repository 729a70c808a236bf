/*
 * Wraps content and file helpers: reads a URI's whole stream into memory, makes PNG temp files
 * under a directory it creates when missing, looks up a URI's display name, and opens a support
 * e-mail through the application context. The functions share no state, so each call stands alone.
 */
package app.state2

import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.widget.Toast
import app.common.CopyUtils
import app.context.SharedUtils
import com.galneto.recognition360.R
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.math.max

object ContentHelper {
    /**
     * Returns an empty array when the resolver gives no stream; use closes the stream even when
     * copying throws.
     */
    fun readBytes(resolver: ContentResolver, uri: Uri): ByteArray {
        val stream = resolver.openInputStream(uri) ?: return byteArrayOf()
        return stream.use {
            // The buffer starts at 8192 bytes, or at the available() estimate if that is larger,
            // and still grows as needed.
            val sink = ByteArrayOutputStream(max(8192, stream.available()))
            stream.copyTo(sink)
            sink.toByteArray()
        }
    }

    fun createTempPng(path: String, prefix: String): File {
        // createTempFile throws if the prefix is shorter than three characters; the file name is
        // the prefix, generated characters, then .png.
        val dir = File(path).also { if (!it.exists()) it.mkdir() }
        return File.createTempFile(prefix, ".png", dir)
    }

    /**
     * Yields an empty string when the query returns null or has no rows, and throws if the
     * display-name column is missing.
     */
    fun queryDisplayName(resolver: ContentResolver, uri: Uri): String =
        resolver.query(uri, null, null, null, null)?.use { cursor ->
            val column = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)
            if (!cursor.moveToFirst()) return@use null
            cursor.getString(column)
        }.orEmpty()

    /** Starts an e-mail to support, or shows a toast when no app can send it. */
    fun sendSupportEmail() {
        try {
            val subject = "[Android] 360 Recognition Mobile Support Request"
            val message =
                "To best serve you, please provide us your company name and employee email address, thank you."
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "message/rfc822"
                putExtra(
                    Intent.EXTRA_EMAIL,
                    arrayOf(CopyUtils.toRecipient("support@helpdesk.example")),
                )
                // Needed because the activity is started from the application context rather than
                // from an activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (subject.isNotEmpty()) {
                    putExtra(Intent.EXTRA_SUBJECT, subject)
                }
                if (message.isNotEmpty()) {
                    putExtra(Intent.EXTRA_TEXT, message)
                }
            }
            SharedUtils.getAppContext().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                SharedUtils.getAppContext(),
                R.string.dialog_no_email_app_msg,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
