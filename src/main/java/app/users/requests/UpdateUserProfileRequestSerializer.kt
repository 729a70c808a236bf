/*
 * Reads and writes UpdateUserProfileRequest as a structure of 15 optional elements. The element
 * index ties the four members together: the descriptor gives each index its wire name,
 * childSerializers gives each index its serializer, and deserialize and serialize switch on the
 * same numbers. Decoding collects values into locals whose starting values match the class
 * defaults, then copies them onto a freshly constructed instance. Encoding compares each property
 * with a default instance and skips unchanged ones unless the format asks for defaults. Reordering
 * or inserting an element means updating all four members together.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.users.requests

import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.datetime.Instant
import app.user.RecipientAddress
import app.user.RecipientAddressSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * The opt-in and the file-level suppression let this object use the library's internal serializer
 * and descriptor types.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@Serializer(forClass = UpdateUserProfileRequest::class)
object UpdateUserProfileRequestSerializer : GeneratedSerializer<UpdateUserProfileRequest> {
    /**
     * The elements can arrive in any order, and each index sets one local. Any element that never
     * arrives keeps its starting value.
     */
    override fun deserialize(decoder: Decoder): UpdateUserProfileRequest {
        // These starting values must match the class defaults. For example, nickName starts as ""
        // rather than null, so a payload without nickName yields "", while an explicit null yields
        // null.
        var userGuid = ""
        var firstName = ""
        var nickName: String? = ""
        var lastName = ""
        var emailAddress = ""
        var employeeId = ""
        var userName = ""
        var birthday: Instant? = null
        var showBirthday = false
        var hireDate: Instant? = null
        var address: RecipientAddress? = null
        var title = ""
        var hiddenAccount = false
        var lockedAccount = false
        var managerGuids: List<String>? = emptyList()

        // beginStructure opens the composite that endStructure closes after the loop, and every
        // element read must happen between those two calls.
        val inp = decoder.beginStructure(descriptor)
        loop@ while (true) {
            // decodeElementIndex returns positions from the descriptor below, so 0 is userGuid and
            // 14 is managerGuids. It returns DECODE_DONE once no elements remain.
            when (val i = inp.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> userGuid = inp.decodeStringElement(descriptor, i)
                1 -> firstName = inp.decodeStringElement(descriptor, i)
                // nickName is nullable, so it is read through the nullable path, which accepts an
                // explicit null.
                2 -> nickName = inp.decodeNullableSerializableElement(descriptor, i, String.serializer())
                3 -> lastName = inp.decodeStringElement(descriptor, i)
                4 -> emailAddress = inp.decodeStringElement(descriptor, i)
                5 -> employeeId = inp.decodeStringElement(descriptor, i)
                6 -> userName = inp.decodeStringElement(descriptor, i)
                // birthday and hireDate are Instants in ISO-8601 text form, and either one may be
                // null.
                7 -> birthday = inp.decodeNullableSerializableElement(descriptor, i, InstantIso8601Serializer)
                8 -> showBirthday = inp.decodeBooleanElement(descriptor, i)
                9 -> hireDate = inp.decodeNullableSerializableElement(descriptor, i, InstantIso8601Serializer)
                // The address is delegated to RecipientAddressSerializer, and a null value is kept
                // as null.
                10 -> address =
                    inp.decodeNullableSerializableElement(descriptor, i, RecipientAddressSerializer)
                11 -> title = inp.decodeStringElement(descriptor, i)
                12 -> hiddenAccount = inp.decodeBooleanElement(descriptor, i)
                13 -> lockedAccount = inp.decodeBooleanElement(descriptor, i)
                // A null list in the payload gives null, while an absent key leaves the empty-list
                // default.
                14 -> managerGuids =
                    inp.decodeNullableSerializableElement(descriptor, i, ListSerializer(String.serializer()))

                else -> throw kotlinx.serialization.UnknownFieldException(i)
            }
        }
        inp.endStructure(descriptor)
        // Works only because every property is a var with a default: the object starts at its
        // defaults and then receives every decoded value, including the ones that were never
        // present.
        return UpdateUserProfileRequest().also {
            it.userGuid = userGuid
            it.firstName = firstName
            it.nickName = nickName
            it.lastName = lastName
            it.emailAddress = emailAddress
            it.employeeId = employeeId
            it.userName = userName
            it.birthday = birthday
            it.showBirthday = showBirthday
            it.hireDate = hireDate
            it.address = address
            it.title = title
            it.hiddenAccount = hiddenAccount
            it.lockedAccount = lockedAccount
            it.managerGuids = managerGuids
        }

    }

    /**
     * Writes each element in index order. An element is skipped only when it equals the default
     * instance's value and the format does not ask for defaults.
     */
    override fun serialize(encoder: Encoder, obj: UpdateUserProfileRequest) {
        val output = encoder.beginStructure(descriptor)
        // Elements still holding their default value are written only when the format asks for defaults.
        val default = UpdateUserProfileRequest()
        // Example: with defaults not requested, a request where only userGuid and firstName differ
        // from "" writes just those two elements.
        if (output.shouldEncodeElementDefault(descriptor, 0) || obj.userGuid != default.userGuid)
            output.encodeStringElement(descriptor, 0, obj.userGuid)
        if (output.shouldEncodeElementDefault(descriptor, 1) || obj.firstName != default.firstName)
            output.encodeStringElement(descriptor, 1, obj.firstName)
        // The default nickName is "", so a null nickName counts as changed and is written as an
        // explicit null.
        if (output.shouldEncodeElementDefault(descriptor, 2) || obj.nickName != default.nickName)
            output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), obj.nickName)
        if (output.shouldEncodeElementDefault(descriptor, 3) || obj.lastName != default.lastName)
            output.encodeStringElement(descriptor, 3, obj.lastName)
        if (output.shouldEncodeElementDefault(descriptor, 4) || obj.emailAddress != default.emailAddress)
            output.encodeStringElement(descriptor, 4, obj.emailAddress)
        if (output.shouldEncodeElementDefault(descriptor, 5) || obj.employeeId != default.employeeId)
            output.encodeStringElement(descriptor, 5, obj.employeeId)
        if (output.shouldEncodeElementDefault(descriptor, 6) || obj.userName != default.userName)
            output.encodeStringElement(descriptor, 6, obj.userName)
        if (output.shouldEncodeElementDefault(descriptor, 7) || obj.birthday != default.birthday)
            output.encodeNullableSerializableElement(descriptor, 7, InstantIso8601Serializer, obj.birthday)
        if (output.shouldEncodeElementDefault(descriptor, 8) || obj.showBirthday != default.showBirthday)
            output.encodeBooleanElement(descriptor, 8, obj.showBirthday)
        if (output.shouldEncodeElementDefault(descriptor, 9) || obj.hireDate != default.hireDate)
            output.encodeNullableSerializableElement(descriptor, 9, InstantIso8601Serializer, obj.hireDate)
        if (output.shouldEncodeElementDefault(descriptor, 10) || obj.address != default.address)
            output.encodeNullableSerializableElement(descriptor, 10, RecipientAddressSerializer, obj.address)
        if (output.shouldEncodeElementDefault(descriptor, 11) || obj.title != default.title)
            output.encodeStringElement(descriptor, 11, obj.title)
        if (output.shouldEncodeElementDefault(descriptor, 12) || obj.hiddenAccount != default.hiddenAccount)
            output.encodeBooleanElement(descriptor, 12, obj.hiddenAccount)
        if (output.shouldEncodeElementDefault(descriptor, 13) || obj.lockedAccount != default.lockedAccount)
            output.encodeBooleanElement(descriptor, 13, obj.lockedAccount)
        // The comparison is list equality against an empty list, so both a non-empty list and null
        // get written.
        if (output.shouldEncodeElementDefault(descriptor, 14) || obj.managerGuids != default.managerGuids)
            output.encodeNullableSerializableElement(
                descriptor,
                14,
                ListSerializer(String.serializer()),
                obj.managerGuids
            )
        // Closes the structure that beginStructure opened, after the last element.
        output.endStructure(descriptor)
    }

    /**
     * Declares 15 elements, and the count passed here must equal the number of addElement calls.
     * Each true flag marks the element optional, so the decoder accepts input that lacks it.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.galneto.recognition360.http.requests.users.UpdateUserProfileRequest",
            this,
            15
        ).apply {
            addElement("userGuid", true)
            addElement("firstName", true)
            addElement("nickName", true)
            addElement("lastName", true)
            addElement("emailAddress", true)
            addElement("employeeId", true)
            addElement("userName", true)
            addElement("birthday", true)
            addElement("showBirthday", true)
            addElement("hireDate", true)
            addElement("address", true)
            addElement("title", true)
            addElement("hiddenAccount", true)
            addElement("lockedAccount", true)
            addElement("managerGuids", true)
        }

    /**
     * One serializer per element in descriptor order. The nullable wrappers sit at exactly the
     * indices whose properties are nullable: 2, 7, 9, 10 and 14.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer().nullable,
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            InstantIso8601Serializer.nullable,
            Boolean.serializer(),
            InstantIso8601Serializer.nullable,
            RecipientAddressSerializer.nullable,
            String.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            ListSerializer(String.serializer()).nullable
        )
    }
}
