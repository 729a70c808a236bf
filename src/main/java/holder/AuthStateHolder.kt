package holder

/** The launch state under the name AuthChecker writes it by (see app.state2.AuthUiState). */
typealias AuthStateHolder = app.state2.AuthUiState
