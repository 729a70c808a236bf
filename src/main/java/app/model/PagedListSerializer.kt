/*
 * Reads and writes PagedList<T> as four elements, skip, take, totalItemCount and items, with items
 * handled by an ArrayListSerializer built from the element serializer supplied at construction.
 * Every element is optional: serialize may drop values equal to their defaults, and deserialize
 * restores those same defaults when an element is absent. The defaults appear twice, in the
 * comparisons in serialize and in the fallbacks in deserialize, and they must stay equal or an
 * omitted value will decode to something different.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.model

import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.encoding.Encoder

/**
 * Holds T's serializer, which every read and write of items passes to ArrayListSerializer.
 */
class PagedListSerializer<T>(val typeSerial0: KSerializer<T>) : GeneratedSerializer<PagedList<T>> {
    /**
     * Order must match descriptor indices 0 to 3; the last entry wraps typeSerial0 so each item
     * goes through T's serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(IntSerializer,
                IntSerializer,
                LongSerializer,
                ArrayListSerializer(typeSerial0))
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return arrayOf(typeSerial0)
    }

    /**
     * Passing true marks each element optional, which lets input leave it out without a
     * missing-field error.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.PagedList", this, 4).apply {
        addElement("skip", true)
        addElement("take", true)
        addElement("totalItemCount", true)
        addElement("items", true)
    }


    override fun serialize(encoder: Encoder, value: PagedList<T>) {
        val compositeOutput = encoder.beginStructure(descriptor)
        val thiz = PagedList.Companion
        // Each element is written when it differs from its default or when
        // compositeOutput.shouldEncodeElementDefault is true. For example, take 15 is left out otherwise.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || value.skip != 0) {
            compositeOutput.encodeIntElement(descriptor, 0, value.skip)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.take != 15) {
            compositeOutput.encodeIntElement(descriptor, 1, value.take)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.totalItemCount != 0L) {
            compositeOutput.encodeLongElement(descriptor, 2, value.totalItemCount)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 3) || value.items != emptyList<T>()) {
            compositeOutput.encodeSerializableElement(descriptor, 3, ArrayListSerializer(typeSerial0), value.items)
        }
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): PagedList<T> {
        // Bits record which elements were read: skip 1, take 2, totalItemCount 4, items 8. The
        // starting values of the locals are placeholders; the mask, not these values, decides what
        // the result receives.
        var innerBitMask = 0
        var skip = 0
        var take = 0
        var totalItemCount: Long = 0
        var items: List<T>? = null
        val compositeInput = decoder.beginStructure(descriptor)
        var isCompleted = false
        while (!isCompleted) {
            val input = compositeInput.decodeElementIndex(descriptor)
            when (input) {
                0 -> {
                    skip = compositeInput.decodeIntElement(descriptor, 0)
                    innerBitMask = innerBitMask or 1
                }
                1 -> {
                    take = compositeInput.decodeIntElement(descriptor, 1)
                    innerBitMask = innerBitMask or 2
                }
                2 -> {
                    totalItemCount = compositeInput.decodeLongElement(descriptor, 2)
                    innerBitMask = innerBitMask or 4
                }
                3 -> {
                    // The list read so far is passed back in, so a repeated items element is
                    // decoded with the earlier list as its previous value.
                    items = compositeInput.decodeSerializableElement(descriptor, 3, ArrayListSerializer(typeSerial0), items)
                    innerBitMask = innerBitMask or 8
                }
                -1 -> isCompleted = true
                else -> throw UnknownFieldException(input)
            }
        }
        compositeInput.endStructure(descriptor)
        return PagedList<T>().apply {
            // Example: input holding only take 20 and items gives mask 10, so skip becomes 0, take
            // 20, totalItemCount 0L and items the decoded list.
            this.skip = if ((innerBitMask and 1) == 0) 0 else skip
            this.take = if ((innerBitMask and 2) == 0) 15 else take
            this.totalItemCount = if ((innerBitMask and 4) == 0) 0L else totalItemCount
            this.items = if ((innerBitMask and 8) == 0) emptyList<T>() else {
                // Bit 8 is set only after items was assigned in the loop, so this assertion holds.
                items!!
            }
        }
    }
}
