/*
 * Converts ContentPanel to and from an eleven-element structure. It has the same seven leading
 * elements as the FAQ form (mongoId through dateUpdated), followed by a nullable position and
 * three nullable lists of CustomWidget. serialize passes the leading elements to
 * ServiceMongoIdentity.write and writes elements 7–10 itself, skipping any that is null unless
 * defaults are encoded. The list serializers come from ContentPanel.kserializerArrayForSerialize
 * at indexes 8–10. serialize, deserialize and childSerializers all read that one array, so its
 * entries must stay in step with the descriptor. deserialize passes the mask of seen elements to
 * the ContentPanel constructor along with every field.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.content2

import app.context.SharedUtils
import app.model.ServiceMongoIdentity
import kotlinx.datetime.Instant as DateTime
import kotlinx.datetime.serializers.InstantIso8601Serializer as DateTimeSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder

object ContentPanelSerializer : kotlinx.serialization.internal.GeneratedSerializer<ContentPanel> {
  /**
   * Every element is optional, so the decoder accepts a panel with any subset of them.
   */
  override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
      kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.content.ContentPanel",
      this, 11).also {
    it.addElement("mongoId", true)
    it.addElement("id", true)
    it.addElement("guid", true)
    it.addElement("companyIdentifier", true)
    it.addElement("location", true)
    it.addElement("dateCreated", true)
    it.addElement("dateUpdated", true)
    it.addElement("position", true)
    it.addElement("widgets", true)
    it.addElement("topWidgets", true)
    it.addElement("bottomWidgets", true)
  }

  override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: ContentPanel) {
    // Entries 8–10 are cast to List<CustomWidget> serializers without a check, so the array must
    // hold serializers of that type at those positions.
    val kserializerArrayForSerialize = ContentPanel.kserializerArrayForSerialize
    val _encoder = encoder.beginStructure(descriptor)
    ServiceMongoIdentity.write(value, _encoder, descriptor)
    // position has no entry in the array and is written with PanelPositionSerializer directly.
    if (_encoder.shouldEncodeElementDefault(descriptor, 7) || !(value.position == null)) {
      _encoder.encodeNullableSerializableElement(descriptor, 7,
          PanelPositionSerializer,
          value.position)
    }
    if (_encoder.shouldEncodeElementDefault(descriptor, 8) || !(value.widgets == null)) {
      _encoder.encodeNullableSerializableElement(descriptor, 8,
          kserializerArrayForSerialize[8] as kotlinx.serialization.KSerializer<List<CustomWidget>>,
          value.widgets)
    }
    if (_encoder.shouldEncodeElementDefault(descriptor, 9) || !(value.topWidgets == null)) {
      _encoder.encodeNullableSerializableElement(descriptor, 9,
          kserializerArrayForSerialize[9] as kotlinx.serialization.KSerializer<List<CustomWidget>>,
          value.topWidgets)
    }
    // Like the other lists, bottomWidgets is omitted when null unless the format encodes defaults,
    // so it then decodes as null with its bit clear.
    if (_encoder.shouldEncodeElementDefault(descriptor, 10) || !(value.bottomWidgets == null)) {
      _encoder.encodeNullableSerializableElement(descriptor, 10,
          kserializerArrayForSerialize[10] as kotlinx.serialization.KSerializer<List<CustomWidget>>,
          value.bottomWidgets)
    }
    _encoder.endStructure(descriptor)
  }

  override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): ContentPanel {
    val kserializerArrayForSerialize = ContentPanel.kserializerArrayForSerialize
    val _decoder = decoder.beginStructure(descriptor)
    // The locals are numbered out of order: _field1 to _field7 hold elements 0–6, _field11 holds
    // position (element 7), and _field8 to _field10 hold the widget lists (elements 8–10).
    var _field8: List<CustomWidget>? = null
    var _field9: List<CustomWidget>? = null
    var _field10: List<CustomWidget>? = null
    var _field1: String? = null
    var _field2: String? = null
    var _field3: String? = null
    var _field4: String? = null
    var _field5: String? = null
    var _field6: DateTime? = null
    var _field7: DateTime? = null
    var _field11: PanelPosition? = null
    // Bit n marks element n as read: position sets 0x80, widgets 0x100, topWidgets 0x200 and
    // bottomWidgets 0x400.
    var bitCashField0 = 0
    loop@ while (true) {
      when (val index = _decoder.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break@loop
        0 -> {
          _field1 = _decoder.decodeStringElement(descriptor, 0)
          bitCashField0 = bitCashField0 or 0x1
        }
        1 -> {
          _field2 = _decoder.decodeStringElement(descriptor, 1)
          bitCashField0 = bitCashField0 or 0x2
        }
        2 -> {
          _field3 = _decoder.decodeStringElement(descriptor, 2)
          bitCashField0 = bitCashField0 or 0x4
        }
        3 -> {
          _field4 = _decoder.decodeNullableSerializableElement(descriptor, 3,
              String.serializer(),
              _field4) as String?
          bitCashField0 = bitCashField0 or 0x8
        }
        4 -> {
          _field5 = _decoder.decodeStringElement(descriptor, 4)
          bitCashField0 = bitCashField0 or 0x10
        }
        5 -> {
          _field6 = _decoder.decodeNullableSerializableElement(descriptor, 5,
              DateTimeSerializer,
              _field6) as DateTime?
          bitCashField0 = bitCashField0 or 0x20
        }
        6 -> {
          _field7 = _decoder.decodeNullableSerializableElement(descriptor, 6,
              DateTimeSerializer,
              _field7) as DateTime?
          bitCashField0 = bitCashField0 or 0x40
        }
        7 -> {
          _field11 = _decoder.decodeNullableSerializableElement(descriptor, 7,
              PanelPositionSerializer,
              _field11) as PanelPosition?
          bitCashField0 = bitCashField0 or 0x80
        }
        8 -> {
          _field8 = _decoder.decodeNullableSerializableElement(descriptor, 8,
              kserializerArrayForSerialize[8] as kotlinx.serialization.KSerializer<List<CustomWidget>>,
              _field8) as List<CustomWidget>?
          bitCashField0 = bitCashField0 or 0x100
        }
        9 -> {
          _field9 = _decoder.decodeNullableSerializableElement(descriptor, 9,
              kserializerArrayForSerialize[9] as kotlinx.serialization.KSerializer<List<CustomWidget>>,
              _field9) as List<CustomWidget>?
          bitCashField0 = bitCashField0 or 0x200
        }
        10 -> {
          _field10 = _decoder.decodeNullableSerializableElement(descriptor, 10,
              kserializerArrayForSerialize[10] as kotlinx.serialization.KSerializer<List<CustomWidget>>,
              _field10) as List<CustomWidget>?
          bitCashField0 = bitCashField0 or 0x400
        }
        else -> throw kotlinx.serialization.UnknownFieldException(index)
      }
    }
    _decoder.endStructure(descriptor)
    // Arguments follow descriptor order, so position (_field11) comes before the three lists. With
    // mask 0x180, for example, only position and widgets were read, and the constructor receives
    // null for topWidgets and bottomWidgets alongside that mask.
    return ContentPanel(bitCashField0, _field1, _field2, _field3, _field4, _field5, _field6, _field7, _field11,
        _field8, _field9, _field10)
  }

  /**
   * Entry i must describe element i. Every element from index 3 on, except location at index 4, is
   * wrapped with SharedUtils.toNullableType, matching the nullable decode calls.
   */
  override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> {
    val kserializerArrayForSerialize = ContentPanel.kserializerArrayForSerialize
    return arrayOf(
        String.serializer(),
        String.serializer(),
        String.serializer(),
        SharedUtils.toNullableType(String.serializer()),
        String.serializer(),
        SharedUtils.toNullableType(DateTimeSerializer),
        SharedUtils.toNullableType(DateTimeSerializer),
        SharedUtils.toNullableType(PanelPositionSerializer),
        SharedUtils.toNullableType(kserializerArrayForSerialize[8]),
        SharedUtils.toNullableType(kserializerArrayForSerialize[9]),
        SharedUtils.toNullableType(kserializerArrayForSerialize[10]))
  }

  override fun typeParametersSerializers(): Array<kotlinx.serialization.KSerializer<*>> = emptyArray()
}
