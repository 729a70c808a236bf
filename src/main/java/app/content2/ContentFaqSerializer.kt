/*
 * Converts ContentFaq to and from any kotlinx.serialization format through a nine-element
 * descriptor. serialize passes the structure encoder and the same descriptor to
 * ServiceMongoIdentity.write, then writes question and answer (elements 7 and 8) itself.
 * deserialize reads elements in whatever order the decoder reports them and records each index n
 * as bit 1 shl n in a mask. It passes that mask and elements 0–6 to the ContentFaq constructor,
 * then sets question and answer. childSerializers lists one serializer per descriptor index, in
 * descriptor order.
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

object ContentFaqSerializer : kotlinx.serialization.internal.GeneratedSerializer<ContentFaq> {
  /**
   * Every element is added as optional, so the decoder accepts a payload that leaves out any of
   * the nine.
   */
  override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
      kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.content.ContentFaq",
      this, 9).also {
    it.addElement("mongoId", true)
    it.addElement("id", true)
    it.addElement("guid", true)
    it.addElement("companyIdentifier", true)
    it.addElement("location", true)
    it.addElement("dateCreated", true)
    it.addElement("dateUpdated", true)
    it.addElement("question", true)
    it.addElement("answer", true)
  }

  override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: ContentFaq) {
    val _encoder = encoder.beginStructure(descriptor)
    ServiceMongoIdentity.write(value, _encoder, descriptor)
    // question is written only when it is not the empty string, unless the format asks for
    // defaults to be encoded (for example Json with encodeDefaults). A question of "" is therefore
    // normally omitted, and it decodes back to "" below.
    if (_encoder.shouldEncodeElementDefault(descriptor, 7) || !(value.question == "")) {
      _encoder.encodeStringElement(descriptor, 7, value.question)
    }
    if (_encoder.shouldEncodeElementDefault(descriptor, 8) || !(value.answer == "")) {
      _encoder.encodeStringElement(descriptor, 8, value.answer)
    }
    _encoder.endStructure(descriptor)
  }

  override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): ContentFaq {
    val _decoder = decoder.beginStructure(descriptor)
    // Bit n records that element n was read: element 0 sets 0x1, element 7 sets 0x80 and element 8
    // sets 0x100.
    var bitCashField0 = 0
    // Each _fieldN holds element N−1, so _field8 and _field9 carry question and answer.
    var _field1: String? = null
    var _field2: String? = null
    var _field3: String? = null
    var _field4: String? = null
    var _field5: String? = null
    var _field6: DateTime? = null
    var _field7: DateTime? = null
    var _field8: String? = null
    var _field9: String? = null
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
        // companyIdentifier is the only nullable string here, so it takes the nullable path; the
        // earlier value is passed along in case the element appears twice.
        3 -> {
          _field4 = _decoder.decodeNullableSerializableElement(descriptor, 3, String.serializer(), _field4) as String?
          bitCashField0 = bitCashField0 or 0x8
        }
        4 -> {
          _field5 = _decoder.decodeStringElement(descriptor, 4)
          bitCashField0 = bitCashField0 or 0x10
        }
        5 -> {
          _field6 = _decoder.decodeNullableSerializableElement(descriptor, 5, DateTimeSerializer, _field6) as DateTime?
          bitCashField0 = bitCashField0 or 0x20
        }
        6 -> {
          _field7 = _decoder.decodeNullableSerializableElement(descriptor, 6, DateTimeSerializer, _field7) as DateTime?
          bitCashField0 = bitCashField0 or 0x40
        }
        7 -> {
          _field8 = _decoder.decodeStringElement(descriptor, 7)
          bitCashField0 = bitCashField0 or 0x80
        }
        8 -> {
          _field9 = _decoder.decodeStringElement(descriptor, 8)
          bitCashField0 = bitCashField0 or 0x100
        }
        else -> throw kotlinx.serialization.UnknownFieldException(index)
      }
    }
    _decoder.endStructure(descriptor)
    // A clear bit means the element never arrived. For example, mask 0x100 (only answer read)
    // gives question "" and the decoded answer.
    return ContentFaq(bitCashField0, _field1, _field2, _field3, _field4, _field5, _field6, _field7).also {
      it.question = if ((bitCashField0 and 0x80) == 0) "" else _field8 as String
      it.answer = if ((bitCashField0 and 0x100) == 0) "" else _field9 as String
    }
  }

  /**
   * The descriptor built with this serializer takes its element descriptors from this array, so
   * entry i must match element i; entries 3, 5 and 6 are the nullable ones.
   */
  override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(
      String.serializer(),
      String.serializer(),
      String.serializer(),
      SharedUtils.toNullableType(String.serializer()),
      String.serializer(),
      SharedUtils.toNullableType(DateTimeSerializer),
      SharedUtils.toNullableType(DateTimeSerializer),
      String.serializer(),
      String.serializer())

  override fun typeParametersSerializers(): Array<kotlinx.serialization.KSerializer<*>> = emptyArray()
}
