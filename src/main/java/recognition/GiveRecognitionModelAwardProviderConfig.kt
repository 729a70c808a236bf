package recognition

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so an empty object decodes to awardFeature "" and usesFunding false,
 * with the rest null.
 */
@Serializable(with = GiveRecognitionModelAwardProviderConfigSerializer::class)
data class GiveRecognitionModelAwardProviderConfig(
    val awardFeature: String = "",
    val showPointsMultiplier: Boolean? = null,
    val pointsValue: Double? = null,
    val usesFunding: Boolean = false,
    val pointsMaxQuantity: Long? = null,
) {
    /** What one award of this provider costs: its points value. */
    val cost: Double? get() = pointsValue
}
