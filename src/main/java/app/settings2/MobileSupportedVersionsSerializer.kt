/*
 * Converts MobileSupportedVersions to and from a kotlinx.serialization format as a structure of
 * five optional string elements, indexed 0 to 4 in declaration order. serialize skips any element
 * that still holds the empty default unless the encoder asks for defaults. deserialize fills each
 * absent element back in with the empty string, so a round trip of default values gives the same
 * object even when nothing is written. Element presence during decoding is tracked as one bit per
 * index in an Int mask.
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

object MobileSupportedVersionsSerializer : GeneratedSerializer<MobileSupportedVersions> {
    /**
     * Every element is marked optional, matching deserialize below, which has no missing-field
     * check and substitutes defaults instead.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.settings.MobileSupportedVersions", this, 5).also {
            it.addElement("mongoId", isOptional = true)
            it.addElement("id", isOptional = true)
            it.addElement("platform", isOptional = true)
            it.addElement("targetVersion", isOptional = true)
            it.addElement("minSupportedVersion", isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: MobileSupportedVersions) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // Each element is written only when the encoder asks for defaults or the value differs
        // from the empty default; for example, with defaults omitted and only platform non-empty,
        // just element 2 is written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.mongoId != "") compositeEncoder.encodeStringElement(descriptor, 0, value.mongoId)
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.id != "") compositeEncoder.encodeStringElement(descriptor, 1, value.id)
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.platform != "") compositeEncoder.encodeStringElement(descriptor, 2, value.platform)
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.targetVersion != "") compositeEncoder.encodeStringElement(descriptor, 3, value.targetVersion)
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4) || value.minSupportedVersion != "") compositeEncoder.encodeStringElement(descriptor, 4, value.minSupportedVersion)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): MobileSupportedVersions {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var mongoId: String? = null
        var id: String? = null
        var platform: String? = null
        var targetVersion: String? = null
        var minSupportedVersion: String? = null
        // Bits 1, 2, 4, 8 and 16 mark indices 0 to 4 as seen; reading only platform and
        // targetVersion gives 4 or 8, which is 12.
        var bitMask0 = 0
        var notDone = true
        while (notDone) {
            // The decoder yields element indices in input order until -1 ends the structure, and
            // any index outside 0 to 4 throws UnknownFieldException.
            when (val it = compositeDecoder.decodeElementIndex(descriptor)) {
                0 -> {
                    bitMask0 = bitMask0 or 1
                    mongoId = compositeDecoder.decodeStringElement(descriptor, 0)
                }

                1 -> {
                    bitMask0 = bitMask0 or 2
                    id = compositeDecoder.decodeStringElement(descriptor, 1)
                }

                2 -> {
                    bitMask0 = bitMask0 or 4
                    platform = compositeDecoder.decodeStringElement(descriptor, 2)
                }

                3 -> {
                    bitMask0 = bitMask0 or 8
                    targetVersion = compositeDecoder.decodeStringElement(descriptor, 3)
                }

                4 -> {
                    bitMask0 = bitMask0 or 16
                    minSupportedVersion = compositeDecoder.decodeStringElement(descriptor, 4)
                }

                -1 -> notDone = false
                else -> throw UnknownFieldException(it)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Absent elements fall back to their defaults
        val result = MobileSupportedVersions()
        // A clear bit means the element never arrived, so the empty default is used; a set bit
        // guarantees that the local was assigned by a non-null string decode, so !! cannot throw.
        // With mask 12, mongoId, id and minSupportedVersion become empty.
        result.mongoId = if ((bitMask0 and 1) == 0) "" else mongoId!!
        result.id = if ((bitMask0 and 2) == 0) "" else id!!
        result.platform = if ((bitMask0 and 4) == 0) "" else platform!!
        result.targetVersion = if ((bitMask0 and 8) == 0) "" else targetVersion!!
        result.minSupportedVersion = if ((bitMask0 and 16) == 0) "" else minSupportedVersion!!
        return result
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(StringSerializer, StringSerializer, StringSerializer, StringSerializer, StringSerializer)
}
