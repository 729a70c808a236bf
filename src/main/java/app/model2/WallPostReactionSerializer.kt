/*
 * Serializer for WallPostReaction, whose three elements are all optional. The defaults are
 * "Applause" for type, a fresh RecipientReference for sender and null for datePosted. serialize
 * skips an element equal to its default unless the format asks for defaults. deserialize restores
 * that same default for any element not seen, so omitted values round-trip.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model2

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
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
object WallPostReactionSerializer : GeneratedSerializer<WallPostReaction> {
    /**
     * Element order type, sender, datePosted fixes the indices 0, 1, 2 used throughout this
     * object.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.wall.WallPostReaction",
                    WallPostReactionSerializer, 3).also { localClassDesc ->
            localClassDesc.addElement("type", true)
            localClassDesc.addElement("sender", true)
            localClassDesc.addElement("datePosted", true)
        }

    override fun serialize(encoder: Encoder, value: WallPostReaction) {
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        // Example: with defaults not encoded, a reaction of type "Applause" with a default sender
        // and no date encodes as an empty structure, while type "Like" would be written.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.type != "Applause") output.encodeStringElement(descriptor,0, value.type)
        // Omission depends on RecipientReference's equals against a new instance.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.sender != RecipientReference()) { output.encodeSerializableElement(descriptor,1,RecipientReferenceSerializer, value.sender) }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.datePosted != null) { output.encodeNullableSerializableElement(descriptor,2, InstantIso8601Serializer, value.datePosted) }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): WallPostReaction {
        val input = decoder.beginStructure(descriptor)
        var index: Int;
        var readAll = true
        var type: String; type = ""
        var sender: RecipientReference? = null
        var datePosted: Instant? = null
        // Bits 0, 1 and 2 record which of type, sender and datePosted were decoded.
        var bitMask:Int = 0
        while (readAll) {
            index = input.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> {
                    readAll = false
                }
                0 -> {
                    type = input.decodeStringElement(descriptor,0)
                    bitMask = bitMask or 0b0000_0001
                }
                1 -> {
                    // sender is still null on the first occurrence of this element; a repeated one
                    // passes the earlier decoded value as the previous value.
                    sender = input.decodeSerializableElement(descriptor, 1, RecipientReferenceSerializer, sender)
                    bitMask = bitMask or 0b0000_0010
                }
                2 -> {
                    datePosted = input.decodeNullableSerializableElement(descriptor, 2, InstantIso8601Serializer, datePosted)
                    bitMask = bitMask or 0b0000_0100;
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return WallPostReaction().apply {
            // The local type starts at "", but an unseen type becomes "Applause", the same value
            // serialize leaves out.
            if ((bitMask and 0b0000_0001) == 0) this.type = "Applause" else this.type = type
            // Bit 1 is set only after sender was assigned, so the !! meets a non-null value here.
            if ((bitMask and 0b0000_0010) == 0) this.sender = RecipientReference() else this.sender = sender!!
            if ((bitMask and 0b0000_0100) == 0) this.datePosted = null else this.datePosted = datePosted
        }
    }

    /**
     * Index order: non-null type, non-null sender, nullable datePosted.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(StringSerializer, RecipientReferenceSerializer, InstantIso8601Serializer.nullable)
    }
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
