package app.awards

import kotlinx.serialization.Serializable

/** One name/value pair of an award's details. */
@Serializable(with = AwardDataSerializer::class)
data class AwardData(val name: String = "", val value: String = "")
