package app.content2

import kotlinx.serialization.Serializable

/** A file to upload to the content service (its ContentFileUpload): the bytes, file name and type. */
@Serializable(with = ContentFileUploadSerializer::class)
class MediaPart {
    var fileBytes: ByteArray = ByteArray(0)
    var filename: String = ""
    var mimeType: String = ""
}
