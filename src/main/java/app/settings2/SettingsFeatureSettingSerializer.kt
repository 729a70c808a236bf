/*
 * Converts SettingsFeatureSetting to and from a kotlinx.serialization format as a structure of 15
 * optional elements. Indices 0 to 6 are identity fields: encoding hands them to
 * ServiceMongoIdentity.write, and decoding passes them, with the full presence mask, to the
 * SettingsFeatureSetting constructor. Indices 7 to 14 are the class's own fields and are handled
 * here. List-valued elements take their serializers from SettingsFeatureSetting.serializers at the
 * matching index, so that array and this descriptor must keep the same ordering. An own element
 * left at its default is skipped on output unless the encoder asks for defaults, and it is
 * restored on input when absent.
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
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object SettingsFeatureSettingSerializer : GeneratedSerializer<SettingsFeatureSetting> {
    /**
     * The element order here fixes every index and bit value used below and in
     * SettingsFeatureSetting.serializers; inserting or reordering an element shifts all later
     * positions, so serialize, deserialize and childSerializers must change together.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.settings.SettingsFeatureSetting", this, 15).also {
            it.addElement("mongoId", isOptional = true)
            it.addElement("id", isOptional = true)
            it.addElement("guid", isOptional = true)
            it.addElement("companyIdentifier", isOptional = true)
            it.addElement("location", isOptional = true)
            it.addElement("dateCreated", isOptional = true)
            it.addElement("dateUpdated", isOptional = true)
            it.addElement("name", isOptional = true)
            it.addElement("features", isOptional = true)
            it.addElement("description", isOptional = true)
            it.addElement("type", isOptional = true)
            it.addElement("settingsValues", isOptional = true)
            it.addElement("min", isOptional = true)
            it.addElement("max", isOptional = true)
            it.addElement("possibleValues", isOptional = true)
        }

    /**
     * Writes the identity elements first, then own elements 7 to 14 in index order, all between
     * beginStructure and endStructure.
     */
    override fun serialize(encoder: Encoder, value: SettingsFeatureSetting) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // The base class writes elements 0 to 6
        ServiceMongoIdentity.write(value, compositeEncoder, descriptor)
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 7) || value.name != "") compositeEncoder.encodeStringElement(descriptor, 7, value.name)
        // Nullable elements are compared with null, their default, rather than with empty, so an
        // explicitly empty features list is still written while a null one is omitted.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 8) || value.features != null) compositeEncoder.encodeNullableSerializableElement(descriptor, 8, SettingsFeatureSetting.serializers[8] as KSerializer<List<SettingsEnvironmentFeatureSetting?>>, value.features)
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 9) || value.description != null) compositeEncoder.encodeNullableSerializableElement(descriptor, 9, StringSerializer, value.description)
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 10) || value.type != "") compositeEncoder.encodeStringElement(descriptor, 10, value.type)
        // settingsValues defaults to an empty list and uses the non-null encode call, so it is
        // skipped when empty unless defaults are requested.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 11) || value.settingsValues != emptyList<Nothing>()) compositeEncoder.encodeSerializableElement(descriptor, 11, SettingsFeatureSetting.serializers[11] as KSerializer<List<SettingsEnvironmentFeatureSetting>>, value.settingsValues)
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 12) || value.min != null) compositeEncoder.encodeNullableSerializableElement(descriptor, 12, StringSerializer, value.min)
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 13) || value.max != null) compositeEncoder.encodeNullableSerializableElement(descriptor, 13, StringSerializer, value.max)
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 14) || value.possibleValues != null) compositeEncoder.encodeNullableSerializableElement(descriptor, 14, SettingsFeatureSetting.serializers[14] as KSerializer<List<String?>>, value.possibleValues)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): SettingsFeatureSetting {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var mongoId: String? = null
        var id: String? = null
        var guid: String? = null
        var companyIdentifier: String? = null
        var location: String? = null
        var dateCreated: Instant? = null
        var dateUpdated: Instant? = null
        var name: String? = null
        var features: List<SettingsEnvironmentFeatureSetting?>? = null
        var description: String? = null
        var type: String? = null
        var settingsValues: List<SettingsEnvironmentFeatureSetting>? = null
        var min: String? = null
        var max: String? = null
        var possibleValues: List<String?>? = null
        // Holds one bit per element index, from 1 for index 0 up to 16384 for index 14, all within
        // an Int; for example, input holding only name and type gives 128 or 1024, which is 1152.
        var bitMask0 = 0
        var notDone = true
        while (notDone) {
            // Elements are handled in the order the decoder reports them until it returns -1, and
            // any index past 14 throws UnknownFieldException.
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
                    // companyIdentifier, dateCreated and dateUpdated go through the nullable
                    // decode path with their previous value passed in, unlike the other identity
                    // fields, which are read as plain strings.
                    companyIdentifier = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, StringSerializer, companyIdentifier)
                }

                4 -> {
                    bitMask0 = bitMask0 or 16
                    location = compositeDecoder.decodeStringElement(descriptor, 4)
                }

                5 -> {
                    bitMask0 = bitMask0 or 32
                    // Timestamps are read with the kotlinx-datetime ISO-8601 Instant serializer,
                    // imported here under the DateTimeSerializer alias.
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
                    // The serializer comes from SettingsFeatureSetting.serializers at the same
                    // index 8 and is cast, unchecked, to the list type that features holds.
                    features = compositeDecoder.decodeNullableSerializableElement(descriptor, 8, SettingsFeatureSetting.serializers[8] as KSerializer<List<SettingsEnvironmentFeatureSetting?>>, features)
                }

                9 -> {
                    bitMask0 = bitMask0 or 512
                    description = compositeDecoder.decodeNullableSerializableElement(descriptor, 9, StringSerializer, description)
                }

                10 -> {
                    bitMask0 = bitMask0 or 1024
                    type = compositeDecoder.decodeStringElement(descriptor, 10)
                }

                11 -> {
                    bitMask0 = bitMask0 or 2048
                    settingsValues = compositeDecoder.decodeSerializableElement(descriptor, 11, SettingsFeatureSetting.serializers[11] as KSerializer<List<SettingsEnvironmentFeatureSetting>>, settingsValues)
                }

                12 -> {
                    bitMask0 = bitMask0 or 4096
                    min = compositeDecoder.decodeNullableSerializableElement(descriptor, 12, StringSerializer, min)
                }

                13 -> {
                    bitMask0 = bitMask0 or 8192
                    max = compositeDecoder.decodeNullableSerializableElement(descriptor, 13, StringSerializer, max)
                }

                14 -> {
                    bitMask0 = bitMask0 or 16384
                    possibleValues = compositeDecoder.decodeNullableSerializableElement(descriptor, 14, SettingsFeatureSetting.serializers[14] as KSerializer<List<String?>>, possibleValues)
                }

                -1 -> notDone = false
                else -> throw UnknownFieldException(it)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // The constructor applies the base class defaults; absent own elements fall back here
        val result = SettingsFeatureSetting(bitMask0, mongoId, id, guid, companyIdentifier, location, dateCreated, dateUpdated)
        // With mask 1152, name and type take their decoded values while the other own fields take
        // defaults; the !! on name, type and settingsValues cannot throw, because a set bit means
        // the non-null decode call assigned them.
        result.name = if ((bitMask0 and 128) == 0) "" else name!!
        // For nullable elements a set bit only means the element appeared, so an explicit null in
        // the input also leaves null.
        result.features = if ((bitMask0 and 256) == 0) null else features
        result.description = if ((bitMask0 and 512) == 0) null else description
        result.type = if ((bitMask0 and 1024) == 0) "" else type!!
        // settingsValues falls back to an empty list rather than null, matching the non-null
        // decode path used for it above.
        result.settingsValues = if ((bitMask0 and 2048) == 0) emptyList() else settingsValues!!
        result.min = if ((bitMask0 and 4096) == 0) null else min
        result.max = if ((bitMask0 and 8192) == 0) null else max
        result.possibleValues = if ((bitMask0 and 16384) == 0) null else possibleValues
        return result
    }

    /**
     * Entries line up with descriptor indices, and the ones wrapped by SharedUtils.toNullableType
     * are exactly the indices read with decodeNullableSerializableElement; the !! on the
     * serializers array entries throws if index 8, 11 or 14 holds null.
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
            SharedUtils.toNullableType(SettingsFeatureSetting.serializers[8]!!),
            SharedUtils.toNullableType(StringSerializer),
            StringSerializer,
            SettingsFeatureSetting.serializers[11]!!,
            SharedUtils.toNullableType(StringSerializer),
            SharedUtils.toNullableType(StringSerializer),
            SharedUtils.toNullableType(SettingsFeatureSetting.serializers[14]!!)
        )
}
