/*
 * Reads and writes UserAccessTokenRequest as seven string elements whose wire names are
 * snake_case. Decoding fills locals that start at the values this object treats as defaults: a
 * fixed client id string for clientId and "" for the rest. It then passes all seven to the
 * constructor by name. Encoding writes an element only when its value differs from that same
 * default or the format asks for defaults. The descriptor order, the when branches, the serialize
 * calls and childSerializers all share one index numbering.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.users.requests

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@Serializer(forClass = UserAccessTokenRequest::class)
object UserAccessTokenRequestSerializer : GeneratedSerializer<UserAccessTokenRequest> {
    override fun deserialize(decoder: Decoder): UserAccessTokenRequest {
        // Starting clientId at the fixed string means a payload without client_id decodes to that
        // value. Every other absent element decodes to "".
        var clientId = "Mobile-Android"
        var grantType = ""
        var refreshToken = ""
        var username = ""
        var password = ""
        var code = ""
        var codeVerification = ""
        val inp = decoder.beginStructure(descriptor)
        loop@ while (true) {
            // The indices come from the descriptor's snake_case names, so a key such as grant_type
            // maps to 1. A key spelled grantType does not match any element.
            when (val i = inp.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> clientId = inp.decodeStringElement(descriptor, i)
                1 -> grantType = inp.decodeStringElement(descriptor, i)
                2 -> refreshToken = inp.decodeStringElement(descriptor, i)
                3 -> username = inp.decodeStringElement(descriptor, i)
                4 -> password = inp.decodeStringElement(descriptor, i)
                5 -> code = inp.decodeStringElement(descriptor, i)
                6 -> codeVerification = inp.decodeStringElement(descriptor, i)
                else -> throw UnknownFieldException(i)
            }
        }
        inp.endStructure(descriptor)
        // All seven values go to the constructor, including those still at their starting values.
        return UserAccessTokenRequest(
            clientId = clientId,
            grantType = grantType,
            refreshToken = refreshToken,
            username = username,
            password = password,
            code = code,
            codeVerification = codeVerification
        )

    }

    /**
     * Each element is compared with the same literal that deserialize starts from, so a round trip
     * keeps omitted values unchanged.
     */
    override fun serialize(encoder: Encoder, obj: UserAccessTokenRequest) {
        val output = encoder.beginStructure(descriptor)
        // clientId counts as default only when it equals the fixed string. Any other value, ""
        // included, is written.
        if (output.shouldEncodeElementDefault(descriptor, 0) || obj.clientId != "Mobile-Android")
            output.encodeStringElement(descriptor, 0, obj.clientId)
        // Example: with defaults not requested, a request that has only grantType and refreshToken
        // non-empty and clientId at its default writes just grant_type and refresh_token.
        if (output.shouldEncodeElementDefault(descriptor, 1) || obj.grantType != "")
            output.encodeStringElement(descriptor, 1, obj.grantType)
        if (output.shouldEncodeElementDefault(descriptor, 2) || obj.refreshToken != "")
            output.encodeStringElement(descriptor, 2, obj.refreshToken)
        if (output.shouldEncodeElementDefault(descriptor, 3) || obj.username != "")
            output.encodeStringElement(descriptor, 3, obj.username)
        if (output.shouldEncodeElementDefault(descriptor, 4) || obj.password != "")
            output.encodeStringElement(descriptor, 4, obj.password)
        if (output.shouldEncodeElementDefault(descriptor, 5) || obj.code != "")
            output.encodeStringElement(descriptor, 5, obj.code)
        if (output.shouldEncodeElementDefault(descriptor, 6) || obj.codeVerification != "")
            output.encodeStringElement(descriptor, 6, obj.codeVerification)

        // Closes the structure after the last optional element.
        output.endStructure(descriptor)
    }

    /**
     * The wire names differ from the property names: client_id, grant_type, refresh_token and
     * code_verification are snake_case. All seven are optional, so any subset may be missing.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.galneto.recognition360.http.requests.users.UserAccessTokenRequest",
            this,
            7
        ).apply {
            addElement("client_id", true)
            addElement("grant_type", true)
            addElement("refresh_token", true)
            addElement("username", true)
            addElement("password", true)
            addElement("code", true)
            addElement("code_verification", true)
        }

    /**
     * Seven string serializers, one per descriptor index and none nullable, since every element
     * here is a non-null String.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer()
        )
    }
}
