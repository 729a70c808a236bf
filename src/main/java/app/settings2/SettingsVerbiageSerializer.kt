/*
 * Converts SettingsVerbiage to and from a kotlinx.serialization format as a structure of 12
 * optional elements. Indices 0 to 6 hold identity fields, which are written by
 * ServiceMongoIdentity.write and handed, with the presence mask, to the SettingsVerbiage
 * constructor. Indices 7 to 11 are name, language, features, tags and customerModifiable, and are
 * handled here. Collection elements use the serializers stored at the same index in
 * SettingsVerbiage.serializers. Own elements equal to their defaults are omitted on output unless
 * the encoder asks for defaults, and absent ones are restored on input.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.settings2

import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.datetime.Instant
import app.context.SharedUtils
import kotlinx.datetime.serializers.InstantIso8601Serializer as DateTimeSerializer
import app.model.ServiceMongoIdentity
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object SettingsVerbiageSerializer : GeneratedSerializer<SettingsVerbiage> {
    /**
     * Indices here are shared with serialize, deserialize, childSerializers and
     * SettingsVerbiage.serializers, so any change in element order must be made in all of them.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.settings.SettingsVerbiage", this, 12).also {
            it.addElement("mongoId", isOptional = true)
            it.addElement("id", isOptional = true)
            it.addElement("guid", isOptional = true)
            it.addElement("companyIdentifier", isOptional = true)
            it.addElement("location", isOptional = true)
            it.addElement("dateCreated", isOptional = true)
            it.addElement("dateUpdated", isOptional = true)
            it.addElement("name", isOptional = true)
            it.addElement("language", isOptional = true)
            it.addElement("features", isOptional = true)
            it.addElement("tags", isOptional = true)
            it.addElement("customerModifiable", isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: SettingsVerbiage) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // The base class writes elements 0 to 6
        ServiceMongoIdentity.write(value, compositeEncoder, descriptor)
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 7) || value.name != "") compositeEncoder.encodeStringElement(descriptor, 7, value.name)
        // language defaults to an empty list rather than null, so it is skipped only when empty
        // and is otherwise written through the non-null call; each list item is a map whose keys
        // and values may be null.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 8) || value.language != emptyList<Nothing>()) compositeEncoder.encodeSerializableElement(descriptor, 8, SettingsVerbiage.serializers[8] as KSerializer<List<Map<String?, String?>>>, value.language)
        // features and tags default to null, so an empty list is still written while null is
        // omitted.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 9) || value.features != null) compositeEncoder.encodeNullableSerializableElement(descriptor, 9, SettingsVerbiage.serializers[9] as KSerializer<List<String>>, value.features)
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 10) || value.tags != null) compositeEncoder.encodeNullableSerializableElement(descriptor, 10, SettingsVerbiage.serializers[10] as KSerializer<List<String>>, value.tags)
        // customerModifiable is omitted when false, its default, so when defaults are not
        // requested only a true value appears in the output.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 11) || value.customerModifiable != false) compositeEncoder.encodeBooleanElement(descriptor, 11, value.customerModifiable)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): SettingsVerbiage {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var mongoId: String? = null
        var id: String? = null
        var guid: String? = null
        var companyIdentifier: String? = null
        var location: String? = null
        var dateCreated: Instant? = null
        var dateUpdated: Instant? = null
        var name: String? = null
        var language: List<Map<String?, String?>>? = null
        var features: List<String>? = null
        var tags: List<String>? = null
        // Starts as false instead of null because it is a primitive Boolean; the mask, not this
        // value, decides whether a decoded result is used.
        var customerModifiable = false
        // Bits 1 to 2048 mark indices 0 to 11; for example, input with only language and
        // customerModifiable gives 256 or 2048, which is 2304.
        var bitMask0 = 0
        var notDone = true
        while (notDone) {
            // Elements are taken in input order until -1, and any index past 11 throws
            // UnknownFieldException.
            when (val it = compositeDecoder.decodeElementIndex(descriptor)) {
                0 -> {
                    bitMask0 = bitMask0 or 1
                    mongoId = compositeDecoder.decodeStringElement(descriptor, 0)
                }

                1 -> {
                    bitMask0 = bitMask0 or 2
                    id = compositeDecoder.decodeStringElement(descriptor, 1)
                }

                2 -> {
                    bitMask0 = bitMask0 or 4
                    guid = compositeDecoder.decodeStringElement(descriptor, 2)
                }

                3 -> {
                    bitMask0 = bitMask0 or 8
                    // Of the identity fields, only companyIdentifier and the two timestamps are
                    // decoded as nullable, with the prior value passed through.
                    companyIdentifier = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, StringSerializer, companyIdentifier)
                }

                4 -> {
                    bitMask0 = bitMask0 or 16
                    location = compositeDecoder.decodeStringElement(descriptor, 4)
                }

                5 -> {
                    bitMask0 = bitMask0 or 32
                    dateCreated = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, DateTimeSerializer, dateCreated)
                }

                6 -> {
                    bitMask0 = bitMask0 or 64
                    dateUpdated = compositeDecoder.decodeNullableSerializableElement(descriptor, 6, DateTimeSerializer, dateUpdated)
                }

                7 -> {
                    bitMask0 = bitMask0 or 128
                    name = compositeDecoder.decodeStringElement(descriptor, 7)
                }

                8 -> {
                    bitMask0 = bitMask0 or 256
                    // language uses the non-null decode call, and the serializer at index 8 lacks
                    // the nullable wrapping used for features and tags.
                    language = compositeDecoder.decodeSerializableElement(descriptor, 8, SettingsVerbiage.serializers[8] as KSerializer<List<Map<String?, String?>>>, language)
                }

                9 -> {
                    bitMask0 = bitMask0 or 512
                    features = compositeDecoder.decodeNullableSerializableElement(descriptor, 9, SettingsVerbiage.serializers[9] as KSerializer<List<String>>, features)
                }

                10 -> {
                    bitMask0 = bitMask0 or 1024
                    tags = compositeDecoder.decodeNullableSerializableElement(descriptor, 10, SettingsVerbiage.serializers[10] as KSerializer<List<String>>, tags)
                }

                11 -> {
                    bitMask0 = bitMask0 or 2048
                    customerModifiable = compositeDecoder.decodeBooleanElement(descriptor, 11)
                }

                -1 -> notDone = false
                else -> throw UnknownFieldException(it)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // The constructor applies the base class defaults; absent own elements fall back here
        val result = SettingsVerbiage(bitMask0, mongoId, id, guid, companyIdentifier, location, dateCreated, dateUpdated)
        // With mask 2304, name becomes empty and features and tags become null, while language and
        // customerModifiable keep their decoded values; the !! on name and language cannot throw
        // once their bits are set.
        result.name = if ((bitMask0 and 128) == 0) "" else name!!
        result.language = if ((bitMask0 and 256) == 0) emptyList() else language!!
        result.features = if ((bitMask0 and 512) == 0) null else features
        result.tags = if ((bitMask0 and 1024) == 0) null else tags
        // Because the local already starts false, this line yields the same result whether or not
        // bit 2048 is set.
        result.customerModifiable = if ((bitMask0 and 2048) == 0) false else customerModifiable
        return result
    }

    /**
     * Array positions match descriptor indices, toNullableType wraps exactly the elements decoded
     * as nullable, and index 11 uses the library's BooleanSerializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer,
            SharedUtils.toNullableType(StringSerializer),
            StringSerializer,
            SharedUtils.toNullableType(DateTimeSerializer),
            SharedUtils.toNullableType(DateTimeSerializer),
            StringSerializer,
            SettingsVerbiage.serializers[8]!!,
            SharedUtils.toNullableType(SettingsVerbiage.serializers[9]!!),
            SharedUtils.toNullableType(SettingsVerbiage.serializers[10]!!),
            BooleanSerializer
        )
}
