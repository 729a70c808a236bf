/*
 * Converts CustomWidgetData to and from a seven-element structure in which every element must be
 * present, even when it holds null. serialize writes all seven in descriptor order with nullable
 * element calls, so a null property is written as an explicit null rather than dropped.
 * deserialize accepts the elements in any order and records each in a bit mask. After the
 * structure ends, it rejects the input if any bit of 0x7f is unset. mediaFiles is the only element
 * whose serializer comes from CustomWidgetData.kserializerArrayForSerialize, at index 3.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.content2

import app.context.SharedUtils
import app.model2.WallPostFile
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder

object CustomWidgetDataSerializer : kotlinx.serialization.internal.GeneratedSerializer<CustomWidgetData>
    {
  /**
   * The false flag marks each element as required, which the 0x7f check in deserialize enforces.
   */
  override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
      kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.content.CustomWidgetData",
      this, 7).also {
    it.addElement("actionText", false)
    it.addElement("actionUrl", false)
    it.addElement("content", false)
    it.addElement("mediaFiles", false)
    it.addElement("showAction", false)
    it.addElement("showTitle", false)
    it.addElement("title", false)
  }

  override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: CustomWidgetData) {
    val kserializerArrayForSerialize = CustomWidgetData.kserializerArrayForSerialize
    val _encoder = encoder.beginStructure(descriptor)
    // There is no shouldEncodeElementDefault check here: with no defaults declared, each element
    // is always written.
    _encoder.encodeNullableSerializableElement(descriptor, 0,
        String.serializer(),
        value.actionText)
    _encoder.encodeNullableSerializableElement(descriptor, 1,
        String.serializer(),
        value.actionUrl)
    _encoder.encodeNullableSerializableElement(descriptor, 2,
        String.serializer(),
        value.content)
    // Entry 3 is the list serializer for WallPostFile; the cast only fixes its static type.
    _encoder.encodeNullableSerializableElement(descriptor, 3,
        kserializerArrayForSerialize[3] as kotlinx.serialization.KSerializer<List<WallPostFile>>,
        value.mediaFiles)
    _encoder.encodeNullableSerializableElement(descriptor, 4,
        Boolean.serializer(),
        value.showAction)
    _encoder.encodeNullableSerializableElement(descriptor, 5,
        Boolean.serializer(),
        value.showTitle)
    _encoder.encodeNullableSerializableElement(descriptor, 6,
        String.serializer(),
        value.title)
    _encoder.endStructure(descriptor)
  }

  override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): CustomWidgetData {
    val kserializerArrayForSerialize = CustomWidgetData.kserializerArrayForSerialize
    val _decoder = decoder.beginStructure(descriptor)
    // Bit n marks element n: actionText sets 0x1, mediaFiles 0x8 and title 0x40; all seven
    // together give 0x7f.
    var bitCashField0 = 0
    var _field1: String? = null
    var _field2: String? = null
    var _field3: String? = null
    var _field4: List<WallPostFile>? = null
    var _field5: Boolean? = null
    var _field6: Boolean? = null
    var _field7: String? = null
    loop@ while (true) {
      when (val index = _decoder.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break@loop
        0 -> {
          _field1 = _decoder.decodeNullableSerializableElement(descriptor, 0,
              String.serializer(),
              _field1) as String?
          bitCashField0 = bitCashField0 or 0x1
        }
        1 -> {
          _field2 = _decoder.decodeNullableSerializableElement(descriptor, 1,
              String.serializer(),
              _field2) as String?
          bitCashField0 = bitCashField0 or 0x2
        }
        2 -> {
          _field3 = _decoder.decodeNullableSerializableElement(descriptor, 2,
              String.serializer(),
              _field3) as String?
          bitCashField0 = bitCashField0 or 0x4
        }
        // If mediaFiles appears twice, the earlier list is passed as the previous value.
        3 -> {
          _field4 = _decoder.decodeNullableSerializableElement(descriptor, 3,
              kserializerArrayForSerialize[3] as kotlinx.serialization.KSerializer<List<WallPostFile>>,
              _field4) as List<WallPostFile>?
          bitCashField0 = bitCashField0 or 0x8
        }
        4 -> {
          _field5 = _decoder.decodeNullableSerializableElement(descriptor, 4,
              Boolean.serializer(),
              _field5) as Boolean?
          bitCashField0 = bitCashField0 or 0x10
        }
        5 -> {
          _field6 = _decoder.decodeNullableSerializableElement(descriptor, 5,
              Boolean.serializer(),
              _field6) as Boolean?
          bitCashField0 = bitCashField0 or 0x20
        }
        6 -> {
          _field7 = _decoder.decodeNullableSerializableElement(descriptor, 6,
              String.serializer(),
              _field7) as String?
          bitCashField0 = bitCashField0 or 0x40
        }
        else -> throw kotlinx.serialization.UnknownFieldException(index)
      }
    }
    _decoder.endStructure(descriptor)
    // All seven elements are required, even when their value is null
    if (0x7f != (bitCashField0 and 0x7f)) {
      kotlinx.serialization.internal.throwMissingFieldException(bitCashField0, 0x7f, descriptor)
    }
    // This is reached only when all seven elements were read, so each argument is the decoded
    // value, null included.
    return CustomWidgetData(_field1, _field2, _field3, _field4, _field5, _field6, _field7)
  }

  /**
   * The !! holds because index 3 of the companion array is set; entries must stay in descriptor
   * order.
   */
  override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> {
    val kserializerArrayForSerialize = CustomWidgetData.kserializerArrayForSerialize
    return arrayOf(
        SharedUtils.toNullableType(String.serializer()),
        SharedUtils.toNullableType(String.serializer()),
        SharedUtils.toNullableType(String.serializer()),
        SharedUtils.toNullableType(kserializerArrayForSerialize[3]!!),
        SharedUtils.toNullableType(Boolean.serializer()),
        SharedUtils.toNullableType(Boolean.serializer()),
        SharedUtils.toNullableType(String.serializer()))
  }

  override fun typeParametersSerializers(): Array<kotlinx.serialization.KSerializer<*>> = emptyArray()
}
