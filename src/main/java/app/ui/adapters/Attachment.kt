package app.ui.adapters

import app.databinding2.CommentItemBinding
import app.model2.WallPostFile

/** A comment's attached file as the attachment screen shows it. */
data class Attachment(val url: String, val format: String, val name: String?) {
    companion object {
        /** The file shown in the comment row of [binding]. */
        fun from(binding: CommentItemBinding, file: WallPostFile): Attachment =
            Attachment(file.url, file.format, file.name)
    }
}
