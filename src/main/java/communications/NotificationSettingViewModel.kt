package communications

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.StringSerializer
import r5.E_2

@Serializable
data class NotificationSettingViewModel(
    var type: String,
    var title: String,
    var options: Map<String, String>,
    var setting: NotificationSettingTypeAndValues,
    var manager: Boolean = false

) {

    companion object {
        /**
         * Entries follow constructor property order. Only index 2, options, gets an explicit
         * serializer, and the others are null.
         */
        val childSerializers: Array<KSerializer<*>?> =
            arrayOf(null, null, E_2(StringSerializer, StringSerializer, 1), null, null)

    }
}
