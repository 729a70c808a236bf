/*
 * Converts MediaPart to and from a three-element structure of file bytes, file name and MIME type.
 * serialize writes each element only when it differs from its empty default or when the format
 * encodes defaults. deserialize collects whatever elements arrive and marks them in a bit mask. It
 * then fills a fresh MediaPart, putting an empty array or empty string in every slot whose bit is
 * clear.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.content2

import kotlinx.serialization.builtins.ByteArraySerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder

object ContentFileUploadSerializer : kotlinx.serialization.internal.GeneratedSerializer<MediaPart> {
  override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
      kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.content.ContentFileUpload",
      this, 3).also {
    // All three elements are optional, so an empty object decodes to a MediaPart with empty bytes,
    // name and type.
    it.addElement("fileBytes", true)
    it.addElement("filename", true)
    it.addElement("mimeType", true)
  }

  override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: MediaPart) {
    val _encoder = encoder.beginStructure(descriptor)
    // Arrays compare by reference here, so the bytes are always written
    if (_encoder.shouldEncodeElementDefault(descriptor, 0) || !(value.fileBytes ==
        ByteArray(0))) {
      _encoder.encodeSerializableElement(descriptor, 0,
          ByteArraySerializer(), value.fileBytes)
    }
    // An empty filename is left out unless the format encodes defaults.
    if (_encoder.shouldEncodeElementDefault(descriptor, 1) || !(value.filename == "")) {
      _encoder.encodeStringElement(descriptor, 1, value.filename)
    }
    if (_encoder.shouldEncodeElementDefault(descriptor, 2) || !(value.mimeType == "")) {
      _encoder.encodeStringElement(descriptor, 2, value.mimeType)
    }
    _encoder.endStructure(descriptor)
  }

  override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): MediaPart {
    val _decoder = decoder.beginStructure(descriptor)
    var bitCashField0 = 0
    var _field1: ByteArray? = null
    var _field2: String? = null
    var _field3: String? = null
    loop@ while (true) {
      when (val index = _decoder.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break@loop
        // The bytes go through ByteArraySerializer, the same serializer used when writing and
        // listed at index 0 of childSerializers.
        0 -> {
          _field1 = _decoder.decodeSerializableElement(descriptor, 0,
              ByteArraySerializer(), _field1) as ByteArray?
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
        else -> throw kotlinx.serialization.UnknownFieldException(index)
      }
    }
    _decoder.endStructure(descriptor)
    // MediaPart is built with no arguments and then filled. For instance, mask 0x6 (name and type
    // read, bytes absent) gives fileBytes = ByteArray(0).
    return MediaPart().also {
      it.fileBytes = if ((bitCashField0 and 0x1) == 0) ByteArray(0) else _field1 as ByteArray
      it.filename = if ((bitCashField0 and 0x2) == 0) "" else _field2 as String
      it.mimeType = if ((bitCashField0 and 0x4) == 0) "" else _field3 as String
    }
  }

  override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(
      ByteArraySerializer(),
      String.serializer(),
      String.serializer())

  override fun typeParametersSerializers(): Array<kotlinx.serialization.KSerializer<*>> = emptyArray()
}
