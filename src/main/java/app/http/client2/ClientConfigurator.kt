package app.http.client2

import io.ktor.client.HttpClientConfig

/** The configuration that the DI graph builds ApiRepository clients from. */
object ClientConfigurator {
    /** The full configuration of [ClientConfigs]: JSON, the backend setting, bearer tokens. */
    @JvmField
    val DEFAULT: HttpClientConfig<*>.() -> Unit = ClientConfigs.apiClientConfig
}
