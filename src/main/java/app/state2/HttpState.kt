package app.state2

import app.state.RequestStatus

// state holder
data class HttpState(
    val status: RequestStatus,
    val data: Any? = null,
    val message: String = "",
    val messageRes: Int = 0,
    /** The HTTP status of a failed call, 0 when there is none. */
    val code: Int = 0,
) {
    /**
     * Callers also name the same values content (data), error/errorMessage/responseMessage
     * (message) and messageResId/errorCode/responseCode (messageRes).
     */
    constructor(
        status: RequestStatus,
        data: Any? = null,
        message: String = "",
        messageRes: Int = 0,
        code: Int = 0,
        content: Any? = null,
        error: String? = null,
        errorMessage: String? = null,
        responseMessage: String? = null,
        messageResId: Int = 0,
        errorCode: Int = 0,
        responseCode: Int = 0,
    ) : this(
        status,
        content ?: data,
        error ?: errorMessage ?: responseMessage ?: message,
        if (messageResId != 0) messageResId else if (errorCode != 0) errorCode else if (responseCode != 0) responseCode else messageRes,
        code,
    )

    val requestStatus: RequestStatus get() = status
}
