package fileio

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Writes images picked on the device into files that can be uploaded. */
class FileHelper {
    /**
     * Writes [bitmap] as a JPEG named [fileName] in the app's cache directory, at [quality] percent
     * when [compress] is set and at full quality otherwise. Returns the file, or null when it
     * can't be written.
     */
    suspend fun prepareFileSync(context: Context, bitmap: Bitmap, fileName: String, compress: Boolean, quality: Int): File? =
        withContext(Dispatchers.IO) {
            val file = File(context.cacheDir, fileName)
            try {
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, if (compress) quality else 100, it) }
                file
            } catch (e: IOException) {
                null
            }
        }
}
