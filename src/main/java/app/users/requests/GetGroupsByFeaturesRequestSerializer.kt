/*
 * Reads and writes GetGroupsByFeaturesRequest through kotlinx.serialization as a structure with
 * one optional element, forFeatures. That element is handled by the list serializer stored in
 * GetGroupsByFeaturesRequest.fieldSerializers[0]. The class constructor requires the list, but the
 * descriptor marks the element optional. So serialize leaves an empty list out unless the encoder
 * asks for defaults, and deserialize substitutes an empty list when the element is missing, which
 * lets an omitted list read back as empty.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.users.requests

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object GetGroupsByFeaturesRequestSerializer : GeneratedSerializer<GetGroupsByFeaturesRequest> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.galneto.recognition360.http.requests.users.GetGroupsByFeaturesRequest", this, 1).apply {
        // The single element is marked optional, so input without forFeatures still decodes.
        addElement("forFeatures", true)
    }

    override fun serialize(encoder: Encoder, obj: GetGroupsByFeaturesRequest) {
        var elementOutput: CompositeEncoder
        var output: CompositeEncoder = encoder.beginStructure(descriptor)
        // List equality compares contents, so any empty list counts as the default and is skipped.
        // For example, listOf("a") is written and an empty ArrayList is not.
        if (output.shouldEncodeElementDefault(descriptor, 0) || obj.forFeatures != emptyList<String>()) {
            elementOutput = output
            elementOutput.encodeSerializableElement(descriptor, 0, GetGroupsByFeaturesRequest.fieldSerializers[0] as KSerializer<List<String>>, obj.forFeatures)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): GetGroupsByFeaturesRequest {
        var forFeaturesSerializer: KSerializer<List<String>>
        var input: CompositeDecoder = decoder.beginStructure(descriptor)
        forFeaturesSerializer = GetGroupsByFeaturesRequest.fieldSerializers[0] as KSerializer<List<String>>
        var loop: Boolean = true
        // Each bit marks an element that was present in the input.
        var bitMask0: Int = 0
        var forFeatures: List<String>? = null
        loop@ while (loop) {
            val index: Int = input.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    // The previously decoded list, or null, is passed as the prior value. Bit 1 is
                    // set only after a list is returned, which keeps forFeatures!! below from
                    // failing.
                    forFeatures = input.decodeSerializableElement(descriptor, 0, forFeaturesSerializer, forFeatures)
                    bitMask0 = bitMask0 or 1
                }
                CompositeDecoder.DECODE_DONE -> loop = false
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // For example, an empty structure leaves bitMask0 at 0 and produces an empty forFeatures
        // list, while input with forFeatures ["x"] sets bit 1 and keeps ["x"].
        return GetGroupsByFeaturesRequest(forFeatures = if (bitMask0 and 1 == 0) emptyList() else forFeatures!!)
    }

    /**
     * One non-nullable list serializer, matching the single addElement in descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>((GetGroupsByFeaturesRequest.fieldSerializers[0] as KSerializer<List<String>>?)!!)

    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
}
