package app.http.client2

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.cio.CIO
import app.api.ApiRepository
import app.auth.token.AlwaysTrueFilter
import app.context.SharedUtils
import app.recognition2.SecurePreferences
import com.galneto.recognition360.App
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.RefreshTokensParams
import io.ktor.client.plugins.auth.providers.bearer
import io.ktor.client.statement.request
import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.http.Url
import io.ktor.serialization.kotlinx.json.json
import io.ktor.client.call.body
import io.ktor.http.isSuccess
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * Where the app's one HTTP client is built: the CIO engine, JSON content negotiation
 * (kotlinx.serialization), the bearer header with token refresh, and the backend setting below.
 *
 * Setting: the Java system property `app.backend.url` (for example
 * `-Dapp.backend.url=http://127.0.0.1:8080`) sends every call to a service host of [app.api.ApiPaths]
 * (https://users.service.example and the others) to that base URL instead, keeping the path and
 * query. Unset or empty, the given hosts stay.
 */
object ClientConfigs {
    const val BACKEND_URL_PROPERTY = "app.backend.url"

    /** Lenient on the server's side: fields the models don't hold are skipped. */
    @JvmField
    val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
    }

    /** Rewrites the service hosts to the base URL that [BACKEND_URL_PROPERTY] names, when set. */
    private val BackendUrl = createClientPlugin("BackendUrl") {
        val base = System.getProperty(BACKEND_URL_PROPERTY)?.takeIf { it.isNotBlank() }?.let { Url(it) }
        onRequest { request, _ ->
            if (base != null && request.url.host in app.api.ApiPaths.SERVICE_HOSTS) {
                request.url.protocol = base.protocol
                request.url.host = base.host
                request.url.port = base.port
                val prefix = base.pathSegments.filter { it.isNotEmpty() }
                if (prefix.isNotEmpty()) request.url.pathSegments = prefix + request.url.pathSegments.filter { it.isNotEmpty() }
            }
        }
    }

    /** JSON, the backend setting and the HTTP breadcrumbs of [TelemetryConfigs]. */
    @JvmField
    val baseClientConfig: HttpClientConfig<*>.() -> Unit = {
        install(ContentNegotiation) { json(json) }
        install(BackendUrl)
        install(TelemetryConfigs.defaults)
        // Non-2xx answers come back as responses: the API classes turn them into ERROR states.
        expectSuccess = false
    }

    /** The base configuration plus the bearer header and its refresh. */
    @JvmField
    val apiClientConfig: HttpClientConfig<*>.() -> Unit = {
        baseClientConfig()
        install(Auth) {
            bearer {
                // The tokens of the store, read when the client first needs them (StatsLoader).
                loadTokens(StatsLoader(SecurePreferences(App.instance), null) as suspend () -> BearerTokens?)
                // On a 401 the refresh token is sent once; the request is then retried with the
                // new access token, which the store keeps.
                refreshTokens { refresh(client, oldTokens) }
                // The header goes with every request, not only after a 401.
                sendWithoutRequest(AlwaysTrueFilter)
            }
        }
    }

    /** HTTP breadcrumbs: "GET <url> (<status>)" at INFO level, for each response. */
    @JvmField
    val breadcrumbs = createClientPlugin("HttpBreadcrumbs") {
        onResponse { response ->
            Sentry.addBreadcrumb(Breadcrumb().apply {
                type = "http"
                message = "${response.request.method.value} ${response.request.url} (${response.status})"
                level = SentryLevel.INFO
            })
        }
    }

    private suspend fun RefreshTokensParams.refresh(client: HttpClient, old: BearerTokens?): BearerTokens? {
        val prefs = SecurePreferences(App.instance)
        val refreshToken = old?.refreshToken?.takeIf { it.isNotEmpty() } ?: prefs.getRefreshToken()
        // Signed out, or a refused refresh: the 401 goes back to the caller as it came.
        if (refreshToken.isEmpty()) return null
        val answer = runCatching {
            ApiRepository.requestTokens(client, SharedUtils.getTokenPayload(prefs.getAccessToken()), refreshToken) {
                markAsRefreshTokenRequest()
            }
        }.getOrNull()
        if (answer == null || !answer.status.isSuccess()) return null
        // Only the two tokens matter here; the rest of the answer is the signed-in user.
        val tokens = answer.body<JsonObject>()
        val access = tokens["accessToken"]?.jsonPrimitive?.contentOrNull ?: return null
        val renewed = tokens["refreshToken"]?.jsonPrimitive?.contentOrNull
        prefs.saveAccessToken(access)
        renewed?.let { prefs.saveRefreshToken(it) }
        return BearerTokens(access, renewed ?: refreshToken)
    }

    @JvmStatic
    fun build(config: HttpClientConfig<*>.() -> Unit): HttpClient = HttpClient(CIO) { config() }

    /** A new client with the full configuration; nothing is cached. */
    @JvmStatic
    fun createConfig(): HttpClient = build(apiClientConfig)
}
