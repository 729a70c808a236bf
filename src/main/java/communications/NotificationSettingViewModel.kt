/*
 * A serializable view model pairing a notification setting with a type, title, option map and
 * manager flag. Its companion holds a per-property serializer array in which only options has an
 * explicit LinkedHashMapSerializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package communications

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.LinkedHashMapSerializer

@Serializable
data class NotificationSettingViewModel(
    var type: String,
    var title: String,
    var options: Map<String, String>,
    var setting: NotificationSettingTypeAndValues,
    var manager: Boolean = false

) {

    companion object {
        val childSerializers: Array<KSerializer<*>?> =
            arrayOf(null, null, LinkedHashMapSerializer(StringSerializer, StringSerializer), null, null)

    }
}
