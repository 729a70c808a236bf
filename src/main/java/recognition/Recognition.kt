package recognition

import app.model.ServiceMongoIdentity
import kotlinx.datetime.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/** A recognition given to users or org units, with its level, categories, points data and files. */
@Serializable(with = RecognitionSerializer::class)
class Recognition : ServiceMongoIdentity {
    var isPrivate: Boolean = false
    var recipientUserGuids: List<String>? = null
    var recipientOrgUnitGuids: List<String>? = null
    var levelGuid: String = ""
    var categoryGuids: List<String> = emptyList()
    var data: WorkflowData? = null
    var files: List<RecognitionFile>? = null

    constructor() : super()

    /** Takes the decoded identity elements 0-6; those whose bit in [seen] is clear keep their defaults. */
    constructor(
        seen: Int, mongoId: String?, id: String?, guid: String?, companyIdentifier: String?,
        location: String?, dateCreated: Instant?, dateUpdated: Instant?
    ) : super(seen, mongoId, id, guid, companyIdentifier, location, dateCreated, dateUpdated)

    companion object {
        private val strings = ListSerializer(String.serializer())

        /** Element serializers by index; the lists have their own. */
        val childSerializers = arrayOfNulls<KSerializer<*>>(14).also {
            it[8] = strings
            it[9] = strings
            it[11] = strings
            it[13] = ListSerializer(RecognitionFileSerializer)
        }
    }
}
