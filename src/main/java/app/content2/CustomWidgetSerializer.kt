/*
 * Converts CustomWidget as a structure with one required element, customWidgetData. Its contents
 * are handed to CustomWidgetDataSerializer in both directions, and deserialize fails if that
 * element never appears.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.content2

import kotlinx.serialization.encoding.CompositeDecoder

object CustomWidgetSerializer : kotlinx.serialization.internal.GeneratedSerializer<CustomWidget> {
  override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
      kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.content.CustomWidget",
      this, 1).also {
    // false makes the element required, so an empty structure is rejected after decoding.
    it.addElement("customWidgetData", false)
  }

  override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: CustomWidget) {
    val _encoder = encoder.beginStructure(descriptor)
    _encoder.encodeSerializableElement(descriptor, 0, CustomWidgetDataSerializer,
        value.customWidgetData)
    _encoder.endStructure(descriptor)
  }

  override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): CustomWidget {
    val _decoder = decoder.beginStructure(descriptor)
    var bitCashField0 = 0
    var _field1: CustomWidgetData? = null
    loop@ while (true) {
      when (val index = _decoder.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break@loop
        0 -> {
          // Any decoding error inside the nested widget data, such as one of its seven elements
          // missing, propagates out of this call.
          _field1 = _decoder.decodeSerializableElement(descriptor, 0, CustomWidgetDataSerializer,
              _field1) as CustomWidgetData
          bitCashField0 = bitCashField0 or 0x1
        }
        else -> throw kotlinx.serialization.UnknownFieldException(index)
      }
    }
    _decoder.endStructure(descriptor)
    // The single element is required
    if (0x1 != (bitCashField0 and 0x1)) {
      kotlinx.serialization.internal.throwMissingFieldException(bitCashField0, 0x1, descriptor)
    }
    // Bit 0x1 is set only after _field1 is assigned, so here _field1 holds the decoded data.
    return CustomWidget(_field1 as CustomWidgetData)
  }

  /**
   * Lists the nested serializer at index 0, the element's only position.
   */
  override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(
      CustomWidgetDataSerializer)

  override fun typeParametersSerializers(): Array<kotlinx.serialization.KSerializer<*>> = emptyArray()
}
