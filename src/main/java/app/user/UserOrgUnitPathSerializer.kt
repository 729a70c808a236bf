/*
 * Serializes UserOrgUnitPath as a list of path items plus two flags, all optional. The list
 * element uses the serializer stored in UserOrgUnitPath.serializers[0]. childSerializers,
 * serialize and deserialize all read that entry, so changing it changes all three. Defaults (empty
 * list, false, false) are omitted on output and restored on input when absent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.user

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object UserOrgUnitPathSerializer : GeneratedSerializer<UserOrgUnitPath> {
    override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.users.UserOrgUnitPath", this, 3).apply {
                addElement("orgUnits", true);
                addElement("isPrimary", true);
                addElement("isManager", true);
            }

    override fun childSerializers(): kotlin.Array<KSerializer<*>> {
        return arrayOf(
                UserOrgUnitPath.serializers[0]!!,
                Boolean.serializer(),
                Boolean.serializer()
        )
    }

    override fun serialize(encoder: Encoder, value: UserOrgUnitPath) {
        val output = encoder.beginStructure(descriptor);
        // Brings the companion into scope so that serializers resolves to
        // UserOrgUnitPath.serializers. The cast back to a list serializer is unchecked because the
        // array holds KSerializer<*>.
        with(UserOrgUnitPath) {
            // The comparison uses list equality, so any empty list is omitted when defaults are
            // skipped. On decode it comes back as a fresh emptyList().
            if (output.shouldEncodeElementDefault(descriptor, 0) || value.orgUnits != emptyList<UserOrgUnitPathItem>()) {
                output.encodeSerializableElement(descriptor, 0, serializers[0] as KSerializer<List<UserOrgUnitPathItem>>, value.orgUnits)
            }
            if (output.shouldEncodeElementDefault(descriptor, 1) || value.isPrimary != false) {
                output.encodeBooleanElement(descriptor, 1, value.isPrimary)
            }
            if (output.shouldEncodeElementDefault(descriptor, 2) || value.isManager != false) {
                output.encodeBooleanElement(descriptor, 2, value.isManager)
            }
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): UserOrgUnitPath {
        val input = decoder.beginStructure(descriptor);
        var bitField0 = 0;
        var local0: List<UserOrgUnitPathItem>? = null;
        var local1 = false;
        var local2 = false;
        loop@ while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop;
                0 -> {
                    // The earlier local is handed over as the previous value. It is null unless
                    // orgUnits already appeared earlier in the same input.
                    local0 = input.decodeSerializableElement(descriptor, 0, UserOrgUnitPath.serializers[0] as KSerializer<List<UserOrgUnitPathItem>>, local0);
                    bitField0 = bitField0 or (0x1);
                }
                1 -> {
                    bitField0 = bitField0 or (0x1 shl 1)
                    local1 = input.decodeBooleanElement(descriptor, 1);
                }
                2 -> {
                    local2 = input.decodeBooleanElement(descriptor, 2);
                    bitField0 = bitField0 or (0x1 shl 2)
                }
                else -> throw UnknownFieldException(index);
            }
        }
        input.endStructure(descriptor);
        val result = UserOrgUnitPath()

        // An absent orgUnits gives emptyList(). When bit 0 is set, local0 was assigned from the
        // list decoder first, so the assertion holds.
        result.orgUnits = if (((bitField0 and 0x1) == 0)) {
            emptyList()
        } else {
            local0!!
        }
        result.isPrimary = if (((bitField0 and (0x1 shl 1)) == 0)) {
            false
        } else {
            local1;
        }
        result.isManager = if (((bitField0 and (0x1 shl 2)) == 0)) {
            false
        } else {
            local2;
        }

        return result;
    }
}
