/*
 * Reads and writes GiveRecognitionModel, mapping its six properties to elements in constructor
 * order. Two encoded names differ from the property names: recognitionConfigurations is keyed
 * recConfigs, and recognitionConfigurationsByType is keyed recConfigsByType. The collection
 * elements use the serializers in GiveRecognitionModel.elementSerializers, picked by the same
 * index, while the scalar elements use built-in serializers. deserialize records which elements
 * appeared and fills in class defaults for the rest. serialize omits elements equal to their
 * defaults unless the encoder asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package recognition

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Suppress("UNCHECKED_CAST")
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object GiveRecognitionModelSerializer : GeneratedSerializer<GiveRecognitionModel> {
    /**
     * The count 6 must equal the addElement calls. Each true marks the element optional, so any
     * key may be missing from input.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.recognition.GiveRecognitionModel", GiveRecognitionModelSerializer, 6)
            .apply {
                addElement("pointsFundings", true)
                addElement("minRecognitionTextLength", true)
                addElement("maxRecognitionTextLength", true)
                addElement("recConfigs", true)
                addElement("showCategoriesOnLoad", true)
                addElement("recConfigsByType", true)
            }

    /**
     * Slots 1, 2 and 4 of the companion array are null, so built-in serializers fill those
     * positions. Slot 0 is cast and made nullable because pointsFundings may be null. Slots 3 and
     * 5 are non-null, which the !! relies on.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val elementSerializers = GiveRecognitionModel.elementSerializers
        return arrayOf(
            (elementSerializers[0] as KSerializer<MutableList<GiveRecognitionModelPointsFunding>>).nullable,
            Int.serializer().nullable,
            Int.serializer().nullable,
            elementSerializers[3]!!,
            Boolean.serializer(),
            elementSerializers[5]!!,
        )
    }

    override fun deserialize(decoder: Decoder): GiveRecognitionModel {
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        var reading = true
        val elementSerializers = GiveRecognitionModel.elementSerializers
        var pointsFundings: MutableList<GiveRecognitionModelPointsFunding>? = null
        var minRecognitionTextLength: Int? = null
        var maxRecognitionTextLength: Int? = null
        var recConfigs: List<GiveRecognitionModelRecConfig>? = null
        var recConfigsByType: Map<String, List<GiveRecognitionModelRecConfig>>? = null
        // Bit n of index is set once element n has been read.
        var index = 0
        // This starts false while the class default is true. The return below picks true whenever
        // element 4 was not read, so this start value never reaches the result.
        var showCategoriesOnLoad = false

        while (reading) {
            // Any index besides 0 to 5 and DECODE_DONE throws UnknownFieldException.
            when (val i = input.decodeElementIndex(descriptor)) {
                0 -> {
                    // Element 0 is read through the companion's list serializer, cast to the
                    // mutable list type the property holds.
                    pointsFundings = input.decodeNullableSerializableElement(descriptor, 0, elementSerializers[0] as KSerializer<MutableList<GiveRecognitionModelPointsFunding>>, pointsFundings)
                    index = index or 0b1
                }
                1 -> {
                    minRecognitionTextLength = input.decodeNullableSerializableElement(descriptor, 1, Int.serializer(), minRecognitionTextLength)
                    index = index or 0b10
                }
                2 -> {
                    maxRecognitionTextLength = input.decodeNullableSerializableElement(descriptor, 2, Int.serializer(), maxRecognitionTextLength)
                    index = index or 0b100
                }
                3 -> {
                    recConfigs = input.decodeSerializableElement(descriptor, 3, elementSerializers[3] as KSerializer<List<GiveRecognitionModelRecConfig>>, recConfigs)
                    index = index or 0b1000
                }
                4 -> {
                    showCategoriesOnLoad = input.decodeBooleanElement(descriptor, 4)
                    index = index or 0b10000
                }
                5 -> {
                    recConfigsByType = input.decodeSerializableElement(descriptor, 5, elementSerializers[5] as KSerializer<Map<String, List<GiveRecognitionModelRecConfig>>>, recConfigsByType)
                    index = index or 0b100000
                }
                DECODE_DONE -> reading = false
                else -> throw UnknownFieldException(i)
            }
        }

        input.endStructure(descriptor)
        // Example: input with only minRecognitionTextLength 10 sets bit 0b10. That gives
        // pointsFundings null, maxRecognitionTextLength null, an empty list and map, and
        // showCategoriesOnLoad true. An explicit null and a missing key give the same null for the
        // nullable fields.
        return GiveRecognitionModel(
            if (index and 0b1 == 0) null else pointsFundings,
            if (index and 0b10 == 0) null else minRecognitionTextLength,
            if (index and 0b100 == 0) null else maxRecognitionTextLength,
            if (index and 0b1000 == 0) emptyList() else recConfigs!!,
            if (index and 0b10000 == 0) true else showCategoriesOnLoad,
            if (index and 0b100000 == 0) emptyMap() else recConfigsByType!!
        )
    }

    override fun serialize(encoder: Encoder, value: GiveRecognitionModel) {
        val output = encoder.beginStructure(descriptor)
        val elementSerializers = GiveRecognitionModel.elementSerializers
        // A pointsFundings list is written even when it is empty, since only null counts as its
        // default.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.pointsFundings != null) {
            output.encodeNullableSerializableElement(descriptor, 0, elementSerializers[0] as KSerializer<MutableList<GiveRecognitionModelPointsFunding>>, value.pointsFundings)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.minRecognitionTextLength != null) {
            output.encodeNullableSerializableElement(descriptor, 1, Int.serializer(), value.minRecognitionTextLength)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.maxRecognitionTextLength != null) {
            output.encodeNullableSerializableElement(descriptor, 2, Int.serializer(), value.maxRecognitionTextLength)
        }
        // Equality with emptyList() holds for any empty list, so an empty
        // recognitionConfigurations is skipped unless defaults are requested. The map check below
        // works the same way.
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.recognitionConfigurations != emptyList<GiveRecognitionModelRecConfig>()) {
            output.encodeSerializableElement(descriptor, 3, elementSerializers[3] as KSerializer<List<GiveRecognitionModelRecConfig>>, value.recognitionConfigurations)
        }
        // showCategoriesOnLoad is written only when it is false or when defaults are requested,
        // since true is its default.
        if (output.shouldEncodeElementDefault(descriptor, 4) || !value.showCategoriesOnLoad) {
            output.encodeBooleanElement(descriptor, 4, value.showCategoriesOnLoad)
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.recognitionConfigurationsByType != emptyMap<String, List<GiveRecognitionModelRecConfig>>()) {
            output.encodeSerializableElement(descriptor, 5, elementSerializers[5] as KSerializer<Map<String, List<GiveRecognitionModelRecConfig>>>, value.recognitionConfigurationsByType)
        }
        output.endStructure(descriptor)
    }
}
