package app.user

import kotlinx.serialization.Serializable

/** The body of a device's push registration with the user service (UserApiClient.registerDevice). */
@Serializable
data class DeviceRegistration(
    var guid: String = "",
    var pushToken: String = "",
    var deviceId: String = "",
    var deviceModel: String = "",
    var platform: String = "",
    var packageName: String = "",
    var appVersion: String = "",
)
