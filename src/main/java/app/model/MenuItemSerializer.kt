package app.model

import kotlinx.serialization.UnknownFieldException
import n5.KSerializer
import p5.SerialDescriptor
import q5.Decoder
import r5.GeneratedSerializer
import r5.IntSerializer
import r5.PluginGeneratedSerialDescriptor
import r5.StringSerializer
import t5.Encoder

object MenuItemSerializer : GeneratedSerializer<MenuItem2> {
    /**
     * The serial name and element order fix the wire format: 0 id, 1 resourceId, 2 title, all
     * marked required.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.MenuItem", this, 3).apply {
        addElement("id", false)
        addElement("resourceId", false)
        addElement("title", false)
    }

    override fun serialize(encoder: Encoder, value: MenuItem2) {
        // Indices written here must match the descriptor order above.
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeStringElement(descriptor, 0, value.id)
        compositeOutput.l(1, value.resourceId, descriptor)
        compositeOutput.encodeStringElement(descriptor, 2, value.title)
        compositeOutput.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = r5.b0_2.b

    override fun deserialize(decoder: Decoder): MenuItem2 {
        var innerBitMask = 0
        var id: String? = null
        // This 0 is never used as a fallback; a missing resourceId fails the mask check before
        // construction.
        var resourceId: Int = 0
        var title: String? = null
        val compositeInput = decoder.beginStructure(descriptor)
        var isCompleted = false
        while(!isCompleted) {
            val input = compositeInput.decodeElementIndex(descriptor)
            when(input) {
                0 -> {
                    id = compositeInput.decodeStringElement(descriptor, 0)
                    // Each index sets one bit: id 1, resourceId 2, title 4, so a complete read
                    // gives 7.
                    innerBitMask = innerBitMask or 1
                }
                1 -> {
                    resourceId = compositeInput.decodeIntElement(descriptor, 1)
                    innerBitMask = innerBitMask or 2
                }
                2 -> {
                    title = compositeInput.decodeStringElement(descriptor, 2)
                    innerBitMask = innerBitMask or 4
                }
                -1 -> isCompleted = true
                else -> throw UnknownFieldException(input)
            }
        }
        compositeInput.endStructure(descriptor)
        // all three fields are required
        if (7 != (innerBitMask and 7)) {
            r5.b0_2.i(innerBitMask, 7, descriptor)
            throw NullPointerException()
        }
        // A mask of 7 means both string branches ran, so id and title hold decoded values here.
        return MenuItem2(id!!, resourceId, title!!)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, IntSerializer, StringSerializer)

}
