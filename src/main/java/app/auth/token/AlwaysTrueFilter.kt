/*
 * Request filter that accepts every request builder by always returning true.
 */
package app.auth.token

import io.ktor.client.request.HttpRequestBuilder as RequestBuilder2

internal object AlwaysTrueFilter : (RequestBuilder2) -> Boolean {

    override fun invoke(it: RequestBuilder2): Boolean =
        true
}
