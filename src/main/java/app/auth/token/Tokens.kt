/*
 * Holds the access token; the refresh token is accepted but not stored.
 */
package app.auth.token

class Tokens(
    val accessToken: String,
    refreshToken: String
)
