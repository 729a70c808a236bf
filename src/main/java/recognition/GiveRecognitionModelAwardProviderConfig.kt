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

    /** The provider's kind as the quantity check reads it ("Points"): its awardFeature. */
    val type: String get() = awardFeature

    /** How many awards one recognition may give: its pointsMaxQuantity. */
    val points: Long? get() = pointsMaxQuantity

    /** A provider takes part in the quantity cap only when it sets one. */
    val isActive: Boolean get() = pointsMaxQuantity != null
}
