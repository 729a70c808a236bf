/*
 * Eight authentication states, from LOADING to ERROR, with no fields.
 */
package app.state;

public enum AuthState {
    LOADING, OFFLINE, EULA_ACCEPTANCE, AUTHENTICATED_CORE, AUTHENTICATED_PLUS, REQUIRE_UPDATE, UNAUTHENTICATED, ERROR;

    AuthState() {
    }
}
