/*
 * Reads and writes UserAccessSendCodeRequest, in which only emailAddress is required. While
 * decoding, a bitmask records which elements arrived. That mask lets the code reject input without
 * emailAddress and put the client id default back when clientId is absent. Encoding always writes
 * emailAddress and writes the other two elements only when they differ from their defaults or the
 * format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.users.requests

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@Serializer(forClass = UserAccessSendCodeRequest::class)
object UserAccessSendCodeRequestSerializer : GeneratedSerializer<UserAccessSendCodeRequest> {
    /**
     * clientId starts as "" here, unlike its class default. The seenMarker check below restores
     * the real default, so the "" never reaches the result.
     */
    override fun deserialize(decoder: Decoder): UserAccessSendCodeRequest {
        var clientId = ""
        var emailAddress = ""
        var minimumCodeLength: Int?=null
        // Each bit records one element index: 0x1 is clientId, 0x2 is emailAddress and 0x4 is
        // minimumCodeLength.
        var seenMarker = 0
        val inp = decoder.beginStructure(descriptor)
        loop@ while (true) {
            when (val i = inp.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    clientId = inp.decodeStringElement(descriptor, i)
                    seenMarker = seenMarker or 0x1
                }
                1 -> {
                    emailAddress = inp.decodeStringElement(descriptor, i)
                    seenMarker = seenMarker or 0x2
                }
                2 -> {
                    minimumCodeLength = inp.decodeNullableSerializableElement(descriptor, i, Int.serializer())
                    seenMarker=seenMarker or 0x4
                }
                else -> throw UnknownFieldException(i)
            }
        }
        inp.endStructure(descriptor)
        // emailAddress (bit 0x2) must be present
        if ((seenMarker and 0x2) != 0x2) {
            // Example: a payload holding only clientId leaves seenMarker at 0x1, and 0x1 and 0x2
            // is 0, so decoding fails with a missing-field error for emailAddress.
            throwMissingFieldException(seenMarker, 0x2, descriptor)
        }
        // Example: a payload holding only emailAddress gives seenMarker 0x2, so clientId falls
        // back to the fixed default string and minimumCodeLength stays null.
        return UserAccessSendCodeRequest(
            clientId = if ((seenMarker and 0x1) == 0) "Mobile-Android" else clientId,
            emailAddress = emailAddress,
            minimumCodeLength = minimumCodeLength
        )

    }

    override fun serialize(encoder: Encoder, obj: UserAccessSendCodeRequest) {
        val output = encoder.beginStructure(descriptor)
        if (output.shouldEncodeElementDefault(descriptor, 0) || obj.clientId != "Mobile-Android")
            output.encodeStringElement(descriptor, 0, obj.clientId)
        // emailAddress has no default, so it is written unconditionally.
        output.encodeStringElement(descriptor, 1, obj.emailAddress)
        // A null minimumCodeLength is the default and is omitted unless the format asks for
        // defaults.
        if (output.shouldEncodeElementDefault(descriptor, 2) || obj.minimumCodeLength != null)
            output.encodeNullableSerializableElement(descriptor, 2,Int.serializer(), obj.minimumCodeLength)

        output.endStructure(descriptor)
    }

    /**
     * The index order of these elements must match the when branches and childSerializers.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.galneto.recognition360.http.requests.users.UserAccessSendCodeRequest",
            this,
            3
        ).apply {
            addElement("clientId", true)
            // false marks emailAddress as required, in line with the seenMarker check in
            // deserialize.
            addElement("emailAddress", false)
            addElement("minimumCodeLength", true)
        }

    /**
     * The serializers follow index order, and the nullable Int serializer goes with
     * minimumCodeLength.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer(),
            Int.serializer().nullable
        )
    }
}
