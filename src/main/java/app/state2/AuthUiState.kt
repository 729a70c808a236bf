package app.state2

import app.state.AuthState

/** Where the launch check sends the user: AuthViewModel emits it, MainActivity routes on it. */
data class AuthUiState(val status: AuthState)

/** The same state, under the name EventRouter reads it by. */
typealias NavigationState = AuthUiState
