/*
 * Converts GetUpcomingMilestonesRequest to and from kotlinx.serialization formats by hand, through
 * the library's internal serializer interface and descriptor, which the file-level suppression
 * makes reachable. Four optional elements are addressed by indexes 0 to 3 in the descriptor,
 * childSerializers, serialize and deserialize alike. The two date defaults are readings of the
 * system clock rather than constants, so the encode-side default checks and the decode-side
 * fallbacks each take a fresh reading whenever they run.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.http.requests

import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object GetUpcomingMilestonesRequestSerializer : GeneratedSerializer<GetUpcomingMilestonesRequest> {
    /**
     * Elements take indexes 0 to 3 in call order, and the count 4 must match the number of calls.
     * All four are optional, so input may omit any of them.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.example.app.http.requests.awards.GetUpcomingMilestonesRequest", this, 4).apply {
        addElement("startDate", true)
        addElement("endDate", true)
        addElement("limit", true)
        addElement("groupGuid", true)
    }

    /**
     * Both dates use the non-null ISO-8601 instant serializer because startDate and endDate cannot
     * be null; limit and groupGuid get nullable wrappers.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val limitSerializer = Int.serializer().nullable
        val groupGuidSerializer = String.serializer().nullable
        return arrayOf<KSerializer<*>>(
            InstantIso8601Serializer,
            InstantIso8601Serializer,
            limitSerializer,
            groupGuidSerializer
        )
    }

    override fun serialize(encoder: Encoder, value: GetUpcomingMilestonesRequest) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        // The comparison reads the clock again at encode time, so startDate is skipped only if it
        // equals that exact instant. An object built with the default a moment earlier can differ
        // from it and so be written. The endDate check likewise recomputes now plus one quarter in
        // UTC.
        if (output.shouldEncodeElementDefault(desc, 0) || value.startDate != Clock.System.now()) {
            output.encodeSerializableElement(desc, 0, InstantIso8601Serializer, value.startDate)
        }
        if (output.shouldEncodeElementDefault(desc, 1) || value.endDate != Clock.System.now().plus(DateTimeUnit.QUARTER, TimeZone.UTC)) {
            output.encodeSerializableElement(desc, 1, InstantIso8601Serializer, value.endDate)
        }
        if (output.shouldEncodeElementDefault(desc, 2) || value.limit != null) {
            output.encodeNullableSerializableElement(desc, 2, Int.serializer(), value.limit)
        }
        if (output.shouldEncodeElementDefault(desc, 3) || value.groupGuid != null) {
            output.encodeNullableSerializableElement(desc, 3, String.serializer(), value.groupGuid)
        }
        output.endStructure(desc)
    }

    /**
     * Loops on decodeElementIndex until it returns -1, storing each element in its local and
     * setting bit 1 shl index in seen.
     */
    override fun deserialize(decoder: Decoder): GetUpcomingMilestonesRequest {
        val desc: SerialDescriptor = descriptor
        val input = decoder.beginStructure(desc)
        var startDate: Instant? = null
        var endDate: Instant? = null
        var limit: Int? = null
        var groupGuid: String? = null
        // The bits are 1 for startDate, 2 for endDate, 4 for limit and 8 for groupGuid. Only 1 and
        // 2 are tested later, because limit and groupGuid default to null, which their locals
        // already hold.
        var seen = 0
        var readMore = true
        while (readMore) {
            val index = input.decodeElementIndex(desc)
            if (index == -1) {
                readMore = false
            } else if (index == 0) {
                startDate = input.decodeSerializableElement(
                    desc,
                    0,
                    InstantIso8601Serializer,
                    startDate
                )
                seen = seen or 1
            } else if (index == 1) {
                endDate = input.decodeSerializableElement(
                    desc,
                    1,
                    InstantIso8601Serializer,
                    endDate
                )
                seen = seen or 2
            } else if (index == 2) {
                limit = input.decodeNullableSerializableElement(
                    desc,
                    2,
                    Int.serializer(),
                    limit
                )
                seen = seen or 4
            } else if (index == 3) {
                groupGuid = input.decodeNullableSerializableElement(
                    desc,
                    3,
                    String.serializer(),
                    groupGuid
                )
                seen = seen or 8
            } else {
                // Any index other than -1 or 0 to 3 stops decoding with UnknownFieldException.
                throw UnknownFieldException(index)
            }
        }
        // Example: input with only limit 5 gives seen 4, so both dates come from clock readings
        // taken at this point of decoding, and endDate is three months after its own reading of
        // now.
        input.endStructure(desc)
        // Missing dates default to now and to one quarter from now.
        return GetUpcomingMilestonesRequest(
            if ((seen and 1) == 0) Clock.System.now() else startDate!!,
            if ((seen and 2) == 0) Clock.System.now().plus(DateTimeUnit.QUARTER, TimeZone.UTC) else endDate!!,
            limit,
            groupGuid
        )
    }
}
