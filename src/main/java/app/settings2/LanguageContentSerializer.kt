/*
 * Converts LanguageContent to and from a kotlinx.serialization format as a two-element structure
 * of required strings, with code at index 0 and value at index 1. serialize writes both strings in
 * index order. deserialize accepts them in whatever order the decoder reports, records which ones
 * arrived in a bit mask, and throws if either is absent before it builds the object. The
 * file-level suppression and opt-in let it use the library's internal GeneratedSerializer and
 * descriptor types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.settings2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object LanguageContentSerializer : GeneratedSerializer<LanguageContent> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.settings.LanguageContent", this, 2).also {
            it.addElement("code", isOptional = false)
            it.addElement("value", isOptional = false)
        }

    override fun serialize(encoder: Encoder, value: LanguageContent) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.code)
        compositeEncoder.encodeStringElement(descriptor, 1, value.value)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): LanguageContent {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var code: String? = null
        var value: String? = null
        // Bit 1 records code and bit 2 records value; input with only code leaves the mask at 1,
        // so 3 and 1 is 1, not 3, and the missing-field exception is thrown.
        var bitMask0 = 0
        var notDone = true
        while (notDone) {
            when (val it = compositeDecoder.decodeElementIndex(descriptor)) {
                0 -> {
                    bitMask0 = bitMask0 or 1
                    code = compositeDecoder.decodeStringElement(descriptor, 0)
                }

                1 -> {
                    bitMask0 = bitMask0 or 2
                    value = compositeDecoder.decodeStringElement(descriptor, 1)
                }

                -1 -> notDone = false
                else -> throw UnknownFieldException(it)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Both elements are required
        if (3 != (3 and bitMask0)) throwMissingFieldException(bitMask0, 3, descriptor)
        val result = LanguageContent()
        // These !! cannot throw, because the mask check above has already ensured that both
        // strings were decoded.
        result.code = code!!
        result.value = value!!
        return result
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(StringSerializer, StringSerializer)
}
