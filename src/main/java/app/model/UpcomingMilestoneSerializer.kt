// The serializer is written out by hand and uses the library's plugin helpers, which are internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.model

import app.awards.AwardMilestoneConfig
import app.awards.AwardMilestoneConfigSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.StringSerializer

/**
 * Hand-written serializer for UpcomingMilestone, whose first four elements are the DataContext
 * ones. Serialize writes those through DataContext.write and then writes elements 4 to 9 itself.
 * Deserialize reads all ten in any order and fills missing ones with defaults. The profileImage
 * serializer is taken from UpcomingMilestone.fieldSerializers at index 6, and milestoneConfig uses
 * AwardMilestoneConfigSerializer.
 */
object UpcomingMilestoneSerializer : GeneratedSerializer<UpcomingMilestone> {
    override val descriptor: SerialDescriptor

    init {
        // Indices 0 to 3 must stay userGuid, companyIdentifier, location and language in that
        // order, because DataContext.write emits them by those indices against this descriptor.
        // Indices 4 to 9 are the milestone fields, and all of them are marked optional.
        val serialClassDesc = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.UpcomingMilestone", this, 10)
        serialClassDesc.addElement("userGuid", true)
        serialClassDesc.addElement("companyIdentifier", true)
        serialClassDesc.addElement("location", true)
        serialClassDesc.addElement("language", true)
        serialClassDesc.addElement("firstName", true)
        serialClassDesc.addElement("lastName", true)
        serialClassDesc.addElement("profileImage", true)
        serialClassDesc.addElement("hireDate", true)
        serialClassDesc.addElement("milestoneConfig", true)
        serialClassDesc.addElement("milestoneDate", true)
        descriptor = serialClassDesc
    }

    /**
     * Entries follow descriptor order. Index 6 wraps the fieldSerializers entry as nullable, and
     * milestoneConfig is the only non-string entry that is not nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer, StringSerializer, StringSerializer, StringSerializer.nullable,
            StringSerializer, StringSerializer, UpcomingMilestone.fieldSerializers[6]!!.nullable,
            StringSerializer, AwardMilestoneConfigSerializer, DateTimeSerializer.nullable
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray<KSerializer<*>>()
    }

    override fun serialize(encoder: Encoder, value: UpcomingMilestone) {
        val serialClassDesc = descriptor
        val output: CompositeEncoder = encoder.beginStructure(serialClassDesc)
        val self = value
        val serialDesc = serialClassDesc
        // Passing an UpcomingMilestone works because write takes a DataContext. It fills indices 0
        // to 3 before this method continues at index 4.
        DataContext.write(self, output, serialDesc)

        // firstName
        val shouldEncodeFirstName = output.shouldEncodeElementDefault(serialDesc, 4)
        // firstName, lastName and hireDate default to the empty string, so empty values are
        // written only when the format encodes defaults.
        val shouldEncodeFirstName2 = (self.firstName != "");
        if (shouldEncodeFirstName || shouldEncodeFirstName2) {
            output.encodeStringElement(serialDesc, 4, self.firstName)
        }
        // lastName
        val shouldEncodeLastName = output.shouldEncodeElementDefault(serialDesc, 5)
        val shouldEncodeLastName2 = (self.lastName != "");
        if (shouldEncodeLastName || shouldEncodeLastName2) {
            output.encodeStringElement(serialDesc, 5, self.lastName)
        }
        // profileImage
        val shouldEncodeProfileImage = output.shouldEncodeElementDefault(serialDesc, 6)
        // profileImage is nullable and is skipped when null unless defaults are encoded. Both
        // directions use the same fieldSerializers entry.
        val shouldEncodeProfileImage2 = (self.profileImage != null);
        if (shouldEncodeProfileImage || shouldEncodeProfileImage2) {
            output.encodeNullableSerializableElement(serialDesc, 6, UpcomingMilestone.fieldSerializers[6]!!, self.profileImage)
        }
        // hireDate
        val shouldEncodeHireDate = output.shouldEncodeElementDefault(serialDesc, 7)
        val shouldEncodeHireDate2 = (self.hireDate != "");
        if (shouldEncodeHireDate || shouldEncodeHireDate2) {
            output.encodeStringElement(serialDesc, 7, self.hireDate)
        }
        // milestoneConfig
        val shouldEncodeMilestoneConfig = output.shouldEncodeElementDefault(serialDesc, 8)
        // The default check builds a new AwardMilestoneConfig on every call and compares against
        // it with equals. A config equal to that default is left out unless defaults are encoded.
        val shouldEncodeMilestoneConfig2 = self.milestoneConfig !=  AwardMilestoneConfig();
        if (shouldEncodeMilestoneConfig || shouldEncodeMilestoneConfig2) {
            output.encodeSerializableElement(serialDesc, 8, AwardMilestoneConfigSerializer, self.milestoneConfig)
        }
        // milestoneDate
        val shouldEncodeMilestoneDate = output.shouldEncodeElementDefault(serialDesc, 9)
        // milestoneDate uses DateTimeSerializer and is skipped when null.
        val shouldEncodeMilestoneDate2 = (self.milestoneDate != null);
        if (shouldEncodeMilestoneDate || shouldEncodeMilestoneDate2) {
            output.encodeNullableSerializableElement(serialDesc, 9, DateTimeSerializer, self.milestoneDate)
        }
        output.endStructure(serialClassDesc)
    }

    /**
     * Decodes into ten typed locals whose starting values are the same defaults used when building
     * the result.
     */
    override fun deserialize(decoder: Decoder): UpcomingMilestone {
        val serialClassDesc = descriptor
        val input: CompositeDecoder = decoder.beginStructure(serialClassDesc)
        // seenMask0 needs ten bits here, from 0x1 for userGuid through 0x200 for milestoneDate,
        // which still fit in one Int.
        var seenMask0 = 0
        var local0 = ""
        var local1 = ""
        var local2 = ""
        var local3: String? = null
        var local4 = ""
        var local5 = ""
        var local6: List<String>? = null
        var local7 = ""
        // local8 starts as a default AwardMilestoneConfig and is passed back as the previous value
        // when element 8 is decoded.
        var local8: AwardMilestoneConfig = AwardMilestoneConfig()
        var local9: DateTime? = null
        var readAll = true

        while (readAll) {
            // Each iteration takes the next present index. -1 ends the loop, and any index outside
            // 0 to 9 throws UnknownFieldException.
            val i = input.decodeElementIndex(serialClassDesc)
            when (i) {
                -1 -> readAll = false
                0 -> {
                    local0 = input.decodeStringElement(serialClassDesc, 0)
                    seenMask0 = seenMask0 or 0x1
                }
                1 -> {
                    local1 = input.decodeStringElement(serialClassDesc, 1)
                    seenMask0 = seenMask0 or 0x2
                }
                2 -> {
                    local2 = input.decodeStringElement(serialClassDesc, 2)
                    seenMask0 = seenMask0 or 0x4
                }
                3 -> {
                    local3 = input.decodeNullableSerializableElement(serialClassDesc, 3, StringSerializer, local3)
                    seenMask0 = seenMask0 or 0x8
                }
                4 -> {
                    local4 = input.decodeStringElement(serialClassDesc, 4)
                    seenMask0 = seenMask0 or 0x10
                }
                5 -> {
                    local5 = input.decodeStringElement(serialClassDesc, 5)
                    seenMask0 = seenMask0 or 0x20
                }
                6 -> {
                    // An explicit null for index 6 still sets bit 0x40, so the result gets null
                    // just as if profileImage were absent.
                    local6 = input.decodeNullableSerializableElement(serialClassDesc, 6, UpcomingMilestone.fieldSerializers[6]!!, local6)
                    seenMask0 = seenMask0 or 0x40
                }
                7 -> {
                    local7 = input.decodeStringElement(serialClassDesc, 7)
                    seenMask0 = seenMask0 or 0x80
                }
                8 -> {
                    local8 = input.decodeSerializableElement(serialClassDesc, 8, AwardMilestoneConfigSerializer, local8)
                    seenMask0 = seenMask0 or 0x100
                }
                9 -> {
                    local9 = input.decodeNullableSerializableElement(serialClassDesc, 9, DateTimeSerializer, local9)
                    seenMask0 = seenMask0 or 0x200
                }
                else -> throw UnknownFieldException(i)
            }
        }

        // endStructure runs only after the loop has seen -1.
        input.endStructure(serialClassDesc)
        // Missing elements take the defaults, with location falling back to "US". For example, a
        // mask of 0x31 (userGuid, firstName and lastName present) gives an empty companyIdentifier
        // and hireDate, a null language, profileImage and milestoneDate, and a fresh
        // AwardMilestoneConfig().
        return UpcomingMilestone(
            if (((seenMask0 and 0x1) == 0)) "" else local0,
            if (((seenMask0 and 0x2) == 0)) "" else local1,
            if (((seenMask0 and 0x4) == 0)) "US" else local2,
            if (((seenMask0 and 0x8) == 0)) null else local3,
            if (((seenMask0 and 0x10) == 0)) "" else local4,
            if (((seenMask0 and 0x20) == 0)) "" else local5,
            if (((seenMask0 and 0x40) == 0)) null else local6,
            if (((seenMask0 and 0x80) == 0)) "" else local7,
            if (((seenMask0 and 0x100) == 0)) AwardMilestoneConfig() else local8,
            if (((seenMask0 and 0x200) == 0)) null else local9
        )
    }


}
