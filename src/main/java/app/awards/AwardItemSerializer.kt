// The serializer uses the serialization plugin's internal helpers directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.awards

import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.datetime.Instant
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Serializes AwardItem as five optional elements in declaration order: awardGuid,
 * awardProviderConfigGuid, dateExpires, daysToExpire and title. Each element falls back to its
 * constructor default when it is absent.
 */
object AwardItemSerializer : GeneratedSerializer<AwardItem> {
  /**
   * The count 5 and the addElement order fix the element indices used by serialize, deserialize
   * and childSerializers; inserting an element in the middle shifts every later index and seenMask
   * bit.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.awards.AwardItem", this, 5).apply {
    addElement("awardGuid", true)
    addElement("awardProviderConfigGuid", true)
    addElement("dateExpires", true)
    addElement("daysToExpire", true)
    addElement("title", true)
  }

  /**
   * Index 2 is wrapped as nullable because dateExpires may be null; the other entries are non-null
   * string and int serializers.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      StringSerializer,
      StringSerializer,
      InstantIso8601Serializer.nullable,
      IntSerializer,
      StringSerializer
  )

  override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

  override fun serialize(encoder: Encoder, value: AwardItem) {
    val output = encoder.beginStructure(descriptor)
    if (output.shouldEncodeElementDefault(descriptor, 0) || value.awardGuid != "") {
      output.encodeStringElement(descriptor, 0, value.awardGuid)
    }
    if (output.shouldEncodeElementDefault(descriptor, 1) || value.awardProviderConfigGuid != "") {
      output.encodeStringElement(descriptor, 1, value.awardProviderConfigGuid)
    }
    // dateExpires is written as an ISO-8601 instant, or as an explicit null only when it is null
    // and the format requests defaults.
    if (output.shouldEncodeElementDefault(descriptor, 2) || value.dateExpires != null) {
      output.encodeNullableSerializableElement(descriptor, 2, InstantIso8601Serializer, value.dateExpires)
    }
    // Zero is the default for daysToExpire, so a value of 0 is omitted unless defaults are
    // requested, while -3 or 7 is written.
    if (output.shouldEncodeElementDefault(descriptor, 3) || value.daysToExpire != 0) {
      output.encodeIntElement(descriptor, 3, value.daysToExpire)
    }
    if (output.shouldEncodeElementDefault(descriptor, 4) || value.title != "") {
      output.encodeStringElement(descriptor, 4, value.title)
    }
    output.endStructure(descriptor)
  }

  override fun deserialize(decoder: Decoder): AwardItem {
    val input = decoder.beginStructure(descriptor)
    var awardGuid = ""
    var awardProviderConfigGuid = ""
    var dateExpires: Instant? = null
    var daysToExpire = 0
    var title = ""
    // seenMask uses bit 1 shl index, giving 1, 2, 4, 8 and 16 for the five elements; e.g. input
    // with only daysToExpire and title yields 8 or 16 = 24.
    var seenMask = 0
    var index: Int

    // Each iteration asks the decoder for the next element index; DECODE_DONE closes the structure
    // with endStructure before the loop exits.
    loop@ while (true) {
      index = input.decodeElementIndex(descriptor)
      when (index) {
        CompositeDecoder.DECODE_DONE -> {
          input.endStructure(descriptor)
          break@loop
        }
        0 -> {
          awardGuid = input.decodeStringElement(descriptor, 0)
          seenMask = seenMask or 1
        }
        1 -> {
          awardProviderConfigGuid = input.decodeStringElement(descriptor, 1)
          seenMask = seenMask or 2
        }
        2 -> {
          // The current dateExpires is passed as the previous value, which the decoder receives if
          // the key repeats.
          dateExpires = input.decodeNullableSerializableElement(descriptor, 2, InstantIso8601Serializer, dateExpires)
          seenMask = seenMask or 4
        }
        3 -> {
          daysToExpire = input.decodeIntElement(descriptor, 3)
          seenMask = seenMask or 8
        }
        4 -> {
          title = input.decodeStringElement(descriptor, 4)
          seenMask = seenMask or 16
        }
        else -> throw UnknownFieldException(index)
      }
    }

    // Elements whose bit is clear keep their defaults; with seenMask 24, awardGuid and
    // awardProviderConfigGuid become "" and dateExpires becomes null.
    return AwardItem(
        awardGuid = if (seenMask and 1 == 0) "" else awardGuid,
        awardProviderConfigGuid = if (seenMask and 2 == 0) "" else awardProviderConfigGuid,
        dateExpires = if (seenMask and 4 == 0) null else dateExpires,
        daysToExpire = if (seenMask and 8 == 0) 0 else daysToExpire,
        title = if (seenMask and 16 == 0) "" else title
    )
  }
}
