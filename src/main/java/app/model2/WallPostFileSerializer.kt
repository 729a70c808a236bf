/*
 * Serializer for WallPostFile in the shape of a plugin-generated one, with five optional elements.
 * Each string is written only when non-empty, and name only when non-null, unless the format asks
 * for defaults. deserialize accepts elements in any order and notes each seen index in a bitmask.
 * After the structure ends it builds a WallPostFile, using the decoded value for seen elements and
 * "" or null for the rest.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model2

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
object WallPostFileSerializer : GeneratedSerializer<WallPostFile> {
    /**
     * The index of each addElement call is the number used in serialize, deserialize and
     * childSerializers, so the three must be reordered together.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.wall.WallPostFile",
            WallPostFileSerializer, 5).also { localClassDesc ->
                localClassDesc.addElement("fileType", true)
                localClassDesc.addElement("format", true)
                localClassDesc.addElement("url", true)
                localClassDesc.addElement("preview", true)
                localClassDesc.addElement("name", true)
        }

    override fun serialize(encoder: Encoder, value: WallPostFile) {
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        // Example: a file with fileType "image", url "u" and everything else default writes only
        // elements 0 and 2 when defaults are not encoded.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.fileType != "") output.encodeStringElement(descriptor,0, value.fileType)
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.format != "") output.encodeStringElement(descriptor,1, value.format)
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.url != "") { output.encodeStringElement(descriptor,2, value.url) }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.preview != "") { output.encodeStringElement(descriptor,3, value.preview) }
        // name is the only element that can be null, so it goes through the nullable string
        // serializer instead of encodeStringElement.
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.name != null) { output.encodeNullableSerializableElement(descriptor,4,StringSerializer, value.name) }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): WallPostFile {
        val input = decoder.beginStructure(descriptor)
        var index: Int;
        var readAll = true
        var fileType: String; fileType = ""
        var format = ""
        var url = ""
        var preview = ""
        var name: String? = null
        // Bits 0 to 4 mirror element indices 0 to 4; an element that arrives twice keeps its last
        // value.
        var bitMask:Int = 0
        while (readAll) {
            index = input.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> {
                    readAll = false
                }
                0 -> {
                    fileType = input.decodeStringElement(descriptor,0)
                    bitMask = bitMask or 0b0000_0001
                }
                1 -> {
                    format = input.decodeStringElement(descriptor,1)
                    bitMask = bitMask or 0b0000_0010
                }
                2 -> {
                    url = input.decodeStringElement(descriptor, 2)
                    bitMask = bitMask or 0b0000_0100
                }
                3 -> {
                    preview = input.decodeStringElement(descriptor,3)
                    bitMask = bitMask or 0b0000_1000
                }
                4 -> {
                    // name holds null here unless element 4 already appeared, and that value is
                    // passed as the previous value.
                    name = input.decodeNullableSerializableElement(descriptor,4, StringSerializer, name)
                    bitMask = bitMask or 0b0001_0000

                }
                else -> {
                    // Raised for any index past 4 that the decoder returns.
                    throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(descriptor)
        // An unseen element gets "" or null, matching both the class initial values and what
        // serialize omits, so a round trip reproduces the object.
        return WallPostFile().apply {
            if ((bitMask and 0b0000_0001) == 0) this.fileType = "" else this.fileType = fileType
            if((bitMask and 0b0000_0010) == 0) this.format = "" else this.format = format
            if ((bitMask and 0b0000_0100) == 0) this.url = "" else this.url = url
            if ((bitMask and 0b0000_1000) == 0) this.preview = "" else this.preview = preview
            if ((bitMask and 0b0001_0000) == 0) this.name = null else this.name = name
        }
    }

    /**
     * Four non-null string serializers for indices 0 to 3, then a nullable one for name.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(StringSerializer, StringSerializer, StringSerializer, StringSerializer,StringSerializer.nullable)
    }
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
