package requests

import kotlinx.serialization.Serializable

/**
 * Both fields have defaults, so serialized input may omit either one.
 */
@Serializable
data class RequestSkipPast(
    val value: String = "",
    val id: String = ""
)

/** The serializer of [RequestSkipPast], under the name the request serializers use. */
val RequestSkipPastSerializer = RequestSkipPast.serializer()
