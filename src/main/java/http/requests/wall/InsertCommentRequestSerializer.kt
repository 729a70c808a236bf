/*
 * Encodes and decodes InsertCommentRequest as a one-element structure whose element "comment" is
 * delegated to WallPostCommentSerializer. It implements the internal GeneratedSerializer contract,
 * which is why the file suppresses visibility errors to reach PluginGeneratedSerialDescriptor and
 * throwMissingFieldException. Decoding walks element indices until the format reports the end,
 * records a seen element in a bitmask, and fails if the required comment never arrived.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package http.requests.wall

import app.model2.WallPostComment
import app.model2.WallPostCommentSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
public object InsertCommentRequestSerializer : GeneratedSerializer<InsertCommentRequest> {
    /**
     * The single element is registered with optional = false, so a payload without "comment" is an
     * error rather than a default.
     */
    private val serialDescriptor : SerialDescriptor = PluginGeneratedSerialDescriptor("com.galneto.recognition360.http.requests.wall.InsertCommentRequest", this, 1).apply { addElement("comment", false) }
    override val descriptor: SerialDescriptor
        get() {
            return this.serialDescriptor
        }

    public override fun serialize(encoder: Encoder, value: InsertCommentRequest): Unit {
        val output = encoder.beginStructure(this.descriptor)
        output.encodeSerializableElement(this.descriptor, 0, WallPostCommentSerializer, value.comment)
        output.endStructure(this.descriptor)
    }

    public override fun deserialize(decoder: Decoder): InsertCommentRequest {
        var seen : Int
        var comment : WallPostComment?
        seen = 0
        comment = null
        var reading : Boolean
        val input = decoder.beginStructure(this.descriptor)
        reading = true
        while (reading) {
            val index = input.decodeElementIndex(this.descriptor)
            when (index) {
                -1 -> reading = false
                0 -> {
                    // Passing the current value as the previous value lets a format merge a
                    // repeated "comment" key instead of discarding the earlier one.
                    comment = input.decodeSerializableElement(this.descriptor, 0, WallPostCommentSerializer, comment)
                    // Bit 1 stands for element 0; it is what the missing-field check below tests.
                    seen = seen or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(this.descriptor)
        // "comment" is required
        if ((seen and 1) == 0) {
            // Reports the missing element by comparing seen against the required mask 1, which has
            // only bit 0 set.
            throwMissingFieldException(seen, 1, this.descriptor)
        }
        // Reaching here means bit 1 is set, so the element-0 branch has assigned comment.
        return InsertCommentRequest(comment!!)
    }

    public override fun childSerializers(): Array<KSerializer<*>> {
        // Positions must match element indices in the descriptor; index 0 is the comment
        // serializer.
        val elementSerializers = arrayOf<KSerializer<*>>(WallPostCommentSerializer)
        return elementSerializers
    }

    public override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
