package app.client

import app.api.UserApiClient

/**
 * One handle on a backend service for the view models that reach it indirectly: the users client
 * (kind 16) or the API repository (kind 15), as the graph builds it.
 */
class ApiClient(val service: Any, val kind: Int) {
    /** The users service, for handles built around [UserApiClient]. */
    val userApi: UserApiClient get() = service as UserApiClient
}
