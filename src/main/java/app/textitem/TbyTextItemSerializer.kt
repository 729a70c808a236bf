/*
 * Reads and writes TbyTextItem through kotlinx.serialization using a hand-built descriptor of
 * three optional elements: id, text and isSelected. deserialize records in a bitmask which
 * elements were present, then gives absent ones the same defaults as the data class constructor.
 * serialize leaves out any element equal to its default unless the format asks for defaults, so
 * omitted values come back unchanged on read. The element order in the descriptor fixes indices 0
 * to 2, and deserialize, serialize and childSerializers all depend on it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.textitem

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object TbyTextItemSerializer : GeneratedSerializer<TbyTextItem> {
    override val descriptor: SerialDescriptor

    init {
        // Every element is optional, so input with any subset of the three fields decodes without
        // error.
        val pluginClassSerialDescription =
            buildClassSerialDescriptor(
                "com.galneto.recognition360.domain.datasettypes.TbyTextItem"
            ) {
                element<String>("id", isOptional = true)
                element<String>("text", isOptional = true)
                element<Boolean?>("isSelected", isOptional = true)
            }
        descriptor = pluginClassSerialDescription
    }

    override fun deserialize(decoder: Decoder): TbyTextItem {
        val pluginClassDecoder = decoder.beginStructure(descriptor)
        var id: String? = null
        var text: String? = null
        var isSelected: Boolean? = null
        // Bit 0x1 marks id, 0x2 marks text and 0x4 marks isSelected. For input holding only text,
        // seen0 ends as 2, so id falls back to "" and isSelected to false.
        var seen0 = 0

        loop@ while (true) {
            val pos = pluginClassDecoder.decodeElementIndex(descriptor)

            // DECODE_DONE ends the loop, and any index other than 0, 1 or 2 throws
            // UnknownFieldException.
            when (pos) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    id = pluginClassDecoder.decodeStringElement(descriptor, 0)
                    seen0 = seen0 or 0x00000001
                }
                1 -> {
                    text = pluginClassDecoder.decodeStringElement(descriptor, 1)
                    seen0 = seen0 or 0x00000002
                }
                2 -> {
                    // The value decoded so far is passed in as the previous value, in case the
                    // field appears more than once.
                    isSelected =
                        pluginClassDecoder.decodeNullableSerializableElement(
                            descriptor,
                            2,
                            Boolean.serializer(),
                            isSelected
                        )
                    seen0 = seen0 or 0x00000004
                }
                else -> throw UnknownFieldException(pos)
            }
        }

        // endStructure closes the structure only after all elements have been read.
        pluginClassDecoder.endStructure(descriptor)

        val result = TbyTextItem()
        // id is non-null whenever bit 0x1 is set, because the bit is set right after id is
        // assigned.
        result.id = if ((seen0 and 0x00000001) == 0) "" else id!!
        result.text = if ((seen0 and 0x00000002) == 0) "" else text!!
        // A present but null isSelected stays null, while a missing one becomes false, so the two
        // cases stay distinct.
        result.isSelected = if ((seen0 and 0x00000004) == 0) false else isSelected

        return result
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()

    /**
     * Order and nullability must match the descriptor elements: two strings, then a nullable
     * Boolean.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        String.serializer(),
        String.serializer(),
        Boolean.serializer().nullable)

    override fun serialize(encoder: Encoder, value: TbyTextItem) {
        val pluginClassEncoder = encoder.beginStructure(descriptor)
        val output = pluginClassEncoder
        // An id equal to its default "" is written only when the format asks for defaults.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.id != ""){
            output.encodeStringElement(descriptor, 0, value.id)
        }

        val output2 = pluginClassEncoder
        if (output2.shouldEncodeElementDefault(descriptor, 1) || value.text != "") {
            output2.encodeStringElement(descriptor, 1, value.text)
        }

        val output3 = pluginClassEncoder
        // A null isSelected differs from the default false, so it is written explicitly as null.
        if (output3.shouldEncodeElementDefault(descriptor, 2) || value.isSelected != false) {
            output3.encodeNullableSerializableElement(descriptor, 2, Boolean.serializer(), value.isSelected)
        }

        pluginClassEncoder.endStructure(descriptor)
    }


}
