/*
 * Converts UserMobileDevice to and from a structured encoding with fourteen optional elements.
 * serialize encodes only indices 7 to 13 itself; before that it calls ServiceMongoIdentity.write
 * with the same output and descriptor. deserialize collects all fourteen and passes the first
 * seven, together with the presence bit mask, to the UserMobileDevice constructor. It then sets
 * properties 7 to 13 directly. Each of those seven is skipped on output when it equals its default
 * and restored to that default on input when absent. Element indices, bit positions and the
 * childSerializers order all have to line up.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.user

import app.model.ServiceMongoIdentity
import kotlinx.datetime.Instant
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.datetime.serializers.InstantIso8601Serializer

@OptIn(InternalSerializationApi::class)
object UserMobileDeviceSerializer : GeneratedSerializer<UserMobileDevice> {
    override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.users.UserMobileDevice", this, 14).apply {
                // Every element is marked optional, so a missing element never fails decoding. For
                // 7 to 13 deserialize fills in defaults, while for 0 to 6 it passes nulls instead.
                addElement("mongoId", true);
                addElement("id", true);
                addElement("guid", true);
                addElement("companyIdentifier", true);
                addElement("location", true);
                addElement("dateCreated", true);
                addElement("dateUpdated", true);
                addElement("userGuid", true);
                addElement("pushNotificationId", true);
                addElement("deviceId", true);
                addElement("appId", true);
                addElement("deviceName", true);
                addElement("appVersion", true);
                addElement("operatingSystem", true);
            }

    /**
     * The order follows the descriptor indices. Index 3 is a nullable String, 5 and 6 are nullable
     * InstantIso8601Serializer, and all the others are non-null Strings.
     */
    override fun childSerializers(): kotlin.Array<KSerializer<*>> {
        return arrayOf(
                String.serializer(),
                String.serializer(),
                String.serializer(),
                String.serializer().nullable,
                String.serializer(),
                InstantIso8601Serializer.nullable,
                InstantIso8601Serializer.nullable,
                String.serializer(),
                String.serializer(),
                String.serializer(),
                String.serializer(),
                String.serializer(),
                String.serializer(),
                String.serializer()
        )
    }

    override fun serialize(encoder: Encoder, value: UserMobileDevice) {
        val output = encoder.beginStructure(descriptor);
        // This runs before the index 7 to 13 writes, so whatever it encodes comes first within the
        // same structure, which is still open at this point.
        ServiceMongoIdentity.write(value, output, descriptor)
        // Each element is written only when the format asks for defaults or the value differs from
        // its default. With defaults skipped, a userGuid of "" is left out entirely.
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.userGuid != "") {
            output.encodeStringElement(descriptor, 7, value.userGuid)
        }
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.pushNotificationId != "") {
            output.encodeStringElement(descriptor, 8, value.pushNotificationId)
        }
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.deviceId != "") {
            output.encodeStringElement(descriptor, 9, value.deviceId)
        }
        if (output.shouldEncodeElementDefault(descriptor, 10) || value.appId != "") {
            output.encodeStringElement(descriptor, 10, value.appId)
        }
        if (output.shouldEncodeElementDefault(descriptor, 11) || value.deviceName != "") {
            output.encodeStringElement(descriptor, 11, value.deviceName)
        }
        if (output.shouldEncodeElementDefault(descriptor, 12) || value.appVersion != "") {
            output.encodeStringElement(descriptor, 12, value.appVersion)
        }
        // The default here is "Android", not "", and it must match the fallback in deserialize. A
        // device whose operatingSystem is "Android" is omitted from the output and comes back as
        // "Android" only because of that fallback.
        if (output.shouldEncodeElementDefault(descriptor, 13) || value.operatingSystem != "Android") {
            output.encodeStringElement(descriptor, 13, value.operatingSystem)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): UserMobileDevice {
        val input = decoder.beginStructure(descriptor);
        // Bit n of this mask is set when element n was read, so fourteen bits are used. The locals
        // stay null for absent elements.
        var bitField0 = 0;
        var local0: String? = null;
        var local1: String? = null;
        var local2: String? = null;
        var local3: String? = null;
        var local4: String? = null;
        var local5: Instant? = null
        var local6: Instant? = null
        var local7: String? = null
        var local8: String? = null
        var local9: String? = null
        var local10: String? = null
        var local11: String? = null
        var local12: String? = null
        var local13: String? = null
        loop@ while (true) {
            // Elements may arrive in any order, and each branch overwrites its local, so a
            // repeated element keeps its last value. An index outside 0 to 13 throws
            // UnknownFieldException, and the loop ends only on DECODE_DONE.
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
                    // The current local is passed as the previous value. An explicit null in the
                    // input is kept as null rather than rejected.
                    local3 = input.decodeNullableSerializableElement(descriptor, 3, String.serializer(), local3);
                    bitField0 = bitField0 or (0x1 shl 3)
                }
                4 -> {
                    local4 = input.decodeStringElement(descriptor, 4);
                    bitField0 = bitField0 or (0x1 shl 4)
                }
                5 -> {
                    // Timestamps are read with the ISO-8601 instant serializer. They may end up
                    // null, either from an explicit null or because the element never appears.
                    local5 = input.decodeNullableSerializableElement(descriptor, 5, InstantIso8601Serializer, local5);
                    bitField0 = bitField0 or (0x1 shl 5)
                }
                6 -> {
                    local6 = input.decodeNullableSerializableElement(descriptor, 6, InstantIso8601Serializer, local6);
                    bitField0 = bitField0 or (0x1 shl 6)
                }
                7 -> {
                    local7 = input.decodeStringElement(descriptor, 7);
                    bitField0 = bitField0 or (0x1 shl 7)
                }
                8 -> {
                    local8 = input.decodeStringElement(descriptor, 8);
                    bitField0 = bitField0 or (0x1 shl 8)
                }
                9 -> {
                    local9 = input.decodeStringElement(descriptor, 9);
                    bitField0 = bitField0 or (0x1 shl 9)
                }
                10 -> {
                    local10 = input.decodeStringElement(descriptor, 10);
                    bitField0 = bitField0 or (0x1 shl 10)
                }
                11 -> {
                    local11 = input.decodeStringElement(descriptor, 11);
                    bitField0 = bitField0 or (0x1 shl 11)
                }
                12 -> {
                    local12 = input.decodeStringElement(descriptor, 12);
                    bitField0 = bitField0 or (0x1 shl 12)
                }
                13 -> {
                    local13 = input.decodeStringElement(descriptor, 13);
                    bitField0 = bitField0 or (0x1 shl 13)
                }
                else -> throw UnknownFieldException(index);
            }
        }
        input.endStructure(descriptor);
        // Only the first seven values go to the constructor, along with the full mask. Any of them
        // may still be null here when its element was absent.
        val result = UserMobileDevice(
                bitField0,
                local0,
                local1,
                local2,
                local3,
                local4,
                local5,
                local6
        )
        // Each remaining property takes its decoded value when its bit is set, otherwise its
        // default. For example, input without appId leaves bit 10 clear, so appId becomes "". The
        // assertions hold because each bit is set only after a non-null string was decoded.
        result.userGuid = if (((bitField0 and (0x1 shl 7)) == 0)) {
            ""
        } else {
            local7!!;
        }
        result.pushNotificationId = if (((bitField0 and (0x1 shl 8)) == 0)) {
            ""
        } else {
            local8!!;
        }
        result.deviceId = if (((bitField0 and (0x1 shl 9)) == 0)) {
            ""
        } else {
            local9!!;
        }
        result.appId = if (((bitField0 and (0x1 shl 10)) == 0)) {
            ""
        } else {
            local10!!;
        }
        result.deviceName = if (((bitField0 and (0x1 shl 11)) == 0)) {
            ""
        } else {
            local11!!;
        }
        result.appVersion = if (((bitField0 and (0x1 shl 12)) == 0)) {
            ""
        } else {
            local12!!;
        }
        // An absent operatingSystem becomes "Android", the same value serialize omits.
        result.operatingSystem = if (((bitField0 and (0x1 shl 13)) == 0)) {
            "Android"
        } else {
            local13!!;
        }

        return result;
    }
}
