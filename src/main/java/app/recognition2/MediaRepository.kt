/*
 * Lists the device's shared images, and optionally videos, through MediaStore, newest first, and
 * turns each row into an ImageMedia or a VideoMedia. queryMedia builds a selection string and a
 * matching argument list, then runs one query. loadMedia walks that cursor and builds a content
 * URI for each row from its MIME type. For videos it also adds a duration and a thumbnail. The
 * `use` block closes the cursor once iteration ends, and a null cursor yields an empty list.
 */
package app.recognition2

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.os.Build
import android.provider.MediaStore
import android.util.Size
import app.media.ImageMedia
import app.media.VideoMedia

class MediaRepository(context: Context) {
    private val resolver = context.contentResolver

    fun queryMedia(
        bucket: String,
        uri: Boolean
    ): Cursor? {
        // The combined Files collection returns images and videos in a single cursor with a single
        // ordering.
        val queryUri = MediaStore.Files.getContentUri("external")
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Video.Media.DURATION
        )

        // When uri is false, rows of either media type match; when it is true, only images match.
        var selection =
            if (!uri) {
                "${MediaStore.Files.FileColumns.MEDIA_TYPE} = ? OR ${MediaStore.Files.FileColumns.MEDIA_TYPE} = ?"
            } else {
                "${MediaStore.Files.FileColumns.MEDIA_TYPE} = ?"
            }
        // A non-empty bucket narrows the result to that bucket. The parentheses keep the OR
        // grouped, so the bucket limit applies to both media types.
        selection = if (bucket.isNotEmpty()) {
            "${MediaStore.Files.FileColumns.BUCKET_ID} = ? AND ($selection)"
        } else {
            selection
        }

        // Arguments are added in placeholder order: the bucket first, then the media types. For
        // example, bucket "42" with uri false gives ["42", image type, video type]; an empty
        // bucket with uri true gives only [image type].
        val args = arrayListOf<String>()
        if (bucket != "")
            args.add(bucket)
        if (!uri) {
            args.add(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString())
            args.add(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString())
        } else {
            args.add(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString())
        }

        // Rows are sorted by date taken, newest first.
        val order = "${MediaStore.Images.ImageColumns.DATE_TAKEN} DESC"

        return resolver.query(queryUri, projection, selection, args.toTypedArray(), order)
    }

    fun loadMedia(bucket: String, uri: Boolean): ArrayList<Any> {
        val list = arrayListOf<Any>()

        queryMedia(bucket, uri)?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
            val mimeColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE)
            val durColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)

            while (cursor.moveToNext()) {
                val itemId = cursor.getLong(idColumn)
                val itemMime = cursor.getString(mimeColumn)

                // Any MIME type that does not start with "image" is treated as a video. Its ID is
                // then appended to the video collection URI instead of the image one.
                val filePath = if (itemMime.startsWith("image")) {
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, itemId)
                } else {
                    ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, itemId)
                }

                if (itemMime.startsWith("image")) {
                    list.add(ImageMedia(filePath))
                } else {
                    val dur = io.sentry.config.a_2.a0(cursor.getLong(durColumn))

                    val video = VideoMedia(filePath).apply {
                        duration = dur
                        // 110x110 thumbnail on API 29 and above, mini thumbnail before that
                        thumbnail = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            resolver.loadThumbnail(filePath, Size(110, 110), null)
                        } else {
                            MediaStore.Video.Thumbnails.getThumbnail(
                                resolver,
                                itemId,
                                MediaStore.Video.Thumbnails.MINI_KIND,
                                null
                            )
                        }
                    }

                    list.add(video)
                }
            }
        }

        return list
    }
}
