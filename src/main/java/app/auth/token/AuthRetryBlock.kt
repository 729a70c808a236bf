/*
 * Loads the current tokens through the authenticator's loader, then calls its refresh function
 * with a new AuthService.
 */
package app.auth.token

import app.http.client.HttpResponse

class AuthRetryBlock (
    private val owner: TokenAuthenticator,
    private val request: HttpResponse
) {

    suspend fun run(): Tokens? {
        val refresh = owner.refreshFunction

        owner.tokenLoader.load()

        return refresh(AuthService())
    }
}
