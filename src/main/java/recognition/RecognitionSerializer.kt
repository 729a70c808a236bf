/*
 * Converts Recognition to and from kotlinx.serialization formats as a fourteen-element structure.
 * On output, ServiceMongoIdentity.write emits elements 0–6 (identity, company, location and two
 * timestamps), while this object writes 7–13 itself. On input this object reads all fourteen.
 * Deserialize collects values into locals with a seen bit per index, then hands the mask and the
 * seven base-element values to a Recognition constructor. After that it assigns the remaining
 * properties, substituting defaults for any index that was not seen. List elements take their
 * serializers from Recognition's companion array, and element 12 uses WorkflowDataSerializer,
 * imported here as RecognitionDataSerializer.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
// PluginGeneratedSerialDescriptor is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package recognition

import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.datetime.Instant
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import app.model.ServiceMongoIdentity
import recognition.WorkflowData as RecognitionData
import recognition.WorkflowDataSerializer as RecognitionDataSerializer

object RecognitionSerializer : GeneratedSerializer<Recognition> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.recognition.Recognition", this, 14).apply {
            addElement("mongoId", true)
            addElement("id", true)
            addElement("guid", true)
            addElement("companyIdentifier", true)
            addElement("location", true)
            addElement("dateCreated", true)
            addElement("dateUpdated", true)
            addElement("isPrivate", true)
            addElement("recipientUserGuids", true)
            addElement("recipientOrgUnitGuids", true)
            addElement("levelGuid", true)
            addElement("categoryGuids", true)
            addElement("data", true)
            addElement("files", true)
        }

    override fun serialize(encoder: Encoder, value: Recognition) {
        val output = encoder.beginStructure(descriptor)
        // elements 0..6 belong to the base class
        ServiceMongoIdentity.write(value, output, descriptor)
        val old8 = output.shouldEncodeElementDefault(descriptor, 7)
        // isPrivate false is omitted unless the format requests defaults.
        if (old8 || value.isPrivate) {
            output.encodeBooleanElement(descriptor, 7, value.isPrivate)
        }
        // The casts below are unchecked and rely on companion slots 8, 9, 11 and 13 holding the
        // serializers for those element types.
        val childSerializers = Recognition.childSerializers
        val old9 = output.shouldEncodeElementDefault(descriptor, 8)
        if (old9 || value.recipientUserGuids != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                8,
                childSerializers[8] as KSerializer<List<String>>,
                value.recipientUserGuids
            )
        }
        val old10 = output.shouldEncodeElementDefault(descriptor, 9)
        if (old10 || value.recipientOrgUnitGuids != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                9,
                childSerializers[9] as KSerializer<List<String>>,
                value.recipientOrgUnitGuids
            )
        }
        val old11 = output.shouldEncodeElementDefault(descriptor, 10)
        // An empty levelGuid counts as the default and is skipped.
        if (old11 || value.levelGuid != "") {
            output.encodeStringElement(descriptor, 10, value.levelGuid)
        }
        val old12 = output.shouldEncodeElementDefault(descriptor, 11)
        // The comparison uses list equality, so any empty list is treated as the default and not
        // written. The property is non-nullable, so the non-nullable encode call is used.
        if (old12 || value.categoryGuids != emptyList<String>()) {
            val list = value.categoryGuids
            val categoryGuidsSerializer = childSerializers[11] as KSerializer<List<String>>
            output.encodeSerializableElement(descriptor, 11, categoryGuidsSerializer, list)
        }
        val old13 = output.shouldEncodeElementDefault(descriptor, 12)
        // data goes through the workflow data serializer as a nullable element; null is written
        // only when defaults are requested.
        if (old13 || value.data != null) {
            val recognitionData = value.data
            val recognitionDataSerializer = RecognitionDataSerializer
            output.encodeNullableSerializableElement(descriptor, 12, recognitionDataSerializer, recognitionData)
        }
        val old14 = output.shouldEncodeElementDefault(descriptor, 13)
        if (old14 || value.files != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                13,
                childSerializers[13] as KSerializer<List<RecognitionFile>>,
                value.files
            )
        }
        // Closes the structure after all fourteen elements, including the ones
        // ServiceMongoIdentity.write handled.
        output.endStructure(descriptor)
    }

    /**
     * Reads elements in input order until -1 and dispatches each index to its own decoder call.
     * Values are held in locals until the structure is closed.
     */
    override fun deserialize(decoder: Decoder): Recognition {
        val beginStructure = decoder.beginStructure(descriptor)
        val childSerializers = Recognition.childSerializers
        // mongoId, id, guid and location are declared nullable but are read with
        // decodeStringElement, so once seen they hold a non-null string. Only companyIdentifier is
        // decoded as a nullable element.
        var mongoId: String? = null
        var id: String? = null
        var guid: String? = null
        var companyIdentifier: String? = null
        var location: String? = null
        // Typed as Instant and read with InstantIso8601Serializer, the same serializer as childSerializers slots 5
        // and 6.
        var dateCreated: Instant? = null
        var dateUpdated: Instant? = null
        var isPrivate = false
        var recipientUserGuids: List<String>? = null
        var recipientOrgUnitGuids: List<String>? = null
        var levelGuid = ""
        // Nullable only as a local. The property is non-null, and the assignment after decoding
        // relies on bit 0x800 being set only after this local received a value.
        var categoryGuids: List<String>? = null
        var recognitionData: RecognitionData? = null
        var files: List<RecognitionFile>? = null
        // one bit per element that was present in the input
        var seenMask = 0
        var readAll = true
        while (readAll) {
            val decodeAllElements = beginStructure.decodeElementIndex(descriptor)
            if (decodeAllElements == -1) {
                readAll = false
            } else {
                when (decodeAllElements) {
                    0 -> {
                        mongoId = beginStructure.decodeStringElement(descriptor, 0)
                        seenMask = seenMask or 1
                    }
                    1 -> {
                        id = beginStructure.decodeStringElement(descriptor, 1)
                        seenMask = seenMask or 2
                    }
                    2 -> {
                        guid = beginStructure.decodeStringElement(descriptor, 2)
                        seenMask = seenMask or 4
                    }
                    3 -> {
                        companyIdentifier = beginStructure.decodeNullableSerializableElement(
                            descriptor, 3, String.serializer(), companyIdentifier)
                        seenMask = seenMask or 8
                    }
                    4 -> {
                        location = beginStructure.decodeStringElement(descriptor, 4)
                        seenMask = seenMask or 0x10
                    }
                    5 -> {
                        dateCreated = beginStructure.decodeNullableSerializableElement(
                            descriptor, 5, InstantIso8601Serializer, dateCreated)
                        seenMask = seenMask or 0x20
                    }
                    6 -> {
                        dateUpdated = beginStructure.decodeNullableSerializableElement(
                            descriptor, 6, InstantIso8601Serializer, dateUpdated)
                        seenMask = seenMask or 0x40
                    }
                    7 -> {
                        isPrivate = beginStructure.decodeBooleanElement(descriptor, 7)
                        seenMask = seenMask or 0x80
                    }
                    8 -> {
                        recipientUserGuids = beginStructure.decodeNullableSerializableElement(
                            descriptor, 8, childSerializers[8] as KSerializer<List<String>>, recipientUserGuids)
                        seenMask = seenMask or 0x100
                    }
                    9 -> {
                        recipientOrgUnitGuids = beginStructure.decodeNullableSerializableElement(
                            descriptor, 9, childSerializers[9] as KSerializer<List<String>>, recipientOrgUnitGuids)
                        seenMask = seenMask or 0x200
                    }
                    10 -> {
                        levelGuid = beginStructure.decodeStringElement(descriptor, 10)
                        seenMask = seenMask or 0x400
                    }
                    11 -> {
                        // Decoded as non-nullable, matching the non-null categoryGuids property
                        // and its non-nullable childSerializers slot.
                        categoryGuids = beginStructure.decodeSerializableElement(
                            descriptor, 11, childSerializers[11] as KSerializer<List<String>>, categoryGuids)
                        seenMask = seenMask or 0x800
                    }
                    12 -> {
                        // Element 12 is read with the same workflow data serializer used to write
                        // it.
                        recognitionData = beginStructure.decodeNullableSerializableElement(
                            descriptor, 12, RecognitionDataSerializer, recognitionData)
                        seenMask = seenMask or 0x1000
                    }
                    13 -> {
                        files = beginStructure.decodeNullableSerializableElement(
                            descriptor, 13, childSerializers[13] as KSerializer<List<RecognitionFile>>, files)
                        seenMask = seenMask or 0x2000
                    }
                    else -> throw UnknownFieldException(decodeAllElements)
                }
            }
        }
        beginStructure.endStructure(descriptor)
        // The whole mask travels with the seven base-element values, so the constructor receives
        // which of indices 0–6 were present.
        val recognition = Recognition(
            seenMask, mongoId, id, guid, companyIdentifier, location, dateCreated, dateUpdated)
        // Properties for indices 7–13 are set after construction, each taking its decoded value
        // only when its bit is set. For example, input holding only isPrivate true and levelGuid
        // "L" gives mask 0x480. That yields isPrivate true, levelGuid "L", categoryGuids empty and
        // the other lists and data null.
        if ((seenMask and 0x80) == 0) {
            recognition.isPrivate = false
        } else {
            recognition.isPrivate = isPrivate
        }
        if ((seenMask and 0x100) == 0) {
            recognition.recipientUserGuids = null
        } else {
            recognition.recipientUserGuids = recipientUserGuids
        }
        if ((seenMask and 0x200) == 0) {
            recognition.recipientOrgUnitGuids = null
        } else {
            recognition.recipientOrgUnitGuids = recipientOrgUnitGuids
        }
        if ((seenMask and 0x400) == 0) {
            recognition.levelGuid = ""
        } else {
            recognition.levelGuid = levelGuid
        }
        if ((seenMask and 0x800) == 0) {
            recognition.categoryGuids = emptyList()
        } else {
            // The non-null assertion holds because bit 0x800 is set only right after
            // decodeSerializableElement assigned a list.
            recognition.categoryGuids = categoryGuids!!
        }
        if ((seenMask and 0x1000) == 0) {
            recognition.data = null
        } else {
            recognition.data = recognitionData
        }
        if ((seenMask and 0x2000) == 0) {
            recognition.files = null
        } else {
            recognition.files = files
        }
        return recognition
    }

    /**
     * Returns one serializer per index 0–13. Slots 3, 5, 6, 8, 9, 12 and 13 are nullable to match
     * the decode calls, while slot 11 stays non-nullable for the non-null categoryGuids.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val v = Recognition.childSerializers
        return arrayOf(
            String.serializer(),
            String.serializer(), String.serializer(),
            String.serializer().nullable,
            String.serializer(),
            InstantIso8601Serializer.nullable,
            InstantIso8601Serializer.nullable,
            Boolean.serializer(),
            (v[8] as KSerializer<Any>).nullable,
            (v[9] as KSerializer<Any>).nullable,
            String.serializer(),
            v[11] as KSerializer<*>,
            RecognitionDataSerializer.nullable,
            (v[13] as KSerializer<Any>).nullable
        )
    }
}
