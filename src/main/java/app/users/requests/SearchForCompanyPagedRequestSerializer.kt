/*
 * Reads and writes SearchForCompanyPagedRequest through kotlinx.serialization as a structure of
 * ten optional elements, indexed 0 to 9 in the order the descriptor adds them. The two strings use
 * StringSerializer, and the four lists at indices 2 to 5 use serializers from
 * SearchForCompanyPagedRequest.fieldSerializers. sortBy and the Ints use primitive element calls.
 * serialize writes an element only when the encoder asks for defaults or the value differs from
 * the class default. deserialize records each arrived element as bit (1 shl index) in bitMask0,
 * then takes either the decoded value or the default. Adding or reordering an element means
 * updating the descriptor, both methods, the mask bits and childSerializers together.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.users.requests

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object SearchForCompanyPagedRequestSerializer : GeneratedSerializer<SearchForCompanyPagedRequest> {
    /**
     * Ten addElement calls fix the indices used below. Each element is marked optional, so any
     * subset may be absent from the input.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.galneto.recognition360.http.requests.users.SearchForCompanyPagedRequest", this, 10).apply {
        addElement("companyIdentifier", true)
        addElement("companyName", true)
        addElement("inStatuses", true)
        addElement("notInStatuses", true)
        addElement("locations", true)
        addElement("features", true)
        addElement("sortBy", true)
        addElement("sortDirection", true)
        addElement("skip", true)
        addElement("take", true)
    }

    override fun serialize(encoder: Encoder, obj: SearchForCompanyPagedRequest) {
        var elementOutput: CompositeEncoder
        var output: CompositeEncoder = encoder.beginStructure(descriptor)
        // Local alias of the companion array; only entries 2 to 5 are read, each cast to a list
        // serializer.
        val fieldSerializers: Array<KSerializer<out Any?>?> = SearchForCompanyPagedRequest.fieldSerializers
        // companyIdentifier and companyName default to null, so any non-null string, including an
        // empty one, is written. Nullable encoding lets a null go out when defaults are requested.
        if (output.shouldEncodeElementDefault(descriptor, 0) || obj.companyIdentifier != null) {
            elementOutput = output
            elementOutput.encodeNullableSerializableElement(descriptor, 0, StringSerializer, obj.companyIdentifier)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || obj.companyName != null) {
            elementOutput = output
            elementOutput.encodeNullableSerializableElement(descriptor, 1, StringSerializer, obj.companyName)
        }
        // The four list elements follow the same rule: a null list is skipped unless defaults are
        // requested, and any non-null list is written.
        if (output.shouldEncodeElementDefault(descriptor, 2) || obj.inStatuses != null) {
            elementOutput = output
            elementOutput.encodeNullableSerializableElement(descriptor, 2, fieldSerializers[2] as KSerializer<MutableList<String>>, obj.inStatuses)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || obj.notInStatuses != null) {
            elementOutput = output
            elementOutput.encodeNullableSerializableElement(descriptor, 3, fieldSerializers[3] as KSerializer<MutableList<String>>, obj.notInStatuses)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || obj.locations != null) {
            elementOutput = output
            elementOutput.encodeNullableSerializableElement(descriptor, 4, fieldSerializers[4] as KSerializer<MutableList<String>>, obj.locations)
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || obj.features != null) {
            elementOutput = output
            elementOutput.encodeNullableSerializableElement(descriptor, 5, fieldSerializers[5] as KSerializer<MutableList<String>>, obj.features)
        }
        // sortBy is written only when it differs from "Name" or defaults are requested. For
        // example, "Name" with a default-skipping encoder is left out and reads back as "Name".
        if (output.shouldEncodeElementDefault(descriptor, 6) || obj.sortBy != "Name") {
            output.encodeStringElement(descriptor, 6, obj.sortBy)
        }
        if (output.shouldEncodeElementDefault(descriptor, 7) || obj.sortDirection != 0) {
            output.encodeIntElement(descriptor, 7, obj.sortDirection)
        }
        if (output.shouldEncodeElementDefault(descriptor, 8) || obj.skip != 0) {
            output.encodeIntElement(descriptor, 8, obj.skip)
        }
        // take's default here is 0, so take 0 is omitted and an absent take decodes as 0.
        if (output.shouldEncodeElementDefault(descriptor, 9) || obj.take != 0) {
            output.encodeIntElement(descriptor, 9, obj.take)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): SearchForCompanyPagedRequest {
        var inStatusesSerializer: KSerializer<MutableList<String>>
        var notInStatusesSerializer: KSerializer<MutableList<String>>
        var locationsSerializer: KSerializer<MutableList<String>>
        var featuresSerializer: KSerializer<MutableList<String>>
        var input: CompositeDecoder = decoder.beginStructure(descriptor)
        // The four list serializers are looked up once, before the loop, and reused for every list
        // element read.
        inStatusesSerializer = SearchForCompanyPagedRequest.fieldSerializers[2] as KSerializer<MutableList<String>>
        notInStatusesSerializer = SearchForCompanyPagedRequest.fieldSerializers[3] as KSerializer<MutableList<String>>
        locationsSerializer = SearchForCompanyPagedRequest.fieldSerializers[4] as KSerializer<MutableList<String>>
        featuresSerializer = SearchForCompanyPagedRequest.fieldSerializers[5] as KSerializer<MutableList<String>>
        var loop: Boolean = true
        // Each bit marks an element that was present in the input.
        var bitMask0: Int = 0
        // These locals hold the latest decoded value per element. Below, each is replaced by its
        // default unless the matching bit is set.
        var companyIdentifier: String? = null
        var companyName: String? = null
        var inStatuses: MutableList<String>? = null
        var notInStatuses: MutableList<String>? = null
        var locations: MutableList<String>? = null
        var features: MutableList<String>? = null
        var sortBy: String? = null
        var sortDirection: Int = 0
        var skip: Int = 0
        var take: Int = 0
        // Elements may arrive in any order, and a repeated string or Int element overwrites the
        // earlier value. Any index outside 0 to 9, other than DECODE_DONE, throws
        // UnknownFieldException.
        loop@ while (loop) {
            val index: Int = input.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    // An explicit null still sets the bit, giving the same null as an absent
                    // element.
                    companyIdentifier = input.decodeNullableSerializableElement(descriptor, 0, StringSerializer, companyIdentifier)
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    companyName = input.decodeNullableSerializableElement(descriptor, 1, StringSerializer, companyName)
                    bitMask0 = bitMask0 or 2
                }
                2 -> {
                    // Each list read receives the list decoded so far for that element, or null
                    // the first time.
                    inStatuses = input.decodeNullableSerializableElement(descriptor, 2, inStatusesSerializer, inStatuses)
                    bitMask0 = bitMask0 or 4
                }
                3 -> {
                    notInStatuses = input.decodeNullableSerializableElement(descriptor, 3, notInStatusesSerializer, notInStatuses)
                    bitMask0 = bitMask0 or 8
                }
                4 -> {
                    locations = input.decodeNullableSerializableElement(descriptor, 4, locationsSerializer, locations)
                    bitMask0 = bitMask0 or 16
                }
                5 -> {
                    features = input.decodeNullableSerializableElement(descriptor, 5, featuresSerializer, features)
                    bitMask0 = bitMask0 or 32
                }
                6 -> {
                    // Bit 64 is set only after a string is stored, so sortBy!! below cannot fail.
                    sortBy = input.decodeStringElement(descriptor, 6)
                    bitMask0 = bitMask0 or 64
                }
                7 -> {
                    sortDirection = input.decodeIntElement(descriptor, 7)
                    // The bit doubles with each index: index 7 is 128, 8 is 256 and 9 is 512, so
                    // all ten flags fit in one Int.
                    bitMask0 = bitMask0 or 128
                }
                8 -> {
                    skip = input.decodeIntElement(descriptor, 8)
                    bitMask0 = bitMask0 or 256
                }
                9 -> {
                    take = input.decodeIntElement(descriptor, 9)
                    bitMask0 = bitMask0 or 512
                }
                CompositeDecoder.DECODE_DONE -> loop = false
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // The request starts from its defaults and is overwritten per element. For example, input
        // with companyName "X" and take 20 gives bitMask0 = 2 or 512 = 514, so companyName is "X",
        // take is 20, sortBy is "Name" and every other property keeps its default.
        val request: SearchForCompanyPagedRequest = SearchForCompanyPagedRequest()
        request.companyIdentifier = if (bitMask0 and 1 == 0) null else companyIdentifier
        request.companyName = if (bitMask0 and 2 == 0) null else companyName
        request.inStatuses = if (bitMask0 and 4 == 0) null else inStatuses
        request.notInStatuses = if (bitMask0 and 8 == 0) null else notInStatuses
        request.locations = if (bitMask0 and 16 == 0) null else locations
        request.features = if (bitMask0 and 32 == 0) null else features
        request.sortBy = if (bitMask0 and 64 == 0) "Name" else sortBy!!
        request.sortDirection = if (bitMask0 and 128 == 0) 0 else sortDirection
        request.skip = if (bitMask0 and 256 == 0) 0 else skip
        request.take = if (bitMask0 and 512 == 0) 0 else take
        return request
    }

    /**
     * Serializers in index order. Nullable wrappers mark the six nullable elements, while sortBy
     * and the three Ints stay non-nullable. The !! holds because fieldSerializers has non-null
     * entries at 2 through 5.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(StringSerializer.nullable, StringSerializer.nullable, (SearchForCompanyPagedRequest.fieldSerializers[2] as KSerializer<MutableList<String>>?)!!.nullable, (SearchForCompanyPagedRequest.fieldSerializers[3] as KSerializer<MutableList<String>>?)!!.nullable, (SearchForCompanyPagedRequest.fieldSerializers[4] as KSerializer<MutableList<String>>?)!!.nullable, (SearchForCompanyPagedRequest.fieldSerializers[5] as KSerializer<MutableList<String>>?)!!.nullable, StringSerializer, IntSerializer, IntSerializer, IntSerializer)

    /**
     * The class declares no type parameters, so the interface default is kept.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
}
