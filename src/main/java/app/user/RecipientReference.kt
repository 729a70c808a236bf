/*
 * Models a reference to a recipient with a default for every property, and carries the encoding
 * helpers that RecipientReferenceSerializer calls. The secondary constructor takes a presence
 * bitmask plus one argument per property, and keeps the default wherever a bit is clear. writeSelf
 * writes the eight elements, leaving out each one that still equals its default unless the format
 * asks for defaults. Both rely on the same index order, from 0 for guid through 7 for isActive.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.user

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable
open class RecipientReference() {
    open var guid = ""

    open var type = "None"
    open var name: String? = null
    open var images: List<Image?>? = null
    open var first: String? = null
    open var last: String? = null

    open var displayName: String = ""

    open var isActive: Boolean = true

    /**
     * When a bit is set, the non-null properties guid, type and displayName use !!, so the caller
     * must pass a value for them. For example, seen1 = 65 (1 or 64) takes guid and displayName
     * from the arguments, leaves type "None", leaves the nullable ones null and keeps isActive
     * true.
     */
    constructor(
        seen1: Int,
        guid: String?,
        type: String?,
        name: String?,
        images: List<Image?>?,
        first: String?,
        last: String?,
        displayName: String?,
        isActive: Boolean
    ) : this() {

        this.guid = if (seen1 and 1 == 0) "" else guid!!
        this.type = if (seen1 and 2 == 0) "None" else type!!
        this.name = if (seen1 and 4 == 0) null else name
        this.images = if (seen1 and 8 == 0) null else images
        this.first = if (seen1 and 16 == 0) null else first
        this.last = if (seen1 and 32 == 0) null else last
        this.displayName = if (seen1 and 64 == 0) "" else displayName!!
        this.isActive = if (seen1 and 128 == 0) true else isActive
    }

    companion object {

        /**
         * Only slot 3, the list of images, needs a serializer beyond the built-in ones. The null
         * slots keep positions aligned with the element indices.
         */
        val childSerializers = arrayOf<KSerializer<*>?>(
                null,
                null,
                null,
                ArrayListSerializer(ImageSerializer),
                null,
                null,
                null,
                null)

        /**
         * Writes into an output that the caller has already begun and will end, in index order.
         * isActive is written only when it is false, because true is its default.
         */
        fun writeSelf(value: RecipientReference, output: CompositeEncoder, descriptor: SerialDescriptor) {

            if (output.shouldEncodeElementDefault(descriptor, 0) || value.guid != "") {
                output.encodeStringElement(descriptor, 0, value.guid)
            }
            if (output.shouldEncodeElementDefault(descriptor, 1) || value.type != "None") {
                output.encodeStringElement(descriptor, 1, value.type)
            }
            if (output.shouldEncodeElementDefault(descriptor, 2) || value.name != null) {
                output.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.name)
            }
            if (output.shouldEncodeElementDefault(descriptor, 3) || value.images != null) {
                output.encodeNullableSerializableElement(descriptor, 3, childSerializers[3] as KSerializer<List<Image?>>, value.images)
            }
            if (output.shouldEncodeElementDefault(descriptor, 4) || value.first != null) {
                output.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.first)
            }
            if (output.shouldEncodeElementDefault(descriptor, 5) || value.last != null) {
                output.encodeNullableSerializableElement(descriptor, 5, StringSerializer, value.last)
            }

            if (output.shouldEncodeElementDefault(descriptor, 6) || value.displayName != "") {
                output.encodeStringElement(descriptor, 6, value.displayName)
            }
            if (output.shouldEncodeElementDefault(descriptor, 7) || !value.isActive) {
                output.encodeBooleanElement(descriptor, 7, value.isActive)
            }

        }
    }


}
