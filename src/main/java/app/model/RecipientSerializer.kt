/*
 * Serializes Recipient through kotlinx.serialization's internal GeneratedSerializer API, which is
 * why the opt-ins and invisible-member suppressions are needed. The descriptor lists six optional
 * elements in field order. serialize and deserialize address them by the same indices, and images
 * goes through Recipient.childSerializers in both directions. Fields equal to their defaults are
 * skipped on output unless the format asks for defaults, and missing fields fall back to those
 * same defaults on input.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.model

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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object RecipientSerializer : GeneratedSerializer<Recipient> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.Recipient", this, 6).apply {
            addElement("guid", true)
            addElement("name", true)
            addElement("orgPath", true)
            addElement("orgPathLevel", true)
            addElement("images", true)
            addElement("type", true)
        }

    override fun serialize(encoder: Encoder, value: Recipient) {
        val composite = encoder.beginStructure(descriptor)

        // Skips a field equal to its default unless the encoder asks for defaults; for example, an
        // empty guid is left out under the standard Json settings.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.guid != "") {
            composite.encodeStringElement(descriptor, 0, value.guid)
        }

        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.name != "") {
            composite.encodeStringElement(descriptor, 1, value.name)
        }

        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.orgPath != "") {
            composite.encodeStringElement(descriptor, 2, value.orgPath)
        }

        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.orgPathLevel != "") {
            composite.encodeStringElement(descriptor, 3, value.orgPathLevel)
        }

        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.images != null) {
            // The cast only restores the element type of the list serializer held in slot 4.
            val childSerializers = Recipient.childSerializers
            composite.encodeNullableSerializableElement(descriptor, 4, childSerializers[4] as KSerializer<List<*>>, value.images)
        }

        // The default of type is "None", not empty, so "None" is the value left out here.
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.type != "None") {
            composite.encodeStringElement(descriptor, 5, value.type)
        }

        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Recipient {
        val composite = decoder.beginStructure(descriptor)
        val childSerializers = Recipient.childSerializers
        var decoding = true
        // Bit i set means element i appeared; for example, reading guid and type gives 1 or 32 =
        // 33.
        var seen = 0
        var guid: String = ""
        var name: String = ""
        var orgPath: String = ""
        var orgPathLevel: String = ""
        var images: List<*>? = null
        var type: String = ""

        while (decoding) {
            // -1 ends the loop; any index outside 0..5 throws UnknownFieldException.
            val index = composite.decodeElementIndex(descriptor)

            when (index) {
                -1 -> decoding = false
                0 -> {
                    guid = composite.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    name = composite.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    orgPath = composite.decodeStringElement(descriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    orgPathLevel = composite.decodeStringElement(descriptor, 3)
                    seen = seen or 8
                }
                4 -> {
                    // The current value goes in as previousValue, which a format may use if the
                    // key repeats.
                    images = composite.decodeNullableSerializableElement(descriptor, 4, childSerializers[4] as KSerializer<List<*>>, images)
                    seen = seen or 16
                }
                5 -> {
                    type = composite.decodeStringElement(descriptor, 5)
                    seen = seen or 32
                }
                else -> throw UnknownFieldException(index)
            }
        }

        // Closes the structure after the loop ends and before the object is built.
        composite.endStructure(descriptor)
        // Starts from defaults, then overwrites each field; with seen = 33 only guid and type come
        // from the input.
        val recipient = Recipient()
        recipient.guid = if ((seen and 1) == 0) "" else guid
        recipient.name = if ((seen and 2) == 0) "" else name
        recipient.orgPath = if ((seen and 4) == 0) "" else orgPath
        recipient.orgPathLevel = if ((seen and 8) == 0) "" else orgPathLevel
        recipient.images = if ((seen and 16) == 0) null else images
        // An absent type becomes "None", matching the constructor default rather than the empty
        // starting value above.
        recipient.type = if ((seen and 32) == 0) "None" else type
        return recipient
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // images is the only nullable element, so only its serializer is wrapped with nullable;
        // the other five are plain String serializers.
        val imagesSerializer = (Recipient.childSerializers[4] as KSerializer<List<*>>).nullable
        return arrayOf<KSerializer<*>>(String.serializer(), String.serializer(), String.serializer(), String.serializer(), imagesSerializer, String.serializer())
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        // Recipient has no type parameters, so the inherited empty result is returned.
        return super.typeParametersSerializers()
    }
}
