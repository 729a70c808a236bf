/*
 * Encodes and decodes RecipientAddress as a structure of nine nullable string elements, in the
 * order of the class's constructor properties. serialize writes an element when it is non-null or
 * when the format asks for defaults. deserialize collects whatever elements arrive, in any order,
 * and marks each seen index in a bitmask. It then builds a default RecipientAddress and copies in
 * only the marked values. The descriptor names, decode indices, mask bits and childSerializers
 * must all stay aligned, since each is located by position alone.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.user

import app.context.SharedUtils
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.encoding.Encoder

object RecipientAddressSerializer : GeneratedSerializer<RecipientAddress> {
    /**
     * There are nine elements, each flagged optional, so an input may omit any field, and a
     * missing one stays null.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.users.RecipientAddress", this, 9).apply {
            addElement("address1", true)
            addElement("address2", true);
            addElement("city", true);
            addElement("state", true);
            addElement("zipCode", true);
            addElement("country", true);
            addElement("email", true);
            addElement("faxNumber", true);
            addElement("phoneNumber", true)
        }

    /**
     * With defaults off, an address whose only set field is city writes a structure containing
     * just city. An all-null address writes a structure with no elements.
     */
    override fun serialize(encoder: Encoder, value: RecipientAddress) {

        // Start encoding
        val output = encoder.beginStructure(descriptor)

        RecipientAddress.Companion.run {

            // Prepare for encoding ...
            var shouldEncode = output.shouldEncodeElementDefault(descriptor, 0)
            var prop = value.address1
            if (shouldEncode || prop != null)
                output.encodeNullableSerializableElement(descriptor,0, StringSerializer, prop)

            shouldEncode = output.shouldEncodeElementDefault(descriptor, 1)
            prop = value.address2
            if (shouldEncode || prop != null)
                output.encodeNullableSerializableElement(descriptor, 1, StringSerializer, prop)

            shouldEncode = output.shouldEncodeElementDefault(descriptor, 2)
            prop = value.city
            if (shouldEncode || prop != null)
                output.encodeNullableSerializableElement(descriptor, 2, StringSerializer, prop)

            shouldEncode = output.shouldEncodeElementDefault(descriptor, 3)
            prop = value.state
            if (shouldEncode || prop != null)
                output.encodeNullableSerializableElement(descriptor, 3, StringSerializer, prop)

            shouldEncode = output.shouldEncodeElementDefault(descriptor, 4)
            prop = value.zipCode
            if (shouldEncode || prop != null)
                output.encodeNullableSerializableElement(descriptor, 4, StringSerializer, prop)

            shouldEncode = output.shouldEncodeElementDefault(descriptor, 5)
            prop = value.country
            if (shouldEncode || prop != null)
                output.encodeNullableSerializableElement(descriptor, 5, StringSerializer, prop)

            shouldEncode = output.shouldEncodeElementDefault(descriptor, 6)
            prop = value.email
            if (shouldEncode || prop != null)
                output.encodeNullableSerializableElement(descriptor, 6, StringSerializer, prop)

            shouldEncode = output.shouldEncodeElementDefault(descriptor, 7)
            prop = value.faxNumber
            if (shouldEncode || prop != null)
                output.encodeNullableSerializableElement(descriptor, 7, StringSerializer, prop)

            shouldEncode = output.shouldEncodeElementDefault(descriptor, 8)
            prop = value.phoneNumber
            if (shouldEncode || prop != null)
                output.encodeNullableSerializableElement(descriptor, 8, StringSerializer, prop)
        }

        // Conclude encoding
        output.endStructure(descriptor);
    }

    /**
     * Loops until decodeElementIndex returns -1. Any other index outside 0 to 8 throws
     * UnknownFieldException.
     */
    override fun deserialize(decoder: Decoder): RecipientAddress {
        val input = decoder.beginStructure(descriptor)
        // Bit n (1 shl n) records that index n was read. For example, city at index 2 sets 4 and
        // phoneNumber at index 8 sets 256.
        var mask = 0
        RecipientAddress.Companion.run {
            var locId: Int
            var tmpAddress1: String? = null
            var tmpAddress2: String? = null
            var tmpCity: String? = null
            var tmpState: String? = null
            var tmpZipCode: String? = null
            var tmpCountry: String? = null
            var tmpEmail: String? = null
            var tmpFaxNumber: String? = null
            var tmpPhoneNumber: String? = null
            var loop = true

            while (loop) {
                val i = input.decodeElementIndex(descriptor)
                locId = i
                when (locId) {
                    -1 -> loop = false
                    0 -> {
                        // Passing the current tmp value as the previous value hands a repeated
                        // element what was read before. Each branch sets its bit even when the
                        // decoded value is null.
                        tmpAddress1 = input.decodeNullableSerializableElement(descriptor, 0, StringSerializer, tmpAddress1) as String?;mask = mask or 1

                    }
                    1 -> {
                        tmpAddress2 = input.decodeNullableSerializableElement(descriptor, 1, StringSerializer, tmpAddress2) as String?
                        mask = mask or 2
                    }

                    2 -> {
                        tmpCity = input.decodeNullableSerializableElement(descriptor, 2, StringSerializer, tmpCity) as String?
                        mask = mask or 4
                    }

                    3 -> {
                        tmpState = input.decodeNullableSerializableElement(descriptor, 3, StringSerializer, tmpState) as String?
                        mask = mask or 8
                    }

                    4 -> {
                        tmpZipCode= input.decodeNullableSerializableElement(descriptor, 4, StringSerializer, tmpZipCode) as String?
                        mask = mask or 16

                    }

                    5 -> {
                        tmpCountry = input.decodeNullableSerializableElement(descriptor, 5, StringSerializer, tmpCountry) as String?
                        mask = mask or 32
                    }

                    6 -> {
                        tmpEmail = input.decodeNullableSerializableElement(descriptor, 6, StringSerializer, tmpEmail) as String?
                        mask = mask or 64
                    }

                    7-> {
                        tmpFaxNumber = input.decodeNullableSerializableElement(descriptor, 7, StringSerializer, tmpFaxNumber) as String?
                        mask = mask or 128
                    }

                    8-> {
                        tmpPhoneNumber = input.decodeNullableSerializableElement(descriptor, 8, StringSerializer, tmpPhoneNumber) as String?
                        mask = mask or 256
                    }

                    else -> throw UnknownFieldException(locId)
                }
            }
            // Conclude reading
            input.endStructure(descriptor)

            // Starting from the no-argument instance leaves all nine fields null before each is
            // overwritten, so an explicit null in the input and a missing element both end as
            // null. Example: mask 4 or 8 = 12 copies only city and state.
            val recipientAddress = RecipientAddress()
            recipientAddress.address1 = if (mask and 1 == 0) null else tmpAddress1
            recipientAddress.address2 = if (mask and 2 == 0) null else tmpAddress2
            recipientAddress.city = if (mask and 4 == 0) null else tmpCity
            recipientAddress.state = if (mask and 8 == 0) null else tmpState
            recipientAddress.zipCode = if (mask and 16 == 0) null else tmpZipCode
            recipientAddress.country = if (mask and 32 == 0) null else tmpCountry
            recipientAddress.email = if (mask and 64 == 0) null else tmpEmail
            recipientAddress.faxNumber = if (mask and 128 == 0) null else tmpFaxNumber
            recipientAddress.phoneNumber = if (mask and 256 == 0) null else tmpPhoneNumber


            return recipientAddress
        }
    }

    /**
     * There are nine entries, one per index, all passed through SharedUtils.toNullableType, in
     * line with the nullable decode calls in deserialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return RecipientAddress.Companion.run {
            with(SharedUtils) { arrayOf(toNullableType(StringSerializer), toNullableType(StringSerializer), toNullableType(StringSerializer), toNullableType(StringSerializer),
                    toNullableType(StringSerializer), toNullableType(StringSerializer), toNullableType(StringSerializer),
                    toNullableType(StringSerializer), toNullableType(StringSerializer)) }
        }
    }

    /**
     * RecipientAddress has no type parameters, so the array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }
}
