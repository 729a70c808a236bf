/*
 * Holds three optional, mutable points settings, all null by default, encoded and decoded by
 * PointsWorkflowDataSerializer.
 */
package recognition

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = PointsWorkflowDataSerializer::class)
data class PointsWorkflowData(
   var levelPointsMultiplier: Double? = null,
   var categoryPointsMultiplier: Double? = null,
   var pointsFundingRecipientGuid: String? = null) {
}
