/*
 * Registers Store under the media authority so that MediaRepository's query for a folder's media
 * lands on it. Store records the selection arguments it received and returns fixed rows. The test
 * checks both the arguments sent for a photo-only folder load and the items built from the
 * returned rows.
 */
package app.recognition2

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.media.ImageMediaItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Runs under Robolectric so that buildContentProvider can register Store with the application's
 * content resolver.
 */
@RunWith(RobolectricTestRunner::class)
class MediaRepositoryTest {
    /** A media store folder with one photo and one video; the video answers only when videos are asked for. */
    class Store : ContentProvider() {
        /**
         * Holds the selection arguments of the latest query so the test can assert on them.
         */
        var args: List<String> = emptyList()
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
            // Both the arguments and the projection must be passed in; a null for either throws
            // here.
            args = selectionArgs!!.toList()
            return MatrixCursor(projection!!).apply {
                // The five values are positional and have to line up with MediaRepository's
                // projection; a different column count makes addRow throw.
                addRow(arrayOf(1L, "b1", "Camera", "image/jpeg", null))
                // The photo-only load passes "1" and not "3", so this video row is left out of its
                // results.
                if ("3" in args) addRow(arrayOf(2L, "b1", "Camera", "video/mp4", 65_000L))
            }
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    }

    @Test
    fun theGalleryListsAFoldersPhotosByTheirMediaStoreUri() {
        val store = Robolectric.buildContentProvider(Store::class.java).create("media").get()
        // The gallery's folder load asks for photos only.
        val items = MediaRepository(ApplicationProvider.getApplicationContext()).loadMedia("b1", true)

        // The folder's bucket id comes first, then the single media-type argument.
        assertEquals(listOf("b1", "1"), store.args)
        // The row with id 1 becomes an image URI under the external images path, and no video item
        // appears.
        assertEquals(listOf(ImageMediaItem(Uri.parse("content://media/external/images/media/1"))), items)
    }
}
