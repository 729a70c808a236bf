/*
 * Encodes and decodes NotificationUserRequest as a fifteen-element structure. Indices 0 to 7 are
 * the inherited paging fields, and 8 to 14 are the class's own filters and paging direction.
 * serialize hands the output to PagedListRequest.writeSelf first and then writes elements 8 to 14
 * itself, skipping any still at its default. deserialize collects all fifteen values in any order
 * while a bitmask records which indices arrived. It then passes the mask and the first eight
 * values to the serializer constructor and assigns the rest, using defaults for those not seen.
 * Both directions take list serializers from NotificationUserRequest.serializers by element index.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.communications.requests

import app.context.SharedUtils

import kotlinx.serialization.UnknownFieldException

import kotlinx.serialization.KSerializer

import kotlinx.serialization.encoding.CompositeDecoder

import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object NotificationUserRequestSerializer : kotlinx.serialization.internal.GeneratedSerializer<app.communications.requests.NotificationUserRequest> {
    /**
     * Each index here is the one used by serialize, deserialize, childSerializers and the
     * companion serializers array, so reordering or inserting an element must be done in all of
     * them; all fifteen are marked optional, and the count passed in must match the addElement
     * calls.
     */
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = PluginGeneratedSerialDescriptor("com.galneto.recognition360.http.requests.communications.NotificationUserRequest", this, 15).also({
            it.addElement("includedFields", true)
            it.addElement("excludedFields", true)
            it.addElement("returnTotalCount", true)
            it.addElement("sortField", true)
            it.addElement("sortDirection", true)
            it.addElement("skip", true)
            it.addElement("take", true)
            it.addElement("skipPast", true)
            it.addElement("userGuids", true)
            it.addElement("inboxNotificationIds", true)
            it.addElement("inboxNotificationGuids", true)
            it.addElement("types", true)
            it.addElement("references", true)
            it.addElement("isRead", true)
            it.addElement("pagingDirection", true)
    })
    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: app.communications.requests.NotificationUserRequest) {
        val output = encoder.beginStructure(descriptor)
        val __companion = app.communications.requests.NotificationUserRequest.Companion
        // This serializer writes only indices 8 to 14 itself; writeSelf gets the same output and
        // descriptor and is called before them, inside the open structure.
        requests.PagedListRequest.writeSelf(value, output, descriptor)
        val __serializers = app.communications.requests.NotificationUserRequest.serializers
        // Each own element follows one rule: it is written when the format asks for defaults or
        // the value differs from its default, so a null list is left out under default Json
        // settings; the list serializer comes from the companion array at the same index, cast to
        // its concrete type.
        val shouldEncode8 = output.shouldEncodeElementDefault(descriptor, 8)
        if (shouldEncode8 || value.userGuids != null) {
            output.encodeNullableSerializableElement(descriptor, 8, __serializers[8] as KSerializer<List<String>>, value.userGuids)
        }
        val shouldEncode9 = output.shouldEncodeElementDefault(descriptor, 9)
        if (shouldEncode9 || value.inboxNotificationIds != null) {
            output.encodeNullableSerializableElement(descriptor, 9, __serializers[9] as KSerializer<List<String>>, value.inboxNotificationIds)
        }
        val shouldEncode10 = output.shouldEncodeElementDefault(descriptor, 10)
        if (shouldEncode10 || value.inboxNotificationGuids != null) {
            output.encodeNullableSerializableElement(descriptor, 10, __serializers[10] as KSerializer<List<String>>, value.inboxNotificationGuids)
        }
        val shouldEncode11 = output.shouldEncodeElementDefault(descriptor, 11)
        if (shouldEncode11 || value.types != null) {
            output.encodeNullableSerializableElement(descriptor, 11, __serializers[11] as KSerializer<List<String>>, value.types)
        }
        val shouldEncode12 = output.shouldEncodeElementDefault(descriptor, 12)
        if (shouldEncode12 || value.references != null) {
            output.encodeNullableSerializableElement(descriptor, 12, __serializers[12] as KSerializer<List<communications.CommunicationsInboxReference>>, value.references)
        }
        val shouldEncode13 = output.shouldEncodeElementDefault(descriptor, 13)
        if (shouldEncode13 || value.isRead != null) {
            // Slot 13 of the companion array is null, so the Boolean serializer is named directly.
            output.encodeNullableSerializableElement(descriptor, 13, BooleanSerializer, value.isRead)
        }
        val shouldEncode14 = output.shouldEncodeElementDefault(descriptor, 14)
        // Written as a plain string; any value other than Forward, an empty string included, is
        // written, while Forward is left out unless defaults are encoded.
        if (shouldEncode14 || value.pagingDirection != "Forward") {
            output.encodeStringElement(descriptor, 14, value.pagingDirection)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): NotificationUserRequest {
        val __input = decoder.beginStructure(descriptor)
        var __index: Int
        var __serializers = app.communications.requests.NotificationUserRequest.serializers
        // Start values for every index; for 8 to 14 the properties are assigned in the apply block
        // below whether or not the element was read, while the values for 0 to 7 are passed on as
        // they stand.
        var field0: List<String>? = null
        var field1: List<String>? = null
        var field2 = false
        var field3: String? = null
        var field4: String? = null
        var field5 = 0
        var field6 = 0
        var field7: requests.RequestSkipPast? = null
        var field8: List<String>? = null
        var field9: List<String>? = null
        var field10: List<String>? = null
        var field11: List<String>? = null
        var field12: List<communications.CommunicationsInboxReference>? = null
        var field13: (Boolean)? = null
        // Starts empty unlike the property's Forward default, but it is used only when bit 14 is
        // set.
        var field14: String = ""
        // Bit i is set when element i has been read; input holding only take and isRead leaves
        // bits 6 and 13 set, giving 64 + 8192 = 8256.
        var __mask: Int = 0b0
        // decodeElementIndex yields indices in the order the input presents them and DECODE_DONE
        // at the end; if an index appears again, the value already held for it is passed back as
        // the previous value.
        loop@ while (true) {
            __index = __input.decodeElementIndex(descriptor)
            // Any index outside 0 to 14 throws UnknownFieldException and ends decoding.
            when (__index) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    // Indices 0 and 1 are decoded as non-nullable lists, whereas 7 to 13 go
                    // through the nullable calls and may decode to null.
                    field0 = __input.decodeSerializableElement(descriptor, 0, __serializers[0] as KSerializer<List<String>>, field0)
                    __mask = (__mask or 0b1)
                }
                1 -> {
                    field1 = __input.decodeSerializableElement(descriptor, 1, __serializers[1] as KSerializer<List<String>>, field1)
                    __mask = (__mask or 0b10)
                }
                2 -> {
                    // Primitive elements 2 to 6 use the dedicated decode calls and need no entry
                    // in the serializer array.
                    field2 = __input.decodeBooleanElement(descriptor, 2)
                    __mask = (__mask or 0b100)
                }
                3 -> {
                    field3 = __input.decodeStringElement(descriptor, 3)
                    __mask = (__mask or 0b1000)
                }
                4 -> {
                    field4 = __input.decodeStringElement(descriptor, 4)
                    __mask = (__mask or 0b10000)
                }
                5 -> {
                    field5 = __input.decodeIntElement(descriptor, 5)
                    __mask = (__mask or 0b100000)
                }
                6 -> {
                    field6 = __input.decodeIntElement(descriptor, 6)
                    __mask = (__mask or 0b1000000)
                }
                7 -> {
                    // skipPast uses RequestSkipPastSerializer directly; its slot in the companion
                    // array is null.
                    field7 = __input.decodeNullableSerializableElement(descriptor, 7, requests.RequestSkipPastSerializer, field7)
                    __mask = (__mask or 0b10000000)
                }
                8 -> {
                    field8 = __input.decodeNullableSerializableElement(descriptor, 8, __serializers[8] as KSerializer<List<String>>, field8)
                    __mask = (__mask or 0b100000000)
                }
                9 -> {
                    field9 = __input.decodeNullableSerializableElement(descriptor, 9, __serializers[9] as KSerializer<List<String>>, field9)
                    __mask = (__mask or 0b1000000000)
                }
                10 -> {
                    field10 = __input.decodeNullableSerializableElement(descriptor, 10, __serializers[10] as KSerializer<List<String>>, field10)
                    __mask = (__mask or 0b10000000000)
                }
                11 -> {
                    field11 = __input.decodeNullableSerializableElement(descriptor, 11, __serializers[11] as KSerializer<List<String>>, field11)
                    __mask = (__mask or 0b100000000000)
                }
                12 -> {
                    field12 = __input.decodeNullableSerializableElement(descriptor, 12, __serializers[12] as KSerializer<List<communications.CommunicationsInboxReference>>, field12)
                    __mask = (__mask or 0b1000000000000)
                }
                13 -> {
                    field13 = __input.decodeNullableSerializableElement(descriptor, 13, BooleanSerializer, field13)
                    __mask = (__mask or 0b10000000000000)
                }
                14 -> {
                    // pagingDirection is read as a non-null string.
                    field14 = __input.decodeStringElement(descriptor, 14)
                    __mask = (__mask or 0b100000000000000)
                }
                else -> throw UnknownFieldException(__index)
            }
        }
        __input.endStructure(descriptor)
        // The whole mask, including bits 8 to 14, goes to the constructor along with the values
        // for 0 to 7; elements 8 to 14 are assigned only in the block below, after construction.
        return NotificationUserRequest(__mask, field0, field1, field2, field3, field4, field5, field6, field7).apply {
            // 0b100000000 is 256, bit 8 for userGuids; a list not seen becomes null, its declared
            // default.
            if ((__mask and 0b100000000) == 0) {
                this@apply.userGuids = null
            } else {
                this@apply.userGuids = field8
            }
            if ((__mask and 0b1000000000) == 0) {
                this@apply.inboxNotificationIds = null
            } else {
                this@apply.inboxNotificationIds = field9
            }
            if ((__mask and 0b10000000000) == 0) {
                this@apply.inboxNotificationGuids = null
            } else {
                this@apply.inboxNotificationGuids = field10
            }
            if ((__mask and 0b100000000000) == 0) {
                this@apply.types = null
            } else {
                this@apply.types = field11
            }
            if ((__mask and 0b1000000000000) == 0) {
                this@apply.references = null
            } else {
                this@apply.references = field12
            }
            if ((__mask and 0b10000000000000) == 0) {
                this@apply.isRead = null
            } else {
                this@apply.isRead = field13
            }
            // A pagingDirection not seen becomes Forward rather than field14's empty start value,
            // so a missing element and an explicit Forward decode the same.
            if ((__mask and 0b100000000000000) == 0) {
                this@apply.pagingDirection = "Forward"
            } else {
                this@apply.pagingDirection = field14
            }
        }
    }

    /**
     * The array order must follow the descriptor indices; !! on slots 0, 1 and 8 to 12 throws
     * NullPointerException if any of those companion entries is null, and the elements decoded
     * through nullable calls, 7 to 13, are passed through SharedUtils.toNullableType while 0 and 1
     * are not.
     */
    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> {
        val __serializers = app.communications.requests.NotificationUserRequest.serializers
        return arrayOf(__serializers[0]!!, __serializers[1]!!, BooleanSerializer, StringSerializer, StringSerializer, IntSerializer, IntSerializer, SharedUtils.toNullableType(requests.RequestSkipPastSerializer), SharedUtils.toNullableType(__serializers[8]!!), SharedUtils.toNullableType(__serializers[9]!!), SharedUtils.toNullableType(__serializers[10]!!), SharedUtils.toNullableType(__serializers[11]!!), SharedUtils.toNullableType(__serializers[12]!!), SharedUtils.toNullableType(BooleanSerializer), StringSerializer)
    }

    /**
     * NotificationUserRequest declares no type parameters; the result is whatever the inherited
     * implementation returns.
     */
    override fun typeParametersSerializers(): Array<kotlinx.serialization.KSerializer<*>> {
        return super.typeParametersSerializers()
    }
}
