/*
 * Converts GetWidgetsRequest to and from a two-element structure through kotlinx.serialization's
 * Encoder and Decoder. The descriptor fixes page at index 0 and zone at index 1. serialize writes
 * each string only when it differs from the empty default or the format asks for defaults.
 * deserialize reads elements in any order, records in a bitmask which ones arrived, and gives any
 * element not seen an empty string.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.communications.requests

import kotlinx.serialization.UnknownFieldException

import kotlinx.serialization.encoding.CompositeDecoder

import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object GetWidgetsRequestSerializer : GeneratedSerializer<app.communications.requests.GetWidgetsRequest> {
    /**
     * Both elements are marked optional, so input may leave either out; the element count of 2
     * must match the addElement calls.
     */
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = PluginGeneratedSerialDescriptor("com.galneto.recognition360.http.requests.communications.GetWidgetsRequest", this, 2).also({
            it.addElement("page", true)
            it.addElement("zone", true)
    })
    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: app.communications.requests.GetWidgetsRequest) {
        val output = encoder.beginStructure(descriptor)
        // With a format that does not encode defaults, an empty page is left out entirely.
        val shouldEncode0 = output.shouldEncodeElementDefault(descriptor, 0)
        if (shouldEncode0 || value.page != "") {
            output.encodeStringElement(descriptor, 0, value.page)
        }
        val shouldEncode1 = output.shouldEncodeElementDefault(descriptor, 1)
        if (shouldEncode1 || value.zone != "") {
            output.encodeStringElement(descriptor, 1, value.zone)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): GetWidgetsRequest {
        val __input = decoder.beginStructure(descriptor)
        var __index: Int
        var field0: String = ""
        var field1: String = ""
        // Bit 0 is set once page is read and bit 1 once zone is read; for input holding only zone,
        // the mask ends as 0b10.
        var __mask: Int = 0b0
        loop@ while (true) {
            __index = __input.decodeElementIndex(descriptor)
            // Any index other than 0, 1 or DECODE_DONE raises UnknownFieldException.
            when (__index) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    field0 = __input.decodeStringElement(descriptor, 0)
                    __mask = (__mask or 0b1)
                }
                1 -> {
                    field1 = __input.decodeStringElement(descriptor, 1)
                    __mask = (__mask or 0b10)
                }
                else -> throw UnknownFieldException(__index)
            }
        }
        __input.endStructure(descriptor)
        // Built with the no-argument constructor and then assigned, since page and zone are
        // mutable properties; an element not seen gets the empty string, the same value its local
        // started with.
        return GetWidgetsRequest().apply {
            if ((__mask and 0b1) == 0) {
                this@apply.page = ""
            } else {
                this@apply.page = field0
            }
            if ((__mask and 0b10) == 0) {
                this@apply.zone = ""
            } else {
                this@apply.zone = field1
            }
        }
    }

    /**
     * Order must match the descriptor indices: page's serializer first, zone's second.
     */
    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> {
        return arrayOf(StringSerializer, StringSerializer)
    }

    override fun typeParametersSerializers(): Array<kotlinx.serialization.KSerializer<*>> {
        return super.typeParametersSerializers()
    }
}
