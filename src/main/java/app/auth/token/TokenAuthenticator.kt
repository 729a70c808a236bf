/*
 * Attaches stored tokens to outgoing request headers and refreshes them when asked. Both paths go
 * through the one TokenLoader built from loadTokens.
 */
package app.auth.token

import app.http.client.HttpResponse
import app.http.client.RequestBuilder2
import app.api.ActionLambda

class TokenAuthenticator(
    val refreshFunction: suspend (AuthService) -> Tokens?,
    loadTokens: suspend () -> Tokens?
) {
    val tokenLoader = TokenLoader(loadTokens)

    suspend fun attachAuthHeader(request: RequestBuilder2) {
        // With no tokens loaded, the request is left unchanged.
        val tokens = tokenLoader.load() ?: return

        ActionLambda(tokens, 17)
            .invoke(request.headers())
    }

    suspend fun tryRefresh(response: HttpResponse): Boolean {
        val refreshed = tokenLoader.runRefresh {
            AuthRetryBlock(this, response).run()
        }

        // A refresh counts as successful only when the refresh block produces non-null tokens.
        return refreshed != null
    }
}
