/*
 * Serializer for WallPostComment, shaped like a plugin-generated one. A seven-element descriptor
 * fixes the index of each property. serialize writes an element only when it differs from its
 * default, unless the format asks for defaults. deserialize reads indices in whatever order the
 * format yields them and records each seen one in a bitmask. After decoding, every property not
 * seen gets the same default the class starts with, so an encode–decode round trip restores
 * omitted properties. The file and applause list serializers come from WallPostComment's
 * companion, and nested comments recurse through WallPostComment.serializer().
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model2

import app.model2.WallPostComment.Companion.fileSerializer
import app.model2.WallPostComment.Companion.reactionSerializer
import app.user.RecipientReference
import app.user.RecipientReferenceSerializer
import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
object WallPostCommentSerializer : GeneratedSerializer<WallPostComment> {
    /**
     * Element indices 0 to 6 must stay in the same order as the branches in serialize, deserialize
     * and childSerializers; each is added as optional, so none is reported missing when absent.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.wall.WallPostComment",
            WallPostCommentSerializer, 7).also { localClassDesc ->
                localClassDesc.addElement("guid", true)
                localClassDesc.addElement("text", true)
                localClassDesc.addElement("files", true)
                localClassDesc.addElement("sender", true)
                localClassDesc.addElement("comments", true)
                localClassDesc.addElement("datePosted", true)
                localClassDesc.addElement("applause", true)

        }

    override fun serialize(encoder: Encoder, value: WallPostComment) {
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        // Example: with defaults not encoded, a comment whose only set property is text "hi"
        // writes just the text element; guid "" and every null list are skipped.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.guid != "") output.encodeStringElement(descriptor,0, value.guid)
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.text != null) output.encodeNullableSerializableElement(descriptor,1, StringSerializer, value.text)
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.files != null) output.encodeNullableSerializableElement(descriptor,2,fileSerializer, value.files)
        // Whether sender is skipped rests on RecipientReference's equals against a freshly built
        // instance.
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.sender != RecipientReference()) { output.encodeSerializableElement(descriptor,3, RecipientReferenceSerializer, value.sender) }
        // A new list serializer is built on each call; its element serializer is this same object,
        // so each reply is written by this method in turn.
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.comments != null) { output.encodeNullableSerializableElement(descriptor,4, ArrayListSerializer(WallPostComment.serializer()), value.comments) }
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.datePosted != null) { output.encodeNullableSerializableElement(descriptor,5, InstantIso8601Serializer, value.datePosted) }
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.applause != null) { output.encodeNullableSerializableElement(descriptor,6,reactionSerializer, value.applause) }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): WallPostComment {
        val input = decoder.beginStructure(descriptor)
        var index: Int;
        var readAll = true

        var guid: String
        var text: String? = null
        var files: List<WallPostFile>? = null
        var sender: RecipientReference? = null
        var comments: List<WallPostComment>? = null
        var datePosted: Instant? = null
        var applause: List<WallPostReaction>? = null

        // Bit i is set once element i has been decoded; the construction step below reads these
        // bits to choose between the decoded value and the default.
        var bitMask:Int = 0

        guid = "";

            while (readAll) {
                index = input.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> {
                        readAll = false
                    }
                    0 -> {
                        guid = input.decodeStringElement(descriptor,0);
                        bitMask = bitMask or 0b0000_0001
                    }
                    // The current local is passed as the previous value, which is null unless the
                    // same element appears twice.
                    1 -> { text = input.decodeNullableSerializableElement(descriptor,1, StringSerializer, text)
                        bitMask = bitMask or 0b0000_0010
                    }
                    2 -> { files = input.decodeNullableSerializableElement(descriptor, 2, fileSerializer, files)
                        bitMask = bitMask or 0b0000_0100}
                    3 -> { sender = input.decodeSerializableElement(descriptor,3, RecipientReferenceSerializer, sender)
                        bitMask = bitMask or 0b0000_1000}
                    4 -> { comments = input.decodeNullableSerializableElement(descriptor,4, ArrayListSerializer(WallPostComment.serializer()), comments)
                        bitMask = bitMask or 0b0001_0000}
                    5 -> { datePosted = input.decodeNullableSerializableElement(descriptor,5, InstantIso8601Serializer, datePosted)
                        bitMask = bitMask or 0b0010_0000}
                    6 -> { applause = input.decodeNullableSerializableElement(descriptor,6,reactionSerializer, applause)
                        bitMask = bitMask or 0b0100_0000}
                    else -> {
                        // Any index outside 0 to 6 that the decoder hands back ends decoding with
                        // this exception.
                        throw UnknownFieldException(index)
                    }
                }
            }
            input.endStructure(descriptor)
            return WallPostComment().apply {
                if ((bitMask and 0b0000_0001) == 0) this.guid = "" else this.guid = guid
                if ((bitMask and 0b0000_0010) == 0) this.text = null else this.text = text
                if ((bitMask and 0b0000_0100) == 0) this.files = null else this.files = files
                // Bit 3 is set only after sender was assigned a decoded value, so the !! is
                // reached with a non-null sender.
                if ((bitMask and 0b0000_1000) == 0) this.sender = RecipientReference() else this.sender = sender!!
                if ((bitMask and 0b0001_0000) == 0) this.comments = null else this.comments = comments
                if ((bitMask and 0b0010_0000) == 0) this.datePosted = null else this.datePosted = datePosted
                if ((bitMask and 0b0100_0000) == 0) this.applause = null else this.applause = applause
            }
    }

    /**
     * Order matches the descriptor indices; only guid and sender are non-nullable, as in the
     * class.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(StringSerializer, StringSerializer.nullable,
            fileSerializer.nullable,
            RecipientReferenceSerializer,
            ArrayListSerializer(WallPostComment.serializer()).nullable,
            InstantIso8601Serializer.nullable,
            reactionSerializer.nullable)
    }

    /**
     * WallPostComment takes no type parameters.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
