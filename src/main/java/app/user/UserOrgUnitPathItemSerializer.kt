/*
 * Serializes UserOrgUnitPathItem as five optional elements: three strings and two flags. serialize
 * leaves out each element that still has its default ("" or false), unless the format asks for
 * defaults. deserialize builds a default item and overwrites only the properties whose elements
 * were present, tracking presence with one bit per index. Both methods rely on the same defaults,
 * so an omitted element round-trips to the same value.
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
object UserOrgUnitPathItemSerializer : GeneratedSerializer<UserOrgUnitPathItem> {
    override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.users.UserOrgUnitPathItem", this, 5).apply {
                // All five elements are optional. This is what lets serialize omit defaulted
                // values and lets deserialize accept input that lacks them.
                addElement("guid", true);
                addElement("code", true);
                addElement("name", true);
                addElement("isPrimary", true);
                addElement("isManager", true);
            }

    override fun childSerializers(): kotlin.Array<KSerializer<*>> {
        return arrayOf(
                String.serializer(),
                String.serializer(),
                String.serializer(),
                Boolean.serializer(),
                Boolean.serializer()
        )
    }

    override fun serialize(encoder: Encoder, value: UserOrgUnitPathItem) {
        val output = encoder.beginStructure(descriptor);
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.guid != "") {
            output.encodeStringElement(descriptor, 0, value.guid)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.code != "") {
            output.encodeStringElement(descriptor, 1, value.code)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.name != "") {
            output.encodeStringElement(descriptor, 2, value.name)
        }
        // A false flag is skipped just like an empty string, so with defaults off only true flags
        // appear in the output.
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.isPrimary != false) {
            output.encodeBooleanElement(descriptor, 3, value.isPrimary)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.isManager != false) {
            output.encodeBooleanElement(descriptor, 4, value.isManager)
        }
        output.endStructure(descriptor);
    }

    override fun deserialize(decoder: Decoder): UserOrgUnitPathItem {
        val input = decoder.beginStructure(descriptor);
        var bitField0 = 0;
        var local0: String? = null;
        var local1: String? = null;
        var local2: String? = null;
        // The flags start as false rather than null, so they need no assertion later. The bit
        // check alone decides between the decoded value and the default.
        var local3 = false;
        var local4 = false;
        loop@ while (true) {
            // An index beyond 4 throws UnknownFieldException, and a repeated element overwrites
            // its earlier value.
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop;
                0 -> {
                    local0 = input.decodeStringElement(descriptor, 0);
                    bitField0 = bitField0 or (0x1);
                }
                1 -> {
                    local1 = input.decodeStringElement(descriptor, 1);
                    bitField0 = bitField0 or (0x1 shl 1)
                }
                2 -> {
                    local2 = input.decodeStringElement(descriptor, 2);
                    bitField0 = bitField0 or (0x1 shl 2)
                }
                3 -> {
                    local3 = input.decodeBooleanElement(descriptor, 3);
                    bitField0 = bitField0 or (0x1 shl 3)
                }
                4 -> {
                    // Setting the bit before the read gives the same outcome as setting it after,
                    // since a failing read throws out of the whole method.
                    bitField0 = bitField0 or (0x1 shl 4)
                    local4 = input.decodeBooleanElement(descriptor, 4);
                }
                else -> throw UnknownFieldException(index);
            }
        }
        input.endStructure(descriptor);
        // Example: input {"guid":"g1","isManager":true} sets bits 0 and 4, so bitField0 = 0x11.
        // That gives guid "g1", code and name "", isPrimary false and isManager true.
        val result = UserOrgUnitPathItem()
        result.guid = if (((bitField0 and (0x1)) == 0)) {
            ""
        } else {
            // This holds because bit 0 is set only after decodeStringElement has returned.
            local0!!;
        }
        result.code = if (((bitField0 and (0x1 shl 1)) == 0)) {
            ""
        } else {
            local1!!;
        }
        result.name = if (((bitField0 and (0x1 shl 2)) == 0)) {
            ""
        } else {
            local2!!;
        }
        result.isPrimary = if (((bitField0 and (0x1 shl 3)) == 0)) {
            false
        } else {
            local3;
        }
        result.isManager = if (((bitField0 and (0x1 shl 4)) == 0)) {
            false
        } else {
            local4;
        }
        return result;
    }
}
