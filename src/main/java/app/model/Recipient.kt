/*
 * Serializable recipient encoded by RecipientSerializer; every field has a default, so Recipient()
 * builds an empty one.
 */
package app.model

import app.user.ImageSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = RecipientSerializer::class)

data class Recipient(var guid: String = "", @JvmField var name: String = "", var orgPath: String = "", var orgPathLevel: String = "", var images: List<*>? = null, var type: String = "None") {
    /** The adapter's name for [type] ("Location" rows). */
    val displayName: String
        get() = type

    companion object {
        /**
         * Indexed by field position; only slot 4, images, holds a serializer, while the null slots
         * are strings encoded directly.
         */
        val childSerializers = arrayOf<KSerializer<*>?>(
            null,
            null,
            null,
            null,

            ListSerializer(ImageSerializer),
            null
        )
    }
}
