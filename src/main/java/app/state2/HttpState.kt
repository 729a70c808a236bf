package app.state2

import app.state.RequestStatus

// state holder
data class HttpState(
    val status: RequestStatus,
    val data: Any? = null,
    val message: String = "",
    val messageRes: Int = 0,
)
