/*
 * A kotlinx.serialization serializer for NotificationSettingTypeAndValues, using internal library
 * classes that the suppressions and opt-in above make reachable. The descriptor declares two
 * required elements: type at index 0 and values at index 1. serialize writes them in that order.
 * deserialize accepts them in any order the decoder reports. The nested values element is always
 * delegated to NotificationSettingValuesSerializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package communications

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object NotificationSettingTypeAndValuesSerializer : GeneratedSerializer<NotificationSettingTypeAndValues> {

    /**
     * The index each addElement call receives is the index that serialize and deserialize pass
     * below, so reordering these calls would put them out of step.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.example.recognition360.domain.entities.communications.NotificationSettingTypeAndValues",
        generatedSerializer = NotificationSettingTypeAndValuesSerializer,
        elementsCount = 2
    ).apply {
        addElement("type", isOptional = false)
        addElement("values", isOptional = false)
    }

    override fun serialize(encoder: Encoder, value: NotificationSettingTypeAndValues) {
        val compositeEncoder =  encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.type)
        compositeEncoder.encodeSerializableElement(descriptor, 1, NotificationSettingValuesSerializer, value.values)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): NotificationSettingTypeAndValues {
        val dec = decoder.beginStructure(descriptor)

        var type: String? = null
        var values: NotificationSettingValues? = null
        var index = 1
        // Each bit marks an element that was read from the input.
        var bitMask1 = 0
        while (index != 0) {
            // decodeElementIndex returns -1 once no elements remain, and any index other than 0 or
            // 1 aborts with UnknownFieldException.
            when (val i = dec.decodeElementIndex(descriptor)) {
                -1 -> index = 0
                0 -> {
                    type = dec.decodeStringElement(descriptor, index = 0)
                    bitMask1 = bitMask1 or 0x1
                }
                1 -> {
                    // previousValue passes in any values object already decoded, which matters
                    // only if the input repeats the key.
                    values = dec.decodeSerializableElement(descriptor, index = 1, NotificationSettingValuesSerializer, previousValue = values)
                    bitMask1 = bitMask1 or 0x2
                }
                else -> throw UnknownFieldException(i)
            }
        }

        dec.endStructure(descriptor)
        // Both elements are required.
        if (bitMask1 != 0b11) throwMissingFieldException(bitMask1, 3, descriptor)
        // The !! assertions cannot fail here, because the mask check has already thrown unless
        // both bits are set. For example, input with only type gives mask 0b01 and throws.
        return NotificationSettingTypeAndValues(
            type = type!!,
            values = values!!
        )
    }

    /**
     * Entries follow descriptor indices: StringSerializer for type, then the nested values
     * serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(  StringSerializer, NotificationSettingValuesSerializer)
}
