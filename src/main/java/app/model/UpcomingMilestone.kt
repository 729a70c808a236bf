package app.model

import app.awards.AwardMilestoneConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/** A user's coming birthday or work anniversary, as the awards service lists it. */
@Serializable(with = UpcomingMilestoneSerializer::class)
class UpcomingMilestone(
    userGuid: String = "",
    companyIdentifier: String = "",
    location: String = "US",
    language: String? = null,
    val firstName: String = "",
    val lastName: String = "",
    val profileImage: List<String>? = null,
    val hireDate: String = "",
    val milestoneConfig: AwardMilestoneConfig = AwardMilestoneConfig(),
    val milestoneDate: DateTime? = null
) : DataContext(userGuid, companyIdentifier, location, language) {
    /** The day of the milestone, by which the lists group their rows. */
    val date: DateTime? get() = milestoneDate

    companion object {
        /** Element serializers by index; only profileImage (6) has one of its own. */
        val fieldSerializers = arrayOfNulls<KSerializer<List<String>>>(10).also { it[6] = ListSerializer(String.serializer()) }
    }
}
