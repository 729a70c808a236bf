/*
 * Converts AwardMilestoneConfig to and from kotlinx.serialization formats by hand, using the
 * library's internal generated-serializer API, which the file-level suppression makes reachable.
 * The descriptor fixes ten optional elements at indices 0 to 9. serialize writes them by index and
 * skips values equal to their defaults, and deserialize reads indices back in whatever order the
 * decoder reports them. The descriptor, serialize, deserialize and childSerializers must agree on
 * the index order and on the serializer for each element, or encoded data will not decode.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.awards

import kotlinx.datetime.LocalDate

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

import kotlinx.serialization.internal.IntSerializer

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

import kotlinx.serialization.internal.StringSerializer

import kotlinx.datetime.serializers.LocalDateIso8601Serializer

@OptIn(InternalSerializationApi::class)
object AwardMilestoneConfigSerializer : GeneratedSerializer<AwardMilestoneConfig> {
    /**
     * Each addElement call takes the next index, so this order defines indices 0 to 9 everywhere
     * below. The true flag marks every element optional, so input may omit any of them. The serial
     * name is what formats report as this type's name, so changing it changes their output.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.awards.AwardMilestoneConfig", this, 10).apply {
        addElement("feature", true)
        addElement("awardProviderConfigGuid", true)
        addElement("autoCreateAwardOnAnniversary", true)
        addElement("postToWallOnCreation", true)
        addElement("monthsFromHireDate", true)
        addElement("repeatEveryAnniversary", true)
        addElement("showOnMarquee", true)
        addElement("iconUrl", true)
        addElement("dateInActive", true)
        addElement("isActive", true)
    }

    /**
     * An element is written only when the format asks for defaults or the value differs from the
     * data class default. With a Json instance left at its default of not encoding defaults,
     * AwardMilestoneConfig(monthsFromHireDate = 12, isActive = true) writes only
     * monthsFromHireDate and isActive.
     */
    override fun serialize(encoder: Encoder, value: AwardMilestoneConfig) {
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        // Null is the default for the nullable strings, so only non-null values are written unless
        // defaults are forced. In that forced case the nullable element call writes an explicit
        // null.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.feature != null) {
            output.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.feature)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.awardProviderConfigGuid != null) {
            output.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.awardProviderConfigGuid)
        }
        // For Boolean elements false is the default, so without forced defaults only true is
        // written.
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.autoCreateAwardOnAnniversary) {
            output.encodeBooleanElement(descriptor, 2, value.autoCreateAwardOnAnniversary)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.postToWallOnCreation) {
            output.encodeBooleanElement(descriptor, 3, value.postToWallOnCreation)
        }
        // Zero months is the default and is skipped; negative and positive counts are both written
        // as they are.
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.monthsFromHireDate != 0) {
            output.encodeIntElement(descriptor, 4, value.monthsFromHireDate)
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.repeatEveryAnniversary) {
            output.encodeBooleanElement(descriptor, 5, value.repeatEveryAnniversary)
        }
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.showOnMarquee) {
            output.encodeBooleanElement(descriptor, 6, value.showOnMarquee)
        }
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.iconUrl != null) {
            output.encodeNullableSerializableElement(descriptor, 7, StringSerializer, value.iconUrl)
        }
        // The LocalDateIso8601Serializer passed here must be the same serializer used in deserialize and
        // childSerializers, or written dates may not read back.
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.dateInActive != null) {
            output.encodeNullableSerializableElement(descriptor, 8, LocalDateIso8601Serializer, value.dateInActive)
        }
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.isActive) {
            output.encodeBooleanElement(descriptor, 9, value.isActive)
        }
        // Closes the object opened by beginStructure, so it must come after every element write.
        output.endStructure(descriptor)
    }

    /**
     * AwardMilestoneConfig has no type parameters, so there are no parameter serializers to
     * report.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    /**
     * Each local starts at the value the data class uses as its default, so any element missing
     * from input keeps that default. The loop stops on DECODE_DONE. If an index arrives twice, the
     * later value wins, and any index outside 0 to 9 throws UnknownFieldException.
     */
    override fun deserialize(decoder: Decoder): AwardMilestoneConfig {
        var feature: String? = null
        var awardProviderConfigGuid: String? = null
        var autoCreateAwardOnAnniversary: Boolean = false
        var postToWallOnCreation: Boolean = false
        var monthsFromHireDate: Int = 0
        var repeatEveryAnniversary: Boolean = false
        var showOnMarquee: Boolean = false
        var iconUrl: String? = null
        var dateInActive: LocalDate? = null
        var isActive: Boolean = false
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        var index: Int
        while (true) {
            index = input.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    // The current value is passed in as the previous value; an explicit null in
                    // the input sets the field to null.
                    feature = input.decodeNullableSerializableElement(descriptor, index, StringSerializer, feature)
                }
                1 -> {
                    awardProviderConfigGuid = input.decodeNullableSerializableElement(descriptor, index, StringSerializer, awardProviderConfigGuid)
                }
                2 -> {
                    autoCreateAwardOnAnniversary = input.decodeBooleanElement(descriptor, index)
                }
                3 -> {
                    postToWallOnCreation = input.decodeBooleanElement(descriptor, index)
                }
                4 -> {
                    monthsFromHireDate = input.decodeIntElement(descriptor, index)
                }
                5 -> {
                    repeatEveryAnniversary = input.decodeBooleanElement(descriptor, index)
                }
                6 -> {
                    showOnMarquee = input.decodeBooleanElement(descriptor, index)
                }
                7 -> {
                    iconUrl = input.decodeNullableSerializableElement(descriptor, index, StringSerializer, iconUrl)
                }
                8 -> {
                    dateInActive = input.decodeNullableSerializableElement(descriptor, index, LocalDateIso8601Serializer, dateInActive)
                }
                9 -> {
                    isActive = input.decodeBooleanElement(descriptor, index)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Arguments are positional and must follow the data class parameter order, which matches
        // element indices 0 to 9.
        return AwardMilestoneConfig(
            feature, 
            awardProviderConfigGuid, 
            autoCreateAwardOnAnniversary, 
            postToWallOnCreation, 
            monthsFromHireDate, 
            repeatEveryAnniversary, 
            showOnMarquee, 
            iconUrl, 
            dateInActive, 
            isActive
        )
    }

    /**
     * Gives the serializer for each element index so formats can inspect element types. The
     * nullable wrappers mark the four nullable properties at indices 0, 1, 7 and 8, and the order
     * must match the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer.nullable,
            StringSerializer.nullable,
            BooleanSerializer,
            BooleanSerializer,
            IntSerializer,
            BooleanSerializer,
            BooleanSerializer,
            StringSerializer.nullable,
            LocalDateIso8601Serializer.nullable,
            BooleanSerializer
        )
    }
}
