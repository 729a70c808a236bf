/*
 * Converts PointsHistoryRequest to and from an eleven-element kotlinx.serialization structure.
 * Indices 0 to 7 are the inherited paging fields and 8 to 10 are the class's own strings.
 * serialize hands the inherited part to PagedListRequest.writeSelf and writes the rest itself,
 * skipping values equal to their defaults. deserialize reads elements in any order into locals,
 * sets bit 1 shl index for each one, builds the object through the bit-mask constructor and then
 * assigns the own fields. Descriptor order, the when branches, the bit values and childSerializers
 * must stay aligned.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package points

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.UnknownFieldException

import kotlinx.serialization.KSerializer

import kotlinx.serialization.descriptors.SerialDescriptor

import kotlinx.serialization.encoding.Decoder

import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY

import requests.PagedListRequest
import requests.RequestSkipPast
import requests.RequestSkipPastSerializer

import kotlinx.serialization.encoding.Encoder

object PointsHistoryRequestSerializer : GeneratedSerializer<PointsHistoryRequest> {
    /**
     * All eleven elements are optional, so input may carry any subset of them.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "com.example.app.http.requests.points.PointsHistoryRequest", this, 11).apply {
        addElement("includedFields", true)
        addElement("excludedFields", true)
        addElement("returnTotalCount", true)
        addElement("sortField", true)
        addElement("sortDirection", true)
        addElement("skip", true)
        addElement("take", true)
        addElement("skipPast", true)
        addElement("companyIdentifier", true)
        addElement("location",  true)
        addElement("userGuid", true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> =
            EMPTY_SERIALIZER_ARRAY

    override fun serialize(encoder: Encoder, value: PointsHistoryRequest) {
        val output = encoder.beginStructure(descriptor)

        // writeSelf gets the same output and descriptor and is called before elements 8 to 10, so
        // indices are written in ascending order.
        PagedListRequest.writeSelf(value, output, descriptor)
        // The defaults here ("", "US", "") must match the ones applied at the end of deserialize,
        // or an omitted value would decode differently from what was written.
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.companyIdentifier != "") {
            output.encodeStringElement(descriptor, 8, value.companyIdentifier)
        }

        if (output.shouldEncodeElementDefault(descriptor, 9) || value.location != "US") {
            output.encodeStringElement(descriptor, 9, value.location)
        }

        if (output.shouldEncodeElementDefault(descriptor, 10) || value.userGuid != "") {
            output.encodeStringElement(descriptor, 10, value.userGuid)
        }

        output.endStructure(descriptor)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): PointsHistoryRequest {
        // Each local holds null, 0 or false until its element is decoded; only bitMask tells a
        // decoded value from an untouched one.
        var location: String? = null
        var userGuid: String? = null
        var companyIdentifier: String? = null
        var sortField: String? = null
        var bitMask: Int = 0
        var list: List<String>? = null
        var list2: List<String>? = null
        var sortDirection: String? = null
        var returnTotalCount: Boolean = false
        val input = decoder.beginStructure(descriptor)
        val childSerializers = PointsHistoryRequest.childSerializers
        var loopEnabled = true

        var take = 0
        var skip = 0
        var skipPast: RequestSkipPast? = null

        while (loopEnabled) {
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> {
                    loopEnabled = false
                }
                0 -> {
                    // The current list is passed as the previous value, for the decoder to use if
                    // index 0 appears again.
                    list = input.decodeSerializableElement(descriptor, 0,
                        childSerializers[0] as KSerializer<List<String>>, list)
                    bitMask = bitMask or 1
                }
                1 -> {
                    list2 = input.decodeSerializableElement(descriptor, 1,
                        childSerializers[1] as KSerializer<List<String>>, list2)
                    bitMask = bitMask or 2
                }
                2 -> {
                    returnTotalCount = input.decodeBooleanElement(descriptor, 2)
                    bitMask = bitMask or 4
                }
                3 -> {
                    sortField = input.decodeStringElement(descriptor, 3)
                    bitMask = bitMask or 8
                }
                4 -> {
                    sortDirection = input.decodeStringElement(descriptor, 4)
                    bitMask = bitMask or 16
                }
                5 -> {
                    skip = input.decodeIntElement(descriptor, 5)
                    bitMask = bitMask or 32
                }
                6 -> {
                    take = input.decodeIntElement(descriptor, 6)
                    bitMask = bitMask or 64
                }
                7 -> {
                    // skipPast may be null in the input, which matches the nullable serializer at
                    // index 7 in childSerializers.
                    skipPast = input.decodeNullableSerializableElement(descriptor, 7,
                        RequestSkipPastSerializer,
                        skipPast
                    )
                    bitMask = bitMask or 128
                }
                8 -> {
                    companyIdentifier = input.decodeStringElement(descriptor, 8)
                    bitMask = bitMask or 256
                }
                9 -> {
                    location = input.decodeStringElement(descriptor, 9)
                    bitMask = bitMask or 512
                }
                10 -> {
                    userGuid = input.decodeStringElement(descriptor, 10)
                    bitMask = bitMask or 1024
                }

                else -> throw UnknownFieldException(index)
            }
        }

        // endStructure runs before any object is built, so a decoding error leaves no partly
        // filled request.
        input.endStructure(descriptor)
        // Inherited values go through the bit-mask constructor unchanged, including 0, false or
        // null for elements that were never seen.
        val serializableType =
            PointsHistoryRequest(
                bitMask,
                list,
                list2,
                returnTotalCount,
                sortField,
                sortDirection,
                skip,
                take,
                skipPast
            )
                .apply {

                    // Bits 256, 512 and 1024 are 1 shl 8, 9 and 10. Input with only skip and
                    // userGuid gives bitMask 32 or 1024 = 1056, so companyIdentifier becomes "",
                    // location becomes "US" and userGuid keeps the decoded string.
                    this.companyIdentifier = if ((bitMask and 256) == 0) "" else companyIdentifier!!

                    this.location = if ((bitMask and 512) == 0) "US" else location!!

                    this.userGuid = if ((bitMask and 1024) == 0) "" else userGuid!!

                }
        return serializableType
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The !! relies on entries 0 and 1 of the companion array being non-null; the other nine
        // serializers are chosen here.
        val listSerializer: KSerializer<*> = PointsHistoryRequest.childSerializers[0]!!
        val listSerializer2: KSerializer<*> = PointsHistoryRequest.childSerializers[1]!!
        // Index 7 uses RequestSkipPastSerializer made nullable, in step with the
        // nullable decode at index 7.
        val nullable: KSerializer<*> = RequestSkipPastSerializer.nullable
        val intSerializer = IntSerializer

        val booleanSerializer = BooleanSerializer
        val stringSerializer = StringSerializer
        return arrayOf<KSerializer<*>>(
            listSerializer,
            listSerializer2,
            booleanSerializer,
            stringSerializer,
            stringSerializer,
            intSerializer,
            intSerializer,
            nullable,
            stringSerializer,
            stringSerializer,
            stringSerializer
        )
    }

}
