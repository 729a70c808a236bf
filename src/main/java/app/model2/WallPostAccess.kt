package app.model2

import kotlinx.serialization.Serializable

/**
 * Both fields default to the empty string, which the serializer leaves out when writing.
 */
@Serializable
data class WallPostAccess(
        val type: String = "",
        val guid: String = ""
){
    // Fields whose bit in seen is not set fall back to their defaults.
    constructor(seen: Int, type: String?, guid: String?) : this(
        if ((seen and 1) == 0) "" else type!!,
        if ((seen and 2) == 0) "" else guid!!
    )

    companion object
}
