/*
 * Converts FindUserQuery to and from any kotlinx.serialization format by walking a 24-element
 * descriptor in a fixed index order. serialize writes an element only when the format wants
 * defaults or the value is not at its default. deserialize accepts elements in whatever order the
 * decoder reports them and records which ones it saw in a bitmask. It then builds a default
 * instance and copies in the values it saw. The descriptor order, the FindUserQuery property
 * order, FindUserQuery.SERIALIZERS and childSerializers all share one index scheme, so adding or
 * moving a property means changing all four together.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.users.requests

import app.model.DateRange
import app.model.DateRangeSerializer
import app.user.UserCustomField
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * As a singleton object it holds no per-call state; all working state in serialize and deserialize
 * is local. GeneratedSerializer adds childSerializers and typeParametersSerializers, which formats
 * can use to inspect the structure without a value.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object FindUserQuerySerializer : GeneratedSerializer<FindUserQuery> {
        /**
         * The third constructor argument, 24, must equal the number of addElement calls. The
         * serial name is a fixed string that does not depend on the Kotlin package of
         * FindUserQuery, so moving the class leaves the name unchanged.
         */
        override val descriptor: SerialDescriptor =
                PluginGeneratedSerialDescriptor("com.galneto.recognition360.http.requests.users.FindUserQuery", this, 24).apply {
                    // The position of each addElement call sets the element index used in
                    // serialize, deserialize and childSerializers. The true argument marks the
                    // element optional, so input may leave it out; this one is index 0.
                    addElement("skipValidation", true)
                    addElement("userGuids", true)
                    addElement("orgUnitGuids", true)
                    addElement("excludeUserGuids", true)
                    addElement("excludeOrgGuids", true)
                    addElement("employeeIds", true)
                    addElement("userCodes", true)
                    addElement("userTypes", true)
                    addElement("roles", true)
                    // Index 9 is a nullable Boolean, so its SERIALIZERS slot is null and
                    // BooleanSerializer is used directly.
                    addElement("includeHiddenUsers", true)
                    addElement("followingUserGuids", true)
                    addElement("followingOrgGuids", true)
                    addElement("managedUserGuids", true)
                    addElement("managedOrgGuids", true)
                    addElement("jobTitles", true)
                    addElement("excludeJobTitles", true)
                    addElement("mustHaveHireDate", true)
                    // Index 17 is the only list of DateRange; its entry in SERIALIZERS wraps
                    // DateRangeSerializer.
                    addElement("birthdayDateRanges", true)
                    addElement("hireDateRange", true)
                    addElement("createdDateRange", true)
                    addElement("updatedDateRange", true)
                    addElement("deactivatedDateRange", true)
                    addElement("isManager", true)
                    // Index 23 is the last element; deserialize tracks it with bit 0x800000, which
                    // is 1 shl 23.
                    addElement("customFields", true)
                }

        /**
         * Opens one composite structure, tries each of the 24 elements in index order and closes
         * the structure. The output therefore lists fields in descriptor order, whatever order the
         * input had.
         */
        override fun serialize(encoder: Encoder, value: FindUserQuery) {
            val serialDesc = descriptor
            val output: CompositeEncoder = encoder.beginStructure(serialDesc)
            // Cached once so that each table lookup below does not go through
            // FindUserQuery.Companion again.
            val localCompanion = FindUserQuery.Companion
            // An element is written when it differs from its default or the format asks for defaults
            if (output.shouldEncodeElementDefault(serialDesc, 0) || value.skipValidation) {
                // skipValidation is a non-null Boolean, so the primitive boolean call is used.
                // With defaults turned off, false is omitted and only true is written.
                output.encodeBooleanElement(serialDesc, 0, value.skipValidation)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 1) || value.userGuids != null) {
                // Slot 1 holds a List<String> serializer and is never null, so the !! does not
                // throw. The nullable variant lets a null userGuids be written as null when the
                // format asks for defaults.
                output.encodeNullableSerializableElement(serialDesc, 1, localCompanion.SERIALIZERS[1]!!, value.userGuids)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 2) || value.orgUnitGuids != null) {
                output.encodeNullableSerializableElement(serialDesc, 2, localCompanion.SERIALIZERS[2]!!, value.orgUnitGuids)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 3) || value.excludeUserGuids != null) {
                output.encodeNullableSerializableElement(serialDesc, 3, localCompanion.SERIALIZERS[3]!!, value.excludeUserGuids)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 4) || value.excludeOrgGuids != null) {
                output.encodeNullableSerializableElement(serialDesc, 4, localCompanion.SERIALIZERS[4]!!, value.excludeOrgGuids)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 5) || value.employeeIds != null) {
                output.encodeNullableSerializableElement(serialDesc, 5, localCompanion.SERIALIZERS[5]!!, value.employeeIds)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 6) || value.userCodes != null) {
                output.encodeNullableSerializableElement(serialDesc, 6, localCompanion.SERIALIZERS[6]!!, value.userCodes)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 7) || value.userTypes != null) {
                output.encodeNullableSerializableElement(serialDesc, 7, localCompanion.SERIALIZERS[7]!!, value.userTypes)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 8) || value.roles != null) {
                output.encodeNullableSerializableElement(serialDesc, 8, localCompanion.SERIALIZERS[8]!!, value.roles)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 9) || value.includeHiddenUsers != null) {
                // The SERIALIZERS slot for index 9 is null, so BooleanSerializer is named directly
                // and no cast is needed.
                output.encodeNullableSerializableElement(serialDesc, 9, BooleanSerializer, value.includeHiddenUsers)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 10) || value.followingUserGuids != null) {
                output.encodeNullableSerializableElement(serialDesc, 10, localCompanion.SERIALIZERS[10]!!, value.followingUserGuids)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 11) || value.followingOrgGuids != null) {
                output.encodeNullableSerializableElement(serialDesc, 11, localCompanion.SERIALIZERS[11]!!, value.followingOrgGuids)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 12) || value.managedUserGuids != null) {
                output.encodeNullableSerializableElement(serialDesc, 12, localCompanion.SERIALIZERS[12]!!, value.managedUserGuids)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 13) || value.managedOrgGuids != null) {
                output.encodeNullableSerializableElement(serialDesc, 13, localCompanion.SERIALIZERS[13]!!, value.managedOrgGuids)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 14) || value.jobTitles != null) {
                output.encodeNullableSerializableElement(serialDesc, 14, localCompanion.SERIALIZERS[14]!!, value.jobTitles)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 15) || value.excludeJobTitles != null) {
                output.encodeNullableSerializableElement(serialDesc, 15, localCompanion.SERIALIZERS[15]!!, value.excludeJobTitles)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 16) || value.mustHaveHireDate != null) {
                // mustHaveHireDate follows the same pattern as index 9. A false value still counts
                // as non-default here, because the default is null and not false.
                output.encodeNullableSerializableElement(serialDesc, 16, BooleanSerializer, value.mustHaveHireDate)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 17) || value.birthdayDateRanges != null) {
                // Index 17 uses the table entry, which serializes each DateRange through
                // DateRangeSerializer.
                output.encodeNullableSerializableElement(serialDesc, 17, localCompanion.SERIALIZERS[17]!!, value.birthdayDateRanges)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 18) || value.hireDateRange != null) {
                // Indices 18 to 21 are single DateRange values and use DateRangeSerializer
                // directly.
                output.encodeNullableSerializableElement(serialDesc, 18, DateRangeSerializer, value.hireDateRange)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 19) || value.createdDateRange != null) {
                output.encodeNullableSerializableElement(serialDesc, 19, DateRangeSerializer, value.createdDateRange)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 20) || value.updatedDateRange != null) {
                output.encodeNullableSerializableElement(serialDesc, 20, DateRangeSerializer, value.updatedDateRange)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 21) || value.deactivatedDateRange != null) {
                output.encodeNullableSerializableElement(serialDesc, 21, DateRangeSerializer, value.deactivatedDateRange)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 22) || value.isManager != null) {
                output.encodeNullableSerializableElement(serialDesc, 22, BooleanSerializer, value.isManager)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 23) || value.customFields != null) {
                // Index 23 serializes the customFields list through the table entry that wraps
                // UserCustomFieldSerializer.
                output.encodeNullableSerializableElement(serialDesc, 23, localCompanion.SERIALIZERS[23]!!, value.customFields)
            }
            // Closes the composite structure opened by beginStructure; formats rely on this call
            // to finish the object.
            output.endStructure(serialDesc)
        }

        /**
         * Decodes elements into typed locals, sets one bitmask bit per index seen, and only then
         * builds the object. For example, input holding only userGuids and isManager gives
         * bitMask0 = 0x2 or 0x400000 = 0x400002. Only those two properties are set from input, and
         * the rest stay at their defaults.
         */
        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): FindUserQuery {
            val serialDesc = descriptor
            val input: CompositeDecoder = decoder.beginStructure(serialDesc)
                    // This is the same companion table that serialize uses, so index n here refers
                    // to the same serializer that wrote element n.
                    val localCompanion = FindUserQuery.Companion
            // Each bit marks an element that was present in the input
            var bitMask0 = 0
            // local0 is a Boolean? even though the property is a non-null Boolean, so null can
            // mean the element was not seen.
            var local0: Boolean? = null
            var local1: List<String>? = null
            var local2: List<String>? = null
            var local3: List<String>? = null
            var local4: List<String>? = null
            var local5: List<String>? = null
            var local6: List<String>? = null
            var local7: List<String>? = null
            var local8: List<String>? = null
            var local9: Boolean? = null
            var local10: List<String>? = null
            var local11: List<String>? = null
            var local12: List<String>? = null
            var local13: List<String>? = null
            var local14: List<String>? = null
            var local15: List<String>? = null
            var local16: Boolean? = null
            var local17: List<DateRange>? = null
            var local18: DateRange? = null
            var local19: DateRange? = null
            var local20: DateRange? = null
            var local21: DateRange? = null
            var local22: Boolean? = null
            var local23: List<UserCustomField>? = null
            // decodeElementIndex returns indices in the order the input supplies them, possibly
            // with repeats. DECODE_DONE ends the loop.
            loop@ while (true) {
                // Any index outside 0 to 23 falls to the else branch and throws
                // UnknownFieldException.
                when (val index = input.decodeElementIndex(serialDesc)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        // decodeBooleanElement returns a non-null Boolean, so local0 is non-null
                        // whenever bit 0x1 is set.
                        local0 = input.decodeBooleanElement(serialDesc, 0)
                        bitMask0 = bitMask0 or 0x1
                    }
                    1 -> {
                        // The current local1 is passed as the previous value, so a repeated
                        // element receives the earlier result, and the decoder decides whether to
                        // use it. The cast is needed because the table entries are typed
                        // KSerializer<Any>.
                        local1 = input.decodeNullableSerializableElement(serialDesc, 1, localCompanion.SERIALIZERS[1]!!, local1) as List<String>?
                        bitMask0 = bitMask0 or 0x2
                    }
                    2 -> {
                        local2 = input.decodeNullableSerializableElement(serialDesc, 2, localCompanion.SERIALIZERS[2]!!, local2) as List<String>?
                        bitMask0 = bitMask0 or 0x4
                    }
                    3 -> {
                        local3 = input.decodeNullableSerializableElement(serialDesc, 3, localCompanion.SERIALIZERS[3]!!, local3) as List<String>?
                        bitMask0 = bitMask0 or 0x8
                    }
                    4 -> {
                        local4 = input.decodeNullableSerializableElement(serialDesc, 4, localCompanion.SERIALIZERS[4]!!, local4) as List<String>?
                        bitMask0 = bitMask0 or 0x10
                    }
                    5 -> {
                        local5 = input.decodeNullableSerializableElement(serialDesc, 5, localCompanion.SERIALIZERS[5]!!, local5) as List<String>?
                        bitMask0 = bitMask0 or 0x20
                    }
                    6 -> {
                        local6 = input.decodeNullableSerializableElement(serialDesc, 6, localCompanion.SERIALIZERS[6]!!, local6) as List<String>?
                        bitMask0 = bitMask0 or 0x40
                    }
                    7 -> {
                        local7 = input.decodeNullableSerializableElement(serialDesc, 7, localCompanion.SERIALIZERS[7]!!, local7) as List<String>?
                        bitMask0 = bitMask0 or 0x80
                    }
                    8 -> {
                        local8 = input.decodeNullableSerializableElement(serialDesc, 8, localCompanion.SERIALIZERS[8]!!, local8) as List<String>?
                        bitMask0 = bitMask0 or 0x100
                    }
                    9 -> {
                        // BooleanSerializer is already typed, so no cast is needed for indices 9,
                        // 16 and 22.
                        local9 = input.decodeNullableSerializableElement(serialDesc, 9, BooleanSerializer, local9)
                        bitMask0 = bitMask0 or 0x200
                    }
                    10 -> {
                        local10 = input.decodeNullableSerializableElement(serialDesc, 10, localCompanion.SERIALIZERS[10]!!, local10) as List<String>?
                        bitMask0 = bitMask0 or 0x400
                    }
                    11 -> {
                        local11 = input.decodeNullableSerializableElement(serialDesc, 11, localCompanion.SERIALIZERS[11]!!, local11) as List<String>?
                        bitMask0 = bitMask0 or 0x800
                    }
                    12 -> {
                        local12 = input.decodeNullableSerializableElement(serialDesc, 12, localCompanion.SERIALIZERS[12]!!, local12) as List<String>?
                        bitMask0 = bitMask0 or 0x1000
                    }
                    13 -> {
                        local13 = input.decodeNullableSerializableElement(serialDesc, 13, localCompanion.SERIALIZERS[13]!!, local13) as List<String>?
                        bitMask0 = bitMask0 or 0x2000
                    }
                    14 -> {
                        local14 = input.decodeNullableSerializableElement(serialDesc, 14, localCompanion.SERIALIZERS[14]!!, local14) as List<String>?
                        bitMask0 = bitMask0 or 0x4000
                    }
                    15 -> {
                        local15 = input.decodeNullableSerializableElement(serialDesc, 15, localCompanion.SERIALIZERS[15]!!, local15) as List<String>?
                        bitMask0 = bitMask0 or 0x8000
                    }
                    16 -> {
                        local16 = input.decodeNullableSerializableElement(serialDesc, 16, BooleanSerializer, local16)
                        bitMask0 = bitMask0 or 0x10000
                    }
                    17 -> {
                        // The cast restores List<DateRange> from the Any-typed table entry for
                        // index 17.
                        local17 = input.decodeNullableSerializableElement(serialDesc, 17, localCompanion.SERIALIZERS[17]!!, local17) as List<DateRange>?
                        bitMask0 = bitMask0 or 0x20000
                    }
                    18 -> {
                        // A DateRange element that is present but null still sets its bit; the
                        // property then receives that null.
                        local18 = input.decodeNullableSerializableElement(serialDesc, 18, DateRangeSerializer, local18)
                        bitMask0 = bitMask0 or 0x40000
                    }
                    19 -> {
                        local19 = input.decodeNullableSerializableElement(serialDesc, 19, DateRangeSerializer, local19)
                        bitMask0 = bitMask0 or 0x80000
                    }
                    20 -> {
                        local20 = input.decodeNullableSerializableElement(serialDesc, 20, DateRangeSerializer, local20)
                        bitMask0 = bitMask0 or 0x100000
                    }
                    21 -> {
                        local21 = input.decodeNullableSerializableElement(serialDesc, 21, DateRangeSerializer, local21)
                        bitMask0 = bitMask0 or 0x200000
                    }
                    22 -> {
                        local22 = input.decodeNullableSerializableElement(serialDesc, 22, BooleanSerializer, local22)
                        bitMask0 = bitMask0 or 0x400000
                    }
                    23 -> {
                        // The cast restores List<UserCustomField> from the table entry for index
                        // 23.
                        local23 = input.decodeNullableSerializableElement(serialDesc, 23, localCompanion.SERIALIZERS[23]!!, local23) as List<UserCustomField>?
                        bitMask0 = bitMask0 or 0x800000
                    }
                    else -> throw UnknownFieldException(index)
                }
            }

            // Ends the composite read before construction, so the format can finish or check the
            // structure first.
            input.endStructure(serialDesc)
            // Starts from the no-argument constructor, so every property begins at its declared
            // default and is then overwritten from the locals.
            return FindUserQuery().apply{
                // skipValidation is assigned only when bit 0x1 is set; otherwise it keeps the
                // default false. The !! holds because local0 is set in the same branch that sets
                // the bit.
                if (bitMask0 and 0x1 != 0)
                    skipValidation = local0!!
                // A missing element and an explicit null both end as null, which matches the
                // declared default, so an absent key cannot be told apart from a null one
                // afterwards.
                userGuids = if (bitMask0 and 0x2 == 0) null else local1
                orgUnitGuids = if (bitMask0 and 0x4 == 0) null else local2
                excludeUserGuids = if (bitMask0 and 0x8 == 0) null else local3
                excludeOrgGuids = if (bitMask0 and 0x10 == 0) null else local4
                employeeIds = if (bitMask0 and 0x20 == 0) null else local5
                userCodes = if (bitMask0 and 0x40 == 0) null else local6
                userTypes = if (bitMask0 and 0x80 == 0) null else local7
                roles = if (bitMask0 and 0x100 == 0) null else local8
                // The Boolean? properties also fall back to null when absent, not to false.
                includeHiddenUsers = if (bitMask0 and 0x200 == 0) null else local9
                followingUserGuids = if (bitMask0 and 0x400 == 0) null else local10
                followingOrgGuids = if (bitMask0 and 0x800 == 0) null else local11
                managedUserGuids = if (bitMask0 and 0x1000 == 0) null else local12
                managedOrgGuids = if (bitMask0 and 0x2000 == 0) null else local13
                jobTitles = if (bitMask0 and 0x4000 == 0) null else local14
                excludeJobTitles = if (bitMask0 and 0x8000 == 0) null else local15
                mustHaveHireDate = if (bitMask0 and 0x10000 == 0) null else local16
                birthdayDateRanges = if (bitMask0 and 0x20000 == 0) null else local17
                // The DateRange properties use the bits from 0x40000 to 0x200000, in the same
                // index order as the descriptor.
                hireDateRange = if (bitMask0 and 0x40000 == 0) null else local18
                createdDateRange = if (bitMask0 and 0x80000 == 0) null else local19
                updatedDateRange = if (bitMask0 and 0x100000 == 0) null else local20
                deactivatedDateRange = if (bitMask0 and 0x200000 == 0) null else local21
                isManager = if (bitMask0 and 0x400000 == 0) null else local22
                // 0x800000 is bit 23, the highest bit used. All 24 flags fit in a single Int, so
                // one mask variable is enough.
                customFields = if (bitMask0 and 0x800000 == 0) null else local23
            }
        }

        /**
         * Returns one serializer for each element, in descriptor order. Index 0 is plain
         * BooleanSerializer because skipValidation cannot be null, while every other entry is
         * wrapped with nullable to match its property. The !! calls touch only the indices whose
         * table slots are filled.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            val localCompanion = FindUserQuery.Companion
            return arrayOf( 
                    BooleanSerializer,
                    localCompanion.SERIALIZERS[1]!!.nullable,
                    localCompanion.SERIALIZERS[2]!!.nullable,
                    localCompanion.SERIALIZERS[3]!!.nullable,
                    localCompanion.SERIALIZERS[4]!!.nullable,
                    localCompanion.SERIALIZERS[5]!!.nullable,
                    localCompanion.SERIALIZERS[6]!!.nullable,
                    localCompanion.SERIALIZERS[7]!!.nullable,
                    localCompanion.SERIALIZERS[8]!!.nullable,
                    BooleanSerializer.nullable,
                    localCompanion.SERIALIZERS[10]!!.nullable,
                    localCompanion.SERIALIZERS[11]!!.nullable,
                    localCompanion.SERIALIZERS[12]!!.nullable,
                    localCompanion.SERIALIZERS[13]!!.nullable,
                    localCompanion.SERIALIZERS[14]!!.nullable,
                    localCompanion.SERIALIZERS[15]!!.nullable,
                    BooleanSerializer.nullable,
                    localCompanion.SERIALIZERS[17]!!.nullable,
                    DateRangeSerializer.nullable,
                    DateRangeSerializer.nullable,
                    DateRangeSerializer.nullable,
                    DateRangeSerializer.nullable,
                    BooleanSerializer.nullable,
                    localCompanion.SERIALIZERS[23]!!.nullable
                    )
        }

        /**
         * FindUserQuery has no type parameters, so the array is empty.
         */
        override fun typeParametersSerializers(): Array<KSerializer<*>> {
            return EMPTY_SERIALIZER_ARRAY
        }
    }
