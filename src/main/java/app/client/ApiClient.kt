package app.client

import app.api.UserApiClient

/**
 * The graph's holder of one backend client for a view model: [service] is the ApiRepository or
 * UserApiClient it was built over, [kind] the binding that built it (15, 16 or 17 in the
 * view-model switch).
 */
class ApiClient(val service: Any, val kind: Int) {

    /** The client itself, as the paging sources take it. */
    val api: Any
        get() = service

    /** The users-service client, for holders built over one. */
    val userApi: UserApiClient
        get() = service as UserApiClient
}
