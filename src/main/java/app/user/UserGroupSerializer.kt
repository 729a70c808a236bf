/*
 * Converts Group to and from kotlinx.serialization formats using a fifteen-element descriptor.
 * Indices 0 to 6 carry identity, ownership and timestamp data. serialize passes those to
 * ServiceMongoIdentity.write, and deserialize reads them and hands them, with the read mask, to a
 * Group constructor. Indices 7 to 14 are the group's name, three query lists, the isDefault and
 * isWhiteList flags, and the features and tags lists. Their list serializers are taken from
 * Group.childSerializers and made nullable, and a bit mask in deserialize lets unread fields fall
 * back to defaults.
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
 * [Group] concrete serializer.
 */

@OptIn(InternalSerializationApi::class)
@Suppress("DuplicatedCode")
object UserGroupSerializer : GeneratedSerializer<Group> {
    /**
     * Built once in init. The order of the addElement calls fixes the index that every other
     * method uses for each field.
     */
    override val descriptor: SerialDescriptor

    init {
        // Fifteen elements, each marked optional, so any of them may be absent from the input.
        descriptor = PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.users.UserGroup", this, 15).apply {
            addElement("mongoId", true)
            addElement("id", true)
            addElement("guid", true)
            addElement("companyIdentifier", true)
            addElement("location", true)
            addElement("dateCreated", true)
            addElement("dateUpdated", true)
            addElement("name", true)
            addElement("visibleToQueries", true)
            addElement("filterQueries", true)
            addElement("adminQueries", true)
            addElement("isDefault", true)
            addElement("features", true)
            addElement("tags", true)
            addElement("isWhiteList", true)
        }
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Indices 8, 9, 10, 12 and 13 reuse Group's own list serializers, cast to KSerializer<Any>
        // so that nullable can be applied. The other entries are listed here in descriptor order.
        val baseChildren = Group.childSerializers
        return arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer.nullable,
            StringSerializer,
            InstantIso8601Serializer.nullable,
            InstantIso8601Serializer.nullable,
            StringSerializer,
            (baseChildren[8] as KSerializer<Any>).nullable,
            (baseChildren[9] as KSerializer<Any>).nullable,
            (baseChildren[10] as KSerializer<Any>).nullable,
            BooleanSerializer,
            (baseChildren[12] as KSerializer<Any>).nullable,
            (baseChildren[13] as KSerializer<Any>).nullable,
            BooleanSerializer,
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    override fun serialize(encoder: Encoder, value: Group) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        // This call runs inside the open structure and before index 7, so anything it encodes
        // belongs to this object. No element below index 7 is written anywhere else in this
        // method.
        ServiceMongoIdentity.write(value, output, serialDesc)
        if (output.shouldEncodeElementDefault(serialDesc, 7) || value.name != "") {
            output.encodeStringElement(serialDesc, 7, value.name)
        }
        // Fetched once and indexed per field, so each list is encoded with the same serializer
        // that childSerializers reports.
        val const10 = Group.childSerializers
        // The list fields default to null, so a list is written whenever it is non-null, including
        // an empty one. A null list is written only when the format asks for defaults.
        if (output.shouldEncodeElementDefault(serialDesc, 8) || value.visibleToQueries != null) {
            val const11 = const10[8]
            output.encodeNullableSerializableElement(serialDesc, 8, const11 as SerializationStrategy<Any?>, value.visibleToQueries)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 9) || value.filterQueries != null) {
            val const11 = const10[9]
            output.encodeNullableSerializableElement(serialDesc, 9, const11 as SerializationStrategy<Any?>, value.filterQueries)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 10) || value.adminQueries != null) {
            val const11 = const10[10]
            output.encodeNullableSerializableElement(serialDesc, 10, const11 as SerializationStrategy<Any?>, value.adminQueries)
        }
        // Both flags default to false, so each is written only when true or when defaults are
        // requested.
        if (output.shouldEncodeElementDefault(serialDesc, 11) || value.isDefault) {
            output.encodeBooleanElement(serialDesc, 11, value.isDefault)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 12) || value.features != null) {
            val const11 = const10[12]
            output.encodeNullableSerializableElement(serialDesc, 12, const11 as SerializationStrategy<Any?>, value.features)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 13) || value.tags != null) {
            val const11 = const10[13]
            output.encodeNullableSerializableElement(serialDesc, 13, const11 as SerializationStrategy<Any?>, value.tags)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 14) || value.isWhiteList) {
            output.encodeBooleanElement(serialDesc, 14, value.isWhiteList)
        }
        output.endStructure(serialDesc)
    }

    @Suppress("DEPRECATION_ERROR")
    override fun deserialize(decoder: Decoder): Group {
        val serialDesc = descriptor
        val connect = decoder.beginStructure(serialDesc)
        // Fetched once, so each list branch decodes with the serializer that serialize used for
        // the same index.
        val baseChildren = Group.childSerializers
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
        // Unlike the other lists, visibleToQueries is typed with nullable elements, matching the
        // cast applied to its decoded value.
        var visibleToQueries: List<String?>? = null
        var filterQueries: List<String>? = null
        var adminQueries: List<String>? = null
        var isDefault = false
        var features: List<String>? = null
        var tags: List<String>? = null
        var isWhiteList = false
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
                    val inputVis = baseChildren[8]
                    // A nullable read lets an explicit null in the input come through as null
                    // while still setting the bit. For this field, a present null and an absent
                    // element therefore both end as null.
                    visibleToQueries = connect.decodeNullableSerializableElement(serialDesc, 8, inputVis as DeserializationStrategy<Any?>, visibleToQueries) as List<String?>?
                    readAll = readAll or 0x00000100
                }
                9 -> {
                    val inputFil = baseChildren[9]
                    filterQueries = connect.decodeNullableSerializableElement(serialDesc, 9, inputFil as DeserializationStrategy<Any?>, filterQueries) as List<String>?
                    readAll = readAll or 0x00000200
                }
                10 -> {
                    val inputAdm = baseChildren[10]
                    adminQueries = connect.decodeNullableSerializableElement(serialDesc, 10, inputAdm as DeserializationStrategy<Any?>, adminQueries) as List<String>?
                    readAll = readAll or 0x00000400
                }
                11 -> {
                    isDefault = connect.decodeBooleanElement(serialDesc, 11)
                    readAll = readAll or 0x00000800
                }
                12 -> {
                    val inputFea = baseChildren[12]
                    features = connect.decodeNullableSerializableElement(serialDesc, 12, inputFea as DeserializationStrategy<Any?>, features) as List<String>?
                    readAll = readAll or 0x00001000
                }
                13 -> {
                    val inputTag = baseChildren[13]
                    tags = connect.decodeNullableSerializableElement(serialDesc, 13, inputTag as DeserializationStrategy<Any?>, tags) as List<String>?
                    readAll = readAll or 0x00002000
                }
                14 -> {
                    isWhiteList = connect.decodeBooleanElement(serialDesc, 14)
                    readAll = readAll or 0x00004000
                }
                else -> throw UnknownFieldException(index)
            }
        }
        connect.endStructure(serialDesc)
        // Indices 0 to 6 go to the constructor raw, together with the mask, and may still be null;
        // the rest are assigned afterward. Example: input with name "Ops", tags ["a"] and
        // isWhiteList true gives readAll 0x80 | 0x2000 | 0x4000 = 0x6080. The three query lists
        // and features then stay null and isDefault stays false.
        val entity = Group(readAll, mongoId, id, guid, companyIdentifier, location, dateCreated, dateUpdated).apply {
            this.name = if (0x00000080 and readAll == 0) "" else name!!
            // For the nullable lists an unread index yields null either way, since the local
            // starts as null. The mask changes the outcome only for name and the two flags.
            this.visibleToQueries = if (0x00000100 and readAll == 0) null else visibleToQueries
            this.filterQueries = if (0x00000200 and readAll == 0) null else filterQueries
            this.adminQueries = if (0x00000400 and readAll == 0) null else adminQueries
            this.isDefault = if (0x00000800 and readAll == 0) false else isDefault
            this.features = if (0x00001000 and readAll == 0) null else features
            this.tags = if (0x00002000 and readAll == 0) null else tags
            this.isWhiteList = if (0x00004000 and readAll == 0) false else isWhiteList
        }
        return entity
    }
}
