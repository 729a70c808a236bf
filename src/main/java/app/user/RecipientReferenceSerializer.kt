/*
 * Adapts RecipientReference to kotlinx.serialization with an eight-element descriptor whose order
 * matches writeSelf and the mask constructor. serialize opens the structure, hands all element
 * writing to RecipientReference.writeSelf and then closes it. deserialize reads elements in any
 * order and records each index in a bitmask. It then passes the raw values and the mask to the
 * secondary constructor, which substitutes defaults for absent elements.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.user

import app.context.SharedUtils
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.encoding.Encoder

object RecipientReferenceSerializer : GeneratedSerializer<RecipientReference> {
    /**
     * The property is declared with the concrete PluginGeneratedSerialDescriptor type rather than
     * SerialDescriptor. All eight elements are marked optional.
     */
    override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.users.RecipientReference", this, 8).apply {
        addElement("guid", true)
        addElement("type", true)
        addElement("name", true)
        addElement("images", true)
        addElement("first", true)
        addElement("last", true)
        addElement("displayName", true)
        addElement("isActive", true)
    }

    override fun serialize(encoder: Encoder, value: RecipientReference) {
        val output = encoder.beginStructure(descriptor)

        // writeSelf must run between beginStructure and endStructure, since it writes elements
        // straight into this output.
        RecipientReference.writeSelf(value, output, descriptor)

        // Conclude encoding
        output.endStructure(descriptor);
    }

    override fun deserialize(decoder: Decoder): RecipientReference {
        val input = decoder.beginStructure(descriptor)

        // Companion scope gives access to the element serializers
        RecipientReference.Companion.run {
            var locId: Int
            var tmpGuid: String? = null
            var tmpType: String? = null
            var tmpName: String? = null
            var tmpImages: List<Image?>? = null
            var tmpFirst: String? = null
            var tmpLast: String? = null
            var tmpDisplayName: String? = null
            // tmpIsActive starts false, but that value is not used when index 7 is absent, because
            // with bit 128 clear the constructor substitutes true.
            var tmpIsActive = false
            var mask = 0
            var loop = true

            while (loop) {
                val i = input.decodeElementIndex(descriptor)
                locId = i
                when (locId) {
                    -1 -> loop = false
                    0 -> {
                        // guid, type and displayName are read with decodeStringElement, so they
                        // are non-null whenever their bit is set, which is what the constructor's
                        // !! expects.
                        tmpGuid = input.decodeStringElement(descriptor, 0); mask = mask or 1
                    }
                    1 -> {
                        tmpType = input.decodeStringElement(descriptor, 1); mask = mask or 2
                    }
                    2 -> {
                        tmpName = input.decodeNullableSerializableElement(descriptor, 2, StringSerializer, tmpName) as String?; mask = mask or 4
                    }
                    3 -> {
                        // childSerializers[3] here is the companion's array property, which holds
                        // the image list serializer, not this object's childSerializers method.
                        tmpImages = input.decodeNullableSerializableElement(descriptor, 3, childSerializers[3]!!, tmpImages) as List<Image?>?; mask = mask or 8
                    }
                    4 -> {
                        tmpFirst = input.decodeNullableSerializableElement(descriptor, 4, StringSerializer, tmpFirst) as String?; mask = mask or 16
                    }
                    5 -> {
                        tmpLast = input.decodeNullableSerializableElement(descriptor, 5, StringSerializer, tmpLast) as String?; mask = mask or 32
                    }
                    6 -> {
                        tmpDisplayName = input.decodeStringElement(descriptor, 6); mask = mask or 64
                    }
                    7 -> {
                        tmpIsActive = input.decodeBooleanElement(descriptor, 7); mask = mask or 128
                    }
                    else -> throw UnknownFieldException(locId)
                }
            }

            // Conclude reading
            input.endStructure(descriptor)


            // Example: input with only guid "g1" and isActive false gives mask 1 or 128 = 129.
            // guid becomes "g1" and isActive false, while type stays "None" and displayName stays
            // "".
            return RecipientReference(mask, tmpGuid, tmpType, tmpName, tmpImages, tmpFirst, tmpLast, tmpDisplayName, tmpIsActive)
        }
    }

    /**
     * The order must match the descriptor. The non-null elements 0, 1, 6 and 7 use plain
     * serializers, and the nullable ones go through SharedUtils.toNullableType.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return RecipientReference.Companion.run {

            with(SharedUtils) {
                arrayOf(
                        StringSerializer,
                        StringSerializer,
                        toNullableType(StringSerializer),
                        toNullableType(childSerializers[3]!!),
                        toNullableType(StringSerializer),
                        toNullableType(StringSerializer),
                        StringSerializer,
                        BooleanSerializer)
            }
        }
    }



    /**
     * RecipientReference has no type parameters, so the array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
       return EMPTY_SERIALIZER_ARRAY
    }
}
