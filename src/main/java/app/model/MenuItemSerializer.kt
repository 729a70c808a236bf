/*
 * Serializes MenuItem2 as a three-element structure of id, resourceId and title, writing them in
 * index order and reading them in whatever order the decoder yields. The descriptor fixes the
 * indices that serialize, deserialize and childSerializers all rely on, so the three must change
 * together. The file-level annotations opt in to the kotlinx.serialization internal API and
 * silence visibility checks so its internal helpers can be used.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.model

import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.encoding.Encoder

object MenuItemSerializer : GeneratedSerializer<MenuItem2> {
    /**
     * All three elements are marked non-optional, so input that omits any of them makes
     * deserialize fail.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.MenuItem", this, 3).apply {
        addElement("id", false)
        addElement("resourceId", false)
        addElement("title", false)
    }

    override fun serialize(encoder: Encoder, value: MenuItem2) {
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeStringElement(descriptor, 0, value.id)
        compositeOutput.encodeIntElement(descriptor, 1, value.resourceId)
        compositeOutput.encodeStringElement(descriptor, 2, value.title)
        compositeOutput.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    override fun deserialize(decoder: Decoder): MenuItem2 {
        // Each decoded element sets one bit: id 1, resourceId 2, title 4. Reading only id and
        // resourceId leaves the mask at 3, so the check after the loop fails.
        var innerBitMask = 0
        var id: String? = null
        var resourceId: Int = 0
        var title: String? = null
        val compositeInput = decoder.beginStructure(descriptor)
        var isCompleted = false
        while(!isCompleted) {
            // Indices arrive in input order; -1 ends the loop and any other unexpected index
            // raises UnknownFieldException.
            val input = compositeInput.decodeElementIndex(descriptor)
            when(input) {
                0 -> {
                    id = compositeInput.decodeStringElement(descriptor, 0)
                    innerBitMask = innerBitMask or 1
                }
                1 -> {
                    resourceId = compositeInput.decodeIntElement(descriptor, 1)
                    innerBitMask = innerBitMask or 2
                }
                2 -> {
                    title = compositeInput.decodeStringElement(descriptor, 2)
                    innerBitMask = innerBitMask or 4
                }
                -1 -> isCompleted = true
                else -> throw UnknownFieldException(input)
            }
        }
        compositeInput.endStructure(descriptor)
        // all three fields are required
        if (7 != (innerBitMask and 7)) {
            throwMissingFieldException(innerBitMask, 7, descriptor)
            throw NullPointerException()
        }
        // The mask check above ensures id and title were assigned, so these non-null assertions
        // hold.
        return MenuItem2(id!!, resourceId, title!!)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, IntSerializer, StringSerializer)

}
