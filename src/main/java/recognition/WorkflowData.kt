/*
 * Pairs optional points and recognition workflow data, and both default to null.
 */
package recognition

import kotlinx.serialization.Serializable

@Serializable(with = WorkflowDataSerializer::class)
data class WorkflowData(var points: PointsWorkflowData? = null, var recognition: RecognitionWorkflowData? = null)
