/*
 * A mutable comment on a wall post, holding optional text, attached files, a sender, nested reply
 * comments, a posting instant and reactions. WallPostCommentSerializer encodes and decodes it.
 * That serializer reads the companion's list serializers and treats the property initial values
 * below as defaults it may omit. Equality and hashing cover all seven properties, so two comments
 * compare equal only when every nested list matches element by element.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.model2

import app.user.RecipientReference
import kotlinx.datetime.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.ArrayListSerializer

@Serializable(with = WallPostCommentSerializer::class)
class WallPostComment {
    companion object {
        /**
         * Shared with WallPostCommentSerializer, which uses it for element 2 when encoding,
         * decoding and listing child serializers.
         */
        val fileSerializer:KSerializer<List<WallPostFile>> = ArrayListSerializer(WallPostFile.serializer())
        val reactionSerializer:KSerializer<List<WallPostReaction>> = ArrayListSerializer(WallPostReaction.serializer())

        /**
         * Seven slots, one per descriptor element index; only files (2) and applause (6) hold a
         * serializer.
         */
        val childSerializers_ = arrayOf<KSerializer<out Any>?>(
            null,
            null,
            fileSerializer, null,
            null,
            null,
            reactionSerializer
        )
    }
    var guid = ""
    var text: String? = null
    var files: List<WallPostFile>? = null
    var sender: RecipientReference = RecipientReference()
    /**
     * Replies are comments of this same type, so the tree can nest as deep as the data goes.
     */
    var comments: List<WallPostComment>? = null
    var datePosted: Instant? = null
    var applause: List<WallPostReaction>? = null

override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as WallPostComment
        if (guid != other.guid) return false
        if (text != other.text) return false
        if (files != other.files) return false
        if (sender != other.sender) return false
        if (comments != other.comments) return false
        if (datePosted != other.datePosted) return false
        return applause == other.applause
    }

override fun hashCode(): Int {
        var result = guid.hashCode()
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (files?.hashCode() ?: 0)
        result = 31 * result + sender.hashCode()
        result = 31 * result + (comments?.hashCode() ?: 0)
        result = 31 * result + (datePosted?.hashCode() ?: 0)
        result = 31 * result + (applause?.hashCode() ?: 0)
        return result
    }

override fun toString(): String {
        return "WallPostComment(guid=$guid, text=$text, files=$files, sender=$sender, comments=$comments, datePosted=$datePosted, reactions=$applause)"
    }

}
