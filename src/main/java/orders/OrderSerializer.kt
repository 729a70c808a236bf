/*
 * Converts OrderHolder to and from kotlinx.serialization formats under the Order serial name, with
 * a nullable instant and three strings as elements 0 to 3. For the strings, "" acts as the
 * default: it is skipped when encoding unless the format encodes defaults, and an absent string
 * decodes back to "". An absent date stays null. deserialize builds the result by creating
 * OrderHolder with no arguments and assigning each property.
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

public object OrderSerializer : GeneratedSerializer<OrderHolder>  {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.example.app.domain.entities.awards.orders.Order", this, 4).apply {
            addElement("dateBatched", true)
                addElement("lineId", true)
                addElement("orderId", true)
                addElement("roesBatchType", true)

    }


    override fun serialize(encoder: Encoder, value: OrderHolder) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        if (output.shouldEncodeElementDefault(desc, 0) || value.dateBatched != null) output.encodeNullableSerializableElement(desc, 0, DateTimeSerializer, value.dateBatched)
        // For example, lineId "" is not written, and on decoding its bit stays clear, so it comes
        // back as "" again.
        if (output.shouldEncodeElementDefault(desc, 1) || value.lineId != "") output.encodeStringElement(desc, 1, value.lineId)
        if (output.shouldEncodeElementDefault(desc, 2) || value.orderId != "") output.encodeStringElement(desc, 2, value.orderId)
        if (output.shouldEncodeElementDefault(desc, 3) || value.roesBatchType != "") output.encodeStringElement(desc, 3, value.roesBatchType)

        output.endStructure(desc)
    }
    override fun deserialize(decoder: Decoder): OrderHolder {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        var bitMask = 0
        var local_dateBatched: DateTime? = null
        var local_lineId: String? = null
        var local_orderId: String? = null
        var local_roesBatchType: String? = null
        var readAll = false
        loop@ while (!readAll) {
            val index = input.decodeElementIndex(desc)
            // Index -1 (DECODE_DONE) ends the loop; anything outside -1..3 throws
            // UnknownFieldException.
            when (index) {
                -1 -> readAll = true
                    0 -> {
                        local_dateBatched = input.decodeNullableSerializableElement(desc, index, DateTimeSerializer, local_dateBatched)
                        bitMask = bitMask or (1 shl index)
                    }
                    1 -> {
                        // Read as a non-null string; the local is nullable only so that an unseen
                        // element can be told apart.
                        local_lineId = input.decodeStringElement(desc, index)
                        bitMask = bitMask or (1 shl index)
                    }
                    2 -> {
                        local_orderId = input.decodeStringElement(desc, index)
                        bitMask = bitMask or (1 shl index)
                    }
                    3 -> {
                        local_roesBatchType = input.decodeStringElement(desc, index)
                        bitMask = bitMask or (1 shl index)
                    }

                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(desc)
        val node = OrderHolder()
        node.dateBatched = if ((bitMask and 0b1) == 0) null else local_dateBatched
        // The !! runs only when bit 1 is set, which happens only after local_lineId was assigned a
        // string. For example, bitMask 0b0101 keeps dateBatched and orderId from input and sets
        // lineId and roesBatchType to "".
        node.lineId = if ((bitMask and 0b10) == 0) "" else local_lineId!!
        node.orderId = if ((bitMask and 0b100) == 0) "" else local_orderId!!
        node.roesBatchType = if ((bitMask and 0b1000) == 0) "" else local_roesBatchType!!

        return node
    }
    /**
     * Index order matches the descriptor; only the date is wrapped nullable, matching the non-null
     * string reads.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        SharedUtils.nullable(DateTimeSerializer),
StringSerializer,
StringSerializer,
StringSerializer
    )
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
