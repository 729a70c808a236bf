package app.http.client

import app.capability.Capabilities
import app.engine.EngineCapabilities
import app.data2.HttpMethod
import app.data2.Headers
import app.data2.Url
import app.content.BodyTransformation
import app.state.Attributes

/**
 * capabilities falls back to an empty set when attributes hold no capability map, so it is never
 * null.
 */
public class RequestData(
    public val url: Url,
    public val method: HttpMethod,
    public val headers: Headers,
    public val body: BodyTransformation,
    public val executionContext: b5.w0_2,
    public val attributes: Attributes
) {

    /**
     * Specifies the set of capabilities of the target engine.
     */
    public val capabilities: Set<*> =
        attributes[EngineCapabilities.capabilitiesKey]?.keys ?: setOf<Any>()

    /**
     * Returns the engine capability entry stored for [Capabilities.key], if any.
     */
    public fun getCustomAttribute(): Any? =
        attributes[EngineCapabilities.capabilitiesKey]?.get(Capabilities.key)

    /**
     * Only url and method are printed, so headers and body stay out of logs.
     */
    override fun toString(): String = "HttpRequestData(url=$url, method=$method)"
}
