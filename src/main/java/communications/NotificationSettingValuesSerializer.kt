/*
 * A kotlinx.serialization serializer for NotificationSettingValues with ten optional elements,
 * indexed 0 through 9 in the order the descriptor adds them. serialize skips an element that holds
 * its default (null, or false for default) unless the encoder asks for defaults. deserialize reads
 * elements in whatever order the decoder reports and records each one as bit 1 shl index in a
 * mask. It then builds an instance from the no-argument constructor and copies in the fields whose
 * bits are set. childSerializers lists the element serializers by the same indices, nullable for
 * all but the last.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package communications

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

 object NotificationSettingValuesSerializer : GeneratedSerializer<NotificationSettingValues> {

     /**
      * Every element is optional, so decoding accepts input that omits any of them, and the index
      * each addElement call gets is the one the branches below rely on.
      */
     override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.example.recognition360.domain.entities.communications.NotificationSettingValues",
        generatedSerializer = NotificationSettingValuesSerializer,
        elementsCount = 10
    ).apply {
        addElement("locked", isOptional = true)
        addElement("emailOptIn", isOptional = true)
        addElement("smsOptIn", isOptional = true)
        addElement("pushOptIn", isOptional = true)
        addElement("redeAppOptIn", isOptional = true)
        addElement("slackOptIn", isOptional = true)
        addElement("teamsOptIn", isOptional = true)
        addElement("schedule", isOptional = true)
        addElement("recipientType", isOptional = true)
        addElement("default", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: NotificationSettingValues) {
        val compositeEncoder =  encoder.beginStructure(descriptor)
        // Elements holding their default value are written only when the format asks for defaults.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.locked != null)
            // encodeNullableSerializableElement lets a null be written as the format's null when
            // defaults are requested.
            compositeEncoder.encodeNullableSerializableElement(descriptor, 0, BooleanSerializer, value.locked)
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.emailOptIn != null)
            compositeEncoder.encodeNullableSerializableElement(descriptor, 1, BooleanSerializer, value.emailOptIn)
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.smsOptIn != null)
            compositeEncoder.encodeNullableSerializableElement(descriptor, 2, BooleanSerializer, value.smsOptIn)
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.pushOptIn != null)
            compositeEncoder.encodeNullableSerializableElement(descriptor, 3, BooleanSerializer, value.pushOptIn)
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4) || value.redeAppOptIn != null)
            compositeEncoder.encodeNullableSerializableElement(descriptor, 4, BooleanSerializer, value.redeAppOptIn)
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 5) || value.slackOptIn != null)
            compositeEncoder.encodeNullableSerializableElement(descriptor, 5, BooleanSerializer, value.slackOptIn)
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 6) || value.teamsOptIn != null)
            compositeEncoder.encodeNullableSerializableElement(descriptor, 6, BooleanSerializer, value.teamsOptIn)
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 7) || value.schedule != null)
            // schedule and recipientType follow the same rule, using StringSerializer.
            compositeEncoder.encodeNullableSerializableElement(descriptor, 7, StringSerializer, value.schedule)
         if (compositeEncoder.shouldEncodeElementDefault(descriptor, 8) || value.recipientType != null)
             compositeEncoder.encodeNullableSerializableElement(descriptor, 8, StringSerializer, value.recipientType)
         // default is the only non-nullable element; its default is false, so with defaults off it
         // is written only when true, as a plain boolean.
         if (compositeEncoder.shouldEncodeElementDefault(descriptor, 9) || value.default)
             compositeEncoder.encodeBooleanElement(descriptor, 9, value.default)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): NotificationSettingValues {
          val dec = decoder.beginStructure(descriptor)

        var locked: Boolean? = null
        var emailOptIn: Boolean? = null
        var smsOptIn: Boolean? = null
        var pushOptIn: Boolean? = null
        var redeAppOptIn: Boolean? = null
        var slackOptIn: Boolean? = null
        var teamsOptIn: Boolean? = null
        var schedule: String? = null
        var recipientType: String? = null
        var default: Boolean = false
        // index only drives the loop and is cleared when the decoder signals the end with -1.
        var index = 1
        // Each bit marks an element that was read from the input.
        var bitMask1 = 0
        while (index != 0) {
            // Any index outside 0..9 throws UnknownFieldException.
            when (val i = dec.decodeElementIndex(descriptor)) {
                -1 -> index = 0
                0 -> {
                    // previousValue hands the decoder the value from an earlier occurrence of this
                    // element, if the input repeats it.
                    locked = dec.decodeNullableSerializableElement(descriptor, 0, BooleanSerializer, previousValue = locked)
                    bitMask1 = bitMask1 or 0x1
                }
                1 -> {
                    emailOptIn = dec.decodeNullableSerializableElement(descriptor, 1, BooleanSerializer, previousValue = emailOptIn)
                    bitMask1 = bitMask1 or 0x2
                }
                2 -> {
                    smsOptIn = dec.decodeNullableSerializableElement(descriptor, 2, BooleanSerializer, previousValue = smsOptIn)
                    bitMask1 = bitMask1 or 0x4
                }
                3 -> {
                    pushOptIn = dec.decodeNullableSerializableElement(descriptor, 3, BooleanSerializer, previousValue = pushOptIn)
                    bitMask1 = bitMask1 or 0x8
                }
                4 -> {
                    redeAppOptIn = dec.decodeNullableSerializableElement(descriptor, 4, BooleanSerializer, previousValue = redeAppOptIn)
                    bitMask1 = bitMask1 or 0x10
                }
                5 -> {
                    slackOptIn = dec.decodeNullableSerializableElement(descriptor, 5, BooleanSerializer, previousValue = slackOptIn)
                    bitMask1 = bitMask1 or 0x20
                }
                6 -> {
                    teamsOptIn = dec.decodeNullableSerializableElement(descriptor, 6, BooleanSerializer, previousValue = teamsOptIn)
                    bitMask1 = bitMask1 or 0x40
                }
                7 -> {
                    schedule = dec.decodeNullableSerializableElement(descriptor, 7, StringSerializer, previousValue = schedule)
                    bitMask1 = bitMask1 or 0x80
                }
                8 -> {
                    recipientType = dec.decodeNullableSerializableElement(descriptor, 8, StringSerializer, previousValue = recipientType)
                    bitMask1 = bitMask1 or 0x100
                }
                // Index 9 sets bit 0x200, the tenth bit, keeping the pattern of bit 1 shl index
                // used by every branch.
                9 -> {
                    default = dec.decodeBooleanElement(descriptor, index = 9)
                    bitMask1 = bitMask1 or 0x200
                }
                else -> throw UnknownFieldException(i)
            }
        }

        // The decoder's structure is closed before the result is built, so a decode failure leaves
        // no partly filled instance returned.
        dec.endStructure(descriptor)
        // No element is required here, so unlike the pair serializer there is no missing-field
        // check. For example, input holding only emailOptIn true sets mask 0x2; emailOptIn becomes
        // true, every other nullable field stays null, and default stays false.
        return NotificationSettingValues().also {

            // Bits are tested with the decimal forms of the masks set above, from 1 for 0x1 up to
            // 512 for 0x200.
            it.locked = if((1 and bitMask1) == 0) null else locked
            it.emailOptIn = if((2 and bitMask1) == 0) null else emailOptIn
            it.smsOptIn = if((4 and bitMask1) == 0) null else smsOptIn
            it.pushOptIn = if((8 and bitMask1) == 0) null else pushOptIn
            it.redeAppOptIn = if((16 and bitMask1) == 0) null else redeAppOptIn
            it.slackOptIn = if((32 and bitMask1) == 0) null else slackOptIn
            it.teamsOptIn = if((64 and bitMask1) == 0) null else teamsOptIn
            it.schedule = if((128 and bitMask1) == 0) null else schedule
            it.recipientType = if((256 and bitMask1) == 0) null else recipientType
            // An absent default falls back to false, the same value the constructor gives it.
            it.default = if((512 and bitMask1) == 0) false else default

        }
    }

    /**
     * Entries follow descriptor indices. The first nine are wrapped with nullable because those
     * fields accept null, while index 9 uses plain BooleanSerializer to match the non-null default
     * field.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        BooleanSerializer.nullable,
        BooleanSerializer.nullable,
        BooleanSerializer.nullable,
        BooleanSerializer.nullable,
        BooleanSerializer.nullable,
        BooleanSerializer.nullable,
        BooleanSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        BooleanSerializer
    )
}
