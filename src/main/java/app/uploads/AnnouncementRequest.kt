package app.uploads

import app.content2.MediaPart

/**
 * The files of one upload to the content service, sent as a multipart form: each part as "files",
 * with the app's name, an optional description and the id of the item they belong to.
 */
class AnnouncementRequest {
    var mediaParts: List<MediaPart> = emptyList()
    var appName: String = ""
    var description: String = ""
    var referenceId: String = ""
}
