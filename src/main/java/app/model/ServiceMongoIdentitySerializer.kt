// The serializer is written out by hand and uses the library's plugin helpers, which are internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.StringSerializer

/**
 * Hand-written serializer for ServiceMongoIdentity with seven optional elements. Serialize opens a
 * structure and lets ServiceMongoIdentity.write emit the elements. Deserialize collects elements
 * in any order into locals, then builds the instance with defaults for the missing ones.
 */
object ServiceMongoIdentitySerializer : GeneratedSerializer<ServiceMongoIdentity> {
    override val descriptor: SerialDescriptor

    init {
        // The addElement order fixes indices 0 to 6. It must match the indices used by
        // ServiceMongoIdentity.write, childSerializers and the decode loop. Marking every element
        // optional lets an input leave any of them out.
        val serialClassDesc = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.ServiceMongoIdentity", this, 7)
        serialClassDesc.addElement("mongoId", true)
        serialClassDesc.addElement("id", true)
        serialClassDesc.addElement("guid", true)
        serialClassDesc.addElement("companyIdentifier", true)
        serialClassDesc.addElement("location", true)
        serialClassDesc.addElement("dateCreated", true)
        serialClassDesc.addElement("dateUpdated", true)
        descriptor = serialClassDesc
    }

    override fun serialize(encoder: Encoder, value: ServiceMongoIdentity) {
        val serialClassDesc = descriptor
        val output: CompositeEncoder = encoder.beginStructure(serialClassDesc)
        val self = value
        val serialDesc = serialClassDesc
        // write only emits elements, so beginStructure must come before it and endStructure after
        // it.
        ServiceMongoIdentity.write(self, output, serialDesc)
        output.endStructure(serialClassDesc)
    }

    /**
     * Entries match the descriptor index for index: plain string serializers for 0 to 2 and 4, a
     * nullable string for companyIdentifier, and nullable DateTime serializers for the two dates.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(StringSerializer, StringSerializer, StringSerializer, StringSerializer.nullable,
            StringSerializer, DateTimeSerializer.nullable, DateTimeSerializer.nullable)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray<KSerializer<*>>()
    }

    override fun deserialize(decoder: Decoder): ServiceMongoIdentity {
        val serialClassDesc = descriptor
        val input: CompositeDecoder = decoder.beginStructure(serialClassDesc)
        // seenMask0 holds one bit per index, from 0x1 for mongoId up to 0x40 for dateUpdated.
        var seenMask0 = 0
        var local0 = ""
        var local1 = ""
        var local2 = ""
        var local3: String? = null
        var local4 = ""
        var local5: DateTime? = null
        var local6: DateTime? = null
        var readAll = true
        while (readAll) {
            // The loop runs until decodeElementIndex returns -1. Any index outside 0 to 6 throws
            // UnknownFieldException.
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
                    // For the nullable elements an explicit null sets the bit too, so it yields
                    // null just like an absent element.
                    local3 = input.decodeNullableSerializableElement(serialClassDesc, 3, StringSerializer, local3)
                    seenMask0 = seenMask0 or 0x8
                }
                4 -> {
                    local4 = input.decodeStringElement(serialClassDesc, 4)
                    seenMask0 = seenMask0 or 0x10
                }
                5 -> {
                    local5 = input.decodeNullableSerializableElement(serialClassDesc, 5, DateTimeSerializer, local5)
                    seenMask0 = seenMask0 or 0x20
                }
                6 -> {
                    local6 = input.decodeNullableSerializableElement(serialClassDesc, 6, DateTimeSerializer, local6)
                    seenMask0 = seenMask0 or 0x40
                }
                else -> throw UnknownFieldException(i)
            }
        }
        // endStructure closes the structure once -1 has been seen.
        input.endStructure(serialClassDesc)
        // Each clear bit selects the property's default. For example, an input holding only guid
        // and location gives mask 0x14, so the result has that guid and location, an empty mongoId
        // and id, and a null companyIdentifier and null dates.
        return ServiceMongoIdentity(
            if (((seenMask0 and 0x1) == 0)) "" else local0,
            if (((seenMask0 and 0x2) == 0)) "" else local1,
            if (((seenMask0 and 0x4) == 0)) "" else local2,
            if (((seenMask0 and 0x8) == 0)) null else local3,
            if (((seenMask0 and 0x10) == 0)) "US" else local4,
            if (((seenMask0 and 0x20) == 0)) null else local5,
            if (((seenMask0 and 0x40) == 0)) null else local6
        )
    }
}
