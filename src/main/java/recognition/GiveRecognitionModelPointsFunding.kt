/*
 * A funding entry holding its title, recipient GUID and remaining amount, and every field defaults
 * to empty or zero.
 */
package recognition

import kotlinx.serialization.Serializable

@Serializable(with = GiveRecognitionModelPointsFundingSerializer::class)
data class GiveRecognitionModelPointsFunding(
    val fundingTitle: String = "",
    val pointsFundingRecipientGuid: String = "",
    val amountLeft: Double = 0.0,
)
