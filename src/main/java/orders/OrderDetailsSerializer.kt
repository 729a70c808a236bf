/*
 * Converts OrderDetails to and from any kotlinx.serialization format, with its nine fields as
 * elements 0 to 8 in declaration order. serialize writes a field only when it is non-null or the
 * format asks for defaults. deserialize accepts elements in any order, marks each one seen in a
 * bitmask and passes that mask to the OrderDetails mask constructor, which nulls unseen fields.
 * The descriptor, the when branches and childSerializers all rely on the same index order, so
 * adding or moving a field means changing all three together.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package orders

import app.context.SharedUtils
import kotlinx.datetime.serializers.InstantIso8601Serializer as DateTimeSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.KSerializer
import kotlinx.datetime.Instant as DateTime

public object OrderDetailsSerializer : GeneratedSerializer<OrderDetails>  {
    /**
     * The third argument, 9, is the element count and must match the addElement calls. The true
     * flag marks every element optional, so input may omit any key.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.example.app.domain.entities.awards.orders.OrderDetails", this, 9).apply {
            addElement("awardTitle", true)
                addElement("courier", true)
                addElement("trackingNumber", true)
                addElement("status", true)
                addElement("orderSent", true)
                addElement("shipped", true)
                addElement("vendor", true)
                addElement("productName", true)
                addElement("pointsCost", true)

    }


    override fun serialize(encoder: Encoder, value: OrderDetails) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        // Nulls are skipped unless the format encodes defaults. Because a missing element decodes
        // back to null, the round trip gives the same value.
        if (output.shouldEncodeElementDefault(desc, 0) || value.awardTitle != null) output.encodeNullableSerializableElement(desc, 0, StringSerializer, value.awardTitle)
        if (output.shouldEncodeElementDefault(desc, 1) || value.courier != null) output.encodeNullableSerializableElement(desc, 1, StringSerializer, value.courier)
        if (output.shouldEncodeElementDefault(desc, 2) || value.trackingNumber != null) output.encodeNullableSerializableElement(desc, 2, StringSerializer, value.trackingNumber)
        if (output.shouldEncodeElementDefault(desc, 3) || value.status != null) output.encodeNullableSerializableElement(desc, 3, StringSerializer, value.status)
        // Instants use the ISO-8601 serializer, so in text formats they appear as ISO-8601
        // strings.
        if (output.shouldEncodeElementDefault(desc, 4) || value.orderSent != null) output.encodeNullableSerializableElement(desc, 4, DateTimeSerializer, value.orderSent)
        if (output.shouldEncodeElementDefault(desc, 5) || value.shipped != null) output.encodeNullableSerializableElement(desc, 5, DateTimeSerializer, value.shipped)
        if (output.shouldEncodeElementDefault(desc, 6) || value.vendor != null) output.encodeNullableSerializableElement(desc, 6, StringSerializer, value.vendor)
        if (output.shouldEncodeElementDefault(desc, 7) || value.productName != null) output.encodeNullableSerializableElement(desc, 7, StringSerializer, value.productName)
        if (output.shouldEncodeElementDefault(desc, 8) || value.pointsCost != null) output.encodeNullableSerializableElement(desc, 8, StringSerializer, value.pointsCost)

        // Closes the structure opened above; every element write must come before it.
        output.endStructure(desc)
    }
    override fun deserialize(decoder: Decoder): OrderDetails {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        // Bit n is set when element n is read at least once.
        var bitMask = 0
        var local_awardTitle: String? = null
        var local_courier: String? = null
        var local_trackingNumber: String? = null
        var local_status: String? = null
        var local_orderSent: DateTime? = null
        var local_shipped: DateTime? = null
        var local_vendor: String? = null
        var local_productName: String? = null
        var local_pointsCost: String? = null
        var readAll = false
        loop@ while (!readAll) {
            val index = input.decodeElementIndex(desc)
            // Index -1 is CompositeDecoder.DECODE_DONE and ends the loop; any index outside -1..8
            // throws UnknownFieldException.
            when (index) {
                -1 -> readAll = true
                    0 -> {
                        // The current local is passed as the previous value, so if a key repeats
                        // the decoder sees what was read before. The bit is set either way.
                        local_awardTitle = input.decodeNullableSerializableElement(desc, index, StringSerializer, local_awardTitle)
                        bitMask = bitMask or (1 shl index)
                    }
                    1 -> {
                        local_courier = input.decodeNullableSerializableElement(desc, index, StringSerializer, local_courier)
                        bitMask = bitMask or (1 shl index)
                    }
                    2 -> {
                        local_trackingNumber = input.decodeNullableSerializableElement(desc, index, StringSerializer, local_trackingNumber)
                        bitMask = bitMask or (1 shl index)
                    }
                    3 -> {
                        local_status = input.decodeNullableSerializableElement(desc, index, StringSerializer, local_status)
                        bitMask = bitMask or (1 shl index)
                    }
                    4 -> {
                        // Index 4 sets 1 shl 4 = 0x10, the same bit the mask constructor tests for
                        // orderSent.
                        local_orderSent = input.decodeNullableSerializableElement(desc, index, DateTimeSerializer, local_orderSent)
                        bitMask = bitMask or (1 shl index)
                    }
                    5 -> {
                        local_shipped = input.decodeNullableSerializableElement(desc, index, DateTimeSerializer, local_shipped)
                        bitMask = bitMask or (1 shl index)
                    }
                    6 -> {
                        local_vendor = input.decodeNullableSerializableElement(desc, index, StringSerializer, local_vendor)
                        bitMask = bitMask or (1 shl index)
                    }
                    7 -> {
                        local_productName = input.decodeNullableSerializableElement(desc, index, StringSerializer, local_productName)
                        bitMask = bitMask or (1 shl index)
                    }
                    8 -> {
                        local_pointsCost = input.decodeNullableSerializableElement(desc, index, StringSerializer, local_pointsCost)
                        bitMask = bitMask or (1 shl index)
                    }

                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(desc)
        // For example, input with only courier and shipped gives bitMask 0x2 or 0x20 = 0x22, so
        // the other seven fields are null. A present but null value also sets its bit and still
        // yields null.
        return OrderDetails(
            seen = bitMask,
awardTitle = local_awardTitle,
            courier = local_courier,
            trackingNumber = local_trackingNumber,
            status = local_status,
            orderSent = local_orderSent,
            shipped = local_shipped,
            vendor = local_vendor,
            productName = local_productName,
            pointsCost = local_pointsCost,
        )
    }
    /**
     * Listed in descriptor index order; every entry is nullable because every field is.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        SharedUtils.nullable(StringSerializer),
SharedUtils.nullable(StringSerializer),
SharedUtils.nullable(StringSerializer),
SharedUtils.nullable(StringSerializer),
SharedUtils.nullable(DateTimeSerializer),
SharedUtils.nullable(DateTimeSerializer),
SharedUtils.nullable(StringSerializer),
SharedUtils.nullable(StringSerializer),
SharedUtils.nullable(StringSerializer)
    )
    /**
     * OrderDetails has no type parameters, so this is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
