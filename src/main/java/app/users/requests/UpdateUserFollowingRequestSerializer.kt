/*
 * Hand-written kotlinx.serialization serializer for UpdateUserFollowingRequest with three optional
 * elements: userGuid at index 0 and the two guid lists at indexes 1 and 2, whose serializers come
 * from UpdateUserFollowingRequest.serializers. serialize omits elements equal to their defaults
 * unless the format requests defaults. deserialize starts from those same defaults in local
 * variables and passes the results to the constructor, because the properties are read-only.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.users.requests

import kotlin.jvm.internal.Intrinsics
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object UpdateUserFollowingRequestSerializer : GeneratedSerializer<UpdateUserFollowingRequest> {
    /**
     * The index order here must match the serializers array and childSerializers.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.galneto.recognition360.http.requests.users.UpdateUserFollowingRequest", this, 3).apply {
        addElement("userGuid", true)
        addElement("followingUsers", true)
        addElement("followingOrgUnits", true)
    }

    override fun serialize(encoder: Encoder, value: UpdateUserFollowingRequest) {
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        val saveLocalVars = UpdateUserFollowingRequest.serializers
        // userGuid is omitted only when it is the empty string, its default.
        if (output.shouldEncodeElementDefault(this.descriptor, 0) || !Intrinsics.areEqual(value.userGuid, "")) {
            output.encodeStringElement(this.descriptor, 0, value.userGuid)
        }
        // A null list is the default and is skipped; if defaults are forced, the nullable path
        // writes it as an explicit null.
        if (output.shouldEncodeElementDefault(this.descriptor,1) || !Intrinsics.areEqual(value.followingUsers, null)) {
            output.encodeNullableSerializableElement(this.descriptor, 1, saveLocalVars[1]!!, value.followingUsers)
        }
        if (output.shouldEncodeElementDefault(this.descriptor,2) || !Intrinsics.areEqual(value.followingOrgUnits, null)) {
            output.encodeNullableSerializableElement(this.descriptor, 2, saveLocalVars[2]!!, value.followingOrgUnits)
        }

        output.endStructure(this.descriptor)
    }

    /**
     * No bit mask is needed because the locals start at the constructor defaults, so an absent
     * element keeps its default. For example, input holding only userGuid gives null for both
     * lists. If userGuid appears twice, the later value wins because it is simply reassigned.
     */
    override fun deserialize(decoder: Decoder): UpdateUserFollowingRequest  {
        val serialDesc = this.descriptor
        val output: CompositeDecoder = decoder.beginStructure(serialDesc)
        val saveLocalVars = UpdateUserFollowingRequest.serializers
        var userGuid: String = ""
        var followingUsers: List<String>? = null
        var followingOrgUnits: List<String>? = null
        var loopThrough = true
        while (loopThrough) {
            val index = output.decodeElementIndex(this.descriptor)
            when(index) {
                -1 -> loopThrough = false
                0 -> userGuid = output.decodeStringElement(this.descriptor, 0)
                // An explicit null in the input decodes to null, the same as the default.
                1 -> followingUsers = output.decodeNullableSerializableElement(this.descriptor, 1, saveLocalVars[1]!!, followingUsers) as List<String>?
                2 -> followingOrgUnits = output.decodeNullableSerializableElement(this.descriptor, 2, saveLocalVars[2]!!, followingOrgUnits) as List<String>?
                else -> throw UnknownFieldException(index)
            }
        }
        output.endStructure(this.descriptor)
        return UpdateUserFollowingRequest(userGuid, followingUsers, followingOrgUnits)
    }

    /**
     * Both list serializers are wrapped as nullable to match the List<String>? properties, and the
     * order follows the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val saveLocalVars = UpdateUserFollowingRequest.serializers
        return arrayOf(
            StringSerializer,
            saveLocalVars[1]!!.nullable,
            saveLocalVars[2]!!.nullable
        )
    }

    /**
     * Empty because the request class declares no type parameters.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
