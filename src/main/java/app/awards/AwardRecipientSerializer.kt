/*
 * Converts AwardRecipient to and from kotlinx.serialization formats through the library's internal
 * generated-serializer API. Elements 0 to 7 belong to RecipientReference: writeSelf writes them,
 * and on input the AwardRecipient constructor receives them. Elements 8 to 11 are handled here.
 * Decoding records each present index in a bitmask that is passed to the constructor. The four
 * subclass properties are then assigned and fall back to their defaults where the mask bit is
 * clear.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.awards

import app.user.Image
import app.user.RecipientReference

import kotlinx.datetime.Instant

import kotlinx.serialization.InternalSerializationApi

import kotlinx.serialization.KSerializer

import kotlinx.serialization.UnknownFieldException

import kotlinx.serialization.builtins.nullable

import kotlinx.serialization.descriptors.SerialDescriptor

import kotlinx.serialization.encoding.CompositeDecoder

import kotlinx.serialization.encoding.CompositeEncoder

import kotlinx.serialization.encoding.Decoder

import kotlinx.serialization.encoding.Encoder

import kotlinx.serialization.internal.BooleanSerializer

import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY

import kotlinx.serialization.internal.GeneratedSerializer

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

import kotlinx.serialization.internal.StringSerializer

import kotlinx.datetime.serializers.InstantIso8601Serializer

@OptIn(InternalSerializationApi::class)
object AwardRecipientSerializer : GeneratedSerializer<AwardRecipient> {
    /**
     * The twelve names must stay in this order. writeSelf receives this descriptor for elements 0
     * to 7, and each index maps to bit 1 shl index in the decode mask; for example, hireDay at
     * index 11 is 0x800.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.awards.AwardRecipient", this, 12).apply {
        addElement("guid", true)
        addElement("type", true)
        addElement("name", true)
        addElement("images", true)
        addElement("first", true)
        addElement("last", true)
        addElement("displayName", true)
        addElement("isActive", true)
        addElement("orgPath", true)
        addElement("title", true)
        addElement("hireDate", true)
        addElement("hireDay", true)
    }

    override fun serialize(encoder: Encoder, value: AwardRecipient) {
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        // Elements 0-7 are written by the base class
        RecipientReference.writeSelf(value, output, descriptor)
        // orgPath and title are skipped only when they equal the empty-string default. A null
        // value differs from it and is written as an explicit null.
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.orgPath != "") {
            output.encodeNullableSerializableElement(descriptor, 8, StringSerializer, value.orgPath)
        }
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.title != "") {
            output.encodeNullableSerializableElement(descriptor, 9, StringSerializer, value.title)
        }
        // Null is the default for both instants and is skipped. A non-null value is written as an
        // ISO-8601 string through the same serializer that deserialize and childSerializers use.
        if (output.shouldEncodeElementDefault(descriptor, 10) || value.hireDate != null) {
            output.encodeNullableSerializableElement(descriptor, 10, InstantIso8601Serializer, value.hireDate)
        }
        if (output.shouldEncodeElementDefault(descriptor, 11) || value.hireDay != null) {
            output.encodeNullableSerializableElement(descriptor, 11, InstantIso8601Serializer, value.hireDay)
        }
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    /**
     * Each local starts empty, and a branch fills it only when the input holds that element.
     */
    override fun deserialize(decoder: Decoder): AwardRecipient {
        var guid: String? = null
        var type: String? = null
        var name: String? = null
        var first: String? = null
        var images: List<Image?>? = null
        var last: String? = null
        var displayName: String? = null
        var isActive: Boolean = false
        var orgPath: String? = null
        var title: String? = null
        var hireDate: Instant? = null
        var hireDay: Instant? = null
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        var index: Int
        // Each branch sets bit 1 shl index. For input holding guid, displayName and title, seen
        // becomes 0x1 or 0x40 or 0x200 = 0x241.
        var seen: Int = 0
        while (true) {
            index = input.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    // guid, type and displayName are read as non-null strings, matching the plain
                    // StringSerializer entries at indices 0, 1 and 6 in childSerializers.
                    guid = input.decodeStringElement(descriptor, index)
                    seen = seen or 0x1
                }
                1 -> {
                    type = input.decodeStringElement(descriptor, index)
                    seen = seen or 0x2
                }
                2 -> {
                    name = input.decodeNullableSerializableElement(descriptor, index, StringSerializer, name)
                    seen = seen or 0x4
                }
                3 -> {
                    @Suppress("UNCHECKED_CAST")
                    images = input.decodeNullableSerializableElement(descriptor, index, AwardRecipient.childSerializers[3] as KSerializer<List<Image?>>, images)
                    seen = seen or 0x8
                }
                4 -> {
                    first = input.decodeNullableSerializableElement(descriptor, index, StringSerializer, first)
                    seen = seen or 0x10
                }
                5 -> {
                    last = input.decodeNullableSerializableElement(descriptor, index, StringSerializer, last)
                    seen = seen or 0x20
                }
                6 -> {
                    displayName = input.decodeStringElement(descriptor, index)
                    seen = seen or 0x40
                }
                7 -> {
                    isActive = input.decodeBooleanElement(descriptor, index)
                    seen = seen or 0x80
                }
                8 -> {
                    orgPath = input.decodeNullableSerializableElement(descriptor, index, StringSerializer, orgPath)
                    seen = seen or 0x100
                }
                9 -> {
                    title = input.decodeNullableSerializableElement(descriptor, index, StringSerializer, title)
                    seen = seen or 0x200
                }
                10 -> {
                    hireDate = input.decodeNullableSerializableElement(descriptor, index, InstantIso8601Serializer, hireDate)
                    seen = seen or 0x400
                }
                11 -> {
                    hireDay = input.decodeNullableSerializableElement(descriptor, index, InstantIso8601Serializer, hireDay)
                    seen = seen or 0x800
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // The mask tells the constructor which elements were present
        val result = AwardRecipient(
            seen, 
            guid, 
            type, 
            name, 
            images, 
            first, 
            last, 
            displayName, 
            isActive
        )
        // orgPath and title are mutable and set after construction. With the bit clear they get
        // the empty-string default; with it set they take the decoded value, which is null if the
        // input held an explicit null. With seen = 0x241, title keeps its value and orgPath
        // becomes empty.
        result.orgPath = if ((seen and 0x100) == 0) "" else orgPath
        result.title = if ((seen and 0x200) == 0) "" else title
        // hireDate and hireDay fall back to null when absent, the same value their locals already
        // hold.
        result.hireDate = if ((seen and 0x400) == 0) null else hireDate
        result.hireDay = if ((seen and 0x800) == 0) null else hireDay
        return result
    }

    /**
     * Gives the per-index serializers, whose nullability must mirror deserialize: non-null strings
     * at 0, 1 and 6, a plain Boolean at 7, and nullable wrappers elsewhere. The two locals hold
     * wrappers reused across several indices.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val nullableString: KSerializer<String?> = StringSerializer.nullable
        val nullableDate: KSerializer<Instant?> = InstantIso8601Serializer.nullable
        @Suppress("UNCHECKED_CAST")
        return arrayOf(
            StringSerializer,
            StringSerializer,
            nullableString,
            (AwardRecipient.childSerializers[3] as KSerializer<List<String>>).nullable,
            nullableString,
            nullableString,
            StringSerializer,
            BooleanSerializer,
            nullableString,
            nullableString,
            nullableDate,
            nullableDate
        )
    }
}
