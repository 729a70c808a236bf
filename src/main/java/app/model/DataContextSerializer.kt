// The serializer is written out by hand and uses the library's plugin helpers, which are internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.model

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
import kotlinx.serialization.internal.StringSerializer

/**
 * Hand-written serializer for DataContext. Serialize hands the body to DataContext.write between
 * beginStructure and endStructure. Deserialize reads elements in any order and fills the ones it
 * never sees with the class defaults.
 */
object DataContextSerializer : GeneratedSerializer<DataContext> {
    override val descriptor: SerialDescriptor

    init {
        // Element indices come from the order of the addElement calls, and both DataContext.write
        // and deserialize rely on userGuid=0, companyIdentifier=1, location=2 and language=3.
        // Every element is marked optional, so the input may omit any of them.
        val serialClassDesc = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.DataContext", this, 4)
        serialClassDesc.addElement("userGuid", true)
        serialClassDesc.addElement("companyIdentifier", true)
        serialClassDesc.addElement("location", true)
        serialClassDesc.addElement("language", true)
        descriptor = serialClassDesc
    }

    override fun serialize(encoder: Encoder, value: DataContext) {
        val serialClassDesc = descriptor
        val output: CompositeEncoder = encoder.beginStructure(serialClassDesc)
        val self = value
        val serialDesc = serialClassDesc
        DataContext.write(self, output, serialDesc)
        output.endStructure(serialClassDesc)
    }

    /**
     * Entries must line up index for index with the descriptor's elements. Only language's
     * serializer is nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer, StringSerializer, StringSerializer, StringSerializer.nullable
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray<KSerializer<*>>()
    }

    override fun deserialize(decoder: Decoder): DataContext {
        val serialClassDesc = descriptor
        val input: CompositeDecoder = decoder.beginStructure(serialClassDesc)
        // seenMask0 keeps one bit per element read, from 0x1 for index 0 up to 0x8 for index 3.
        var seenMask0 = 0
        var local0 = ""
        var local1 = ""
        var local2 = ""
        var local3: String? = null
        var readAll = true
        while (readAll) {
            // decodeElementIndex returns the next element present in the input, or -1 once the
            // structure is exhausted. Any other index is rejected with UnknownFieldException.
            val i = input.decodeElementIndex(serialClassDesc)
            when (i) {
                -1 -> readAll = false
                0 -> {
                    local0 = input.decodeStringElement(serialClassDesc, 0)
                    seenMask0 = seenMask0 or 0x1
                }
                1 -> {
                    local1 = input.decodeStringElement(serialClassDesc, 1)
                    seenMask0 = seenMask0 or 0x2
                }
                2 -> {
                    local2 = input.decodeStringElement(serialClassDesc, 2)
                    seenMask0 = seenMask0 or 0x4
                }
                3 -> {
                    local3 = input.decodeNullableSerializableElement(serialClassDesc, 3, StringSerializer, local3)
                    seenMask0 = seenMask0 or 0x8
                }
                else -> throw UnknownFieldException(i)
            }
        }
        input.endStructure(serialClassDesc)
        // A clear bit means the element was absent, so it takes the class default. For example, an
        // input with only language set gives mask 0x8 and a DataContext of "", "", "US" and that
        // language.
        return DataContext(
            if (((seenMask0 and 0x1) == 0)) "" else local0,
            if (((seenMask0 and 0x2) == 0)) "" else local1,
            if (((seenMask0 and 0x4) == 0)) "US" else local2,
            if (((seenMask0 and 0x8) == 0)) null else local3
        )
    }
}
