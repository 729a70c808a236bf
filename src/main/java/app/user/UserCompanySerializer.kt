/*
 * Converts UserCompany to and from kotlinx.serialization formats using a fourteen-element
 * descriptor. Indices 0 to 6 hold identity, ownership and timestamp fields. serialize hands those
 * to ServiceMongoIdentity.write, while deserialize reads them itself and passes them, with the
 * read mask, into a UserCompany constructor. Indices 7 to 13 are handled field by field, and the
 * list serializers for indices 8 and 9 are borrowed from UserCompany.childSerializers. Both
 * directions omit or restore defaults per field, and a bit mask in deserialize records which
 * indices were present.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.user

import app.model.ServiceMongoIdentity
import kotlinx.datetime.Instant
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.datetime.serializers.InstantIso8601Serializer

/**
 * [UserCompany] concrete serializer.
 */

@OptIn(InternalSerializationApi::class)
@Suppress("DuplicatedCode")
object UserCompanySerializer : GeneratedSerializer<UserCompany> {
    /**
     * Set once in init. Both serialize and deserialize address fields by index, so the order of
     * the addElement calls ties each index to its field.
     */
    override val descriptor: SerialDescriptor

    init {
        // Fourteen elements, all marked optional, so the input may omit any of them and
        // deserialize then supplies a default.
        descriptor = PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.users.UserCompany", this, 14).apply {
            addElement("mongoId", true)
            addElement("id", true)
            addElement("guid", true)
            addElement("companyIdentifier", true)
            addElement("location", true)
            addElement("dateCreated", true)
            addElement("dateUpdated", true)
            addElement("name", true)
            addElement("emailDomains", true)
            addElement("features", true)
            addElement("status", true)
            addElement("isActive", true)
            addElement("secret", true)
            addElement("version", true)
        }
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Only indices 8 and 9 come from UserCompany.childSerializers; the rest are listed here in
        // descriptor order. companyIdentifier, both timestamps and secret get nullable wrappers,
        // matching the nullable reads in deserialize.
        val baseChildren = UserCompany.childSerializers
        return arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer.nullable,
            StringSerializer,
            InstantIso8601Serializer.nullable,
            InstantIso8601Serializer.nullable,
            StringSerializer,
            baseChildren[8],
            baseChildren[9],
            StringSerializer,
            BooleanSerializer,
            StringSerializer.nullable,
            StringSerializer,
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    override fun serialize(encoder: Encoder, value: UserCompany) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        // This call runs inside the open structure and before index 7, so whatever it encodes
        // belongs to the same object. This method writes no element below index 7 on its own.
        ServiceMongoIdentity.write(value, output, serialDesc)
        if (output.shouldEncodeElementDefault(serialDesc, 7) || value.name != "") {
            output.encodeStringElement(serialDesc, 7, value.name)
        }
        // One empty list is the comparison default for both emailDomains and features. List
        // equality compares content, so any empty list counts as default and is skipped unless
        // defaults are requested.
        val const10 = emptyList<String>()
        if (output.shouldEncodeElementDefault(serialDesc, 8) || value.emailDomains != const10) {
            val const12 = UserCompany.childSerializers[8]
            output.encodeSerializableElement(serialDesc, 8, const12 as SerializationStrategy<Any?>, value.emailDomains)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 9) || value.features != const10) {
            val const12 = UserCompany.childSerializers[9]
            output.encodeSerializableElement(serialDesc, 9, const12 as SerializationStrategy<Any?>, value.features)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 10) || value.status != "Active") {
            output.encodeStringElement(serialDesc, 10, value.status)
        }
        // isActive defaults to true, so it is written only when false or when the format encodes
        // defaults.
        if (output.shouldEncodeElementDefault(serialDesc, 11) || !value.isActive) {
            output.encodeBooleanElement(serialDesc, 11, value.isActive)
        }
        // secret defaults to null. A non-null value is written through StringSerializer, and a
        // null is written only when the format asks for defaults.
        if (output.shouldEncodeElementDefault(serialDesc, 12) || value.secret != null) {
            output.encodeNullableSerializableElement(serialDesc, 12, StringSerializer, value.secret)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 13) || value.version != "") {
            output.encodeStringElement(serialDesc, 13, value.version)
        }
        output.endStructure(serialDesc)
    }

    @Suppress("DEPRECATION_ERROR")
    override fun deserialize(decoder: Decoder): UserCompany {
        val serialDesc = descriptor
        val connect = decoder.beginStructure(serialDesc)
        // Fetched once, so the list branches below decode with the same serializers that serialize
        // uses for indices 8 and 9.
        val baseChildren = UserCompany.childSerializers
        var condition = true
        var readAll = 0
        var mongoId: String? = null
        var id: String? = null
        var guid: String? = null
        var companyIdentifier: String? = null
        var location: String? = null
        var dateCreated: Instant? = null
        var dateUpdated: Instant? = null
        var name: String? = null
        var emailDomains: List<String>? = null
        var features: List<String?>? = null
        var status: String? = null
        // isActive is a primitive with no null marker, so only its bit in readAll decides whether
        // the decoded value or the default true is kept.
        var isActive = false
        var secret: String? = null
        var version: String? = null
        while (condition) {
            when (val index = connect.decodeElementIndex(serialDesc)) {
                CompositeDecoder.DECODE_DONE -> condition = false
                0 -> {
                    mongoId = connect.decodeStringElement(serialDesc, 0)
                    readAll = readAll or 0x00000001
                }
                1 -> {
                    id = connect.decodeStringElement(serialDesc, 1)
                    readAll = readAll or 0x00000002
                }
                2 -> {
                    guid = connect.decodeStringElement(serialDesc, 2)
                    readAll = readAll or 0x00000004
                }
                3 -> {
                    // Nullable reads pass the current value in as the previous one, so a repeated
                    // key reaches the decoder along with what was already read. The bit is set
                    // even when the decoded value is null.
                    companyIdentifier = connect.decodeNullableSerializableElement(serialDesc, 3, StringSerializer, companyIdentifier) as String?
                    readAll = readAll or 0x00000008
                }
                4 -> {
                    location = connect.decodeStringElement(serialDesc, 4)
                    readAll = readAll or 0x00000010
                }
                5 -> {
                    dateCreated = connect.decodeNullableSerializableElement(serialDesc, 5, InstantIso8601Serializer, dateCreated) as Instant?
                    readAll = readAll or 0x00000020
                }
                6 -> {
                    dateUpdated = connect.decodeNullableSerializableElement(serialDesc, 6, InstantIso8601Serializer, dateUpdated) as Instant?
                    readAll = readAll or 0x00000040
                }
                7 -> {
                    name = connect.decodeStringElement(serialDesc, 7)
                    readAll = readAll or 0x00000080
                }
                8 -> {
                    val inputSeri = baseChildren[8]
                    emailDomains = connect.decodeSerializableElement(serialDesc, 8, inputSeri as DeserializationStrategy<Any>, emailDomains) as List<String>?
                    readAll = readAll or 0x00000100
                }
                9 -> {
                    val featSeri = baseChildren[9]
                    features = connect.decodeSerializableElement(serialDesc, 9, featSeri as DeserializationStrategy<Any>, features) as List<String?>?
                    readAll = readAll or 0x00000200
                }
                10 -> {
                    status = connect.decodeStringElement(serialDesc, 10)
                    readAll = readAll or 0x00000400
                }
                11 -> {
                    isActive = connect.decodeBooleanElement(serialDesc, 11)
                    readAll = readAll or 0x00000800
                }
                12 -> {
                    secret = connect.decodeNullableSerializableElement(serialDesc, 12, StringSerializer, secret) as String?
                    readAll = readAll or 0x00001000
                }
                13 -> {
                    version = connect.decodeStringElement(serialDesc, 13)
                    readAll = readAll or 0x00002000
                }
                else -> throw UnknownFieldException(index)
            }
        }
        connect.endStructure(serialDesc)
        // The mask is passed together with the raw values for indices 0 to 6, which are still null
        // when unread. The remaining fields are then set from the same mask. Example: input
        // holding only name and isActive=false gives readAll 0x880, so name and isActive are
        // taken. emailDomains and features become empty lists, status becomes "Active", secret
        // stays null and version is empty.
        val entity = UserCompany(readAll, mongoId, id, guid, companyIdentifier, location, dateCreated, dateUpdated).apply {
            this.name = if (0x00000080 and readAll == 0) "" else name!!
            this.emailDomains = if (0x00000100 and readAll == 0) emptyList() else emailDomains!!
            this.features = if (0x00000200 and readAll == 0) emptyList() else features!!
            this.status = if (0x00000400 and readAll == 0) "Active" else status!!
            this.isActive = if (0x00000800 and readAll == 0) true else isActive
            this.secret = if (0x00001000 and readAll == 0) null else secret
            this.version = if (0x00002000 and readAll == 0) "" else version!!
        }
        return entity
    }
}
