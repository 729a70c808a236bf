package points

import kotlinx.serialization.UnknownFieldException

import n5.KSerializer

import p5.SerialDescriptor

import q5.Decoder

import r5.GeneratedSerializer
import r5.PluginGeneratedSerialDescriptor
import r5.StringSerializer
import r5.b0_2

import t5.A_2

/**
 * Element indexes 0 and 1 must keep the same meaning in serialize, deserialize and
 * childSerializers.
 */
object ByCompanyRequestSerializer : GeneratedSerializer<ByCompanyRequest> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.example.app.http.requests.points.ByCompanyRequest", this, 2).apply {
            addElement("companyIdentifier", true)
            addElement("location", true)
        }

    override fun serialize(encoder: A_2, value: ByCompanyRequest) {
        val pluginGeneratedSerialDescriptor = descriptor
        val output = encoder.a(pluginGeneratedSerialDescriptor)
        // A value equal to its default ("") is left out unless output.w returns true. The default
        // must match ByCompanyRequest's seen-constructor.
        if (output.w(pluginGeneratedSerialDescriptor) || value.companyIdentifier != "") {
            output.u(pluginGeneratedSerialDescriptor, 0, value.companyIdentifier)
        }
        // "US" is the location default and must match ByCompanyRequest's seen-constructor.
        if (output.w(pluginGeneratedSerialDescriptor) || value.location != "US") {
            output.u(pluginGeneratedSerialDescriptor, 1, value.location)
        }
        output.v(pluginGeneratedSerialDescriptor)
    }

    override fun deserialize(decoder: Decoder): ByCompanyRequest {
        val pluginGeneratedSerialDescriptor = descriptor
        val dec = decoder.beginStructure(pluginGeneratedSerialDescriptor)
        var i = 0
        var loopEnabled = true
        var companyIdentifier: String? = null
        var location: String? = null
        while (loopEnabled) {
            val index = dec.decodeElementIndex(pluginGeneratedSerialDescriptor)
            // -1 means no elements remain.
            if (index == -1) {
                loopEnabled = false
            } else if (index == 0) {
                companyIdentifier = dec.decodeStringElement(pluginGeneratedSerialDescriptor, 0)
                // Bit 1 marks companyIdentifier and bit 2 marks location. A repeated key
                // overwrites the value and keeps its bit.
                i = i or 1
            } else if (index == 1) {
                location = dec.decodeStringElement(pluginGeneratedSerialDescriptor, 1)
                i = i or 2
            } else {
                throw UnknownFieldException(index)
            }
        }
        dec.endStructure(pluginGeneratedSerialDescriptor)
        return ByCompanyRequest(i, companyIdentifier, location)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = StringSerializer
        // Order follows element indexes 0 and 1.
        return arrayOf<KSerializer<*>>(stringSerializer, stringSerializer)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return b0_2.b
    }
}
