package app.settings2

import app.model.ServiceMongoIdentity
import kotlinx.datetime.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

/** A feature setting of the service: its kind, bounds, allowed values and the value per environment. */
@Serializable(with = SettingsFeatureSettingSerializer::class)
class SettingsFeatureSetting : ServiceMongoIdentity {
    var name: String = ""
    var features: List<SettingsEnvironmentFeatureSetting?>? = null
    var description: String? = null
    var type: String = ""
    var settingsValues: List<SettingsEnvironmentFeatureSetting> = emptyList()
    var min: String? = null
    var max: String? = null
    var possibleValues: List<String?>? = null

    constructor() : super()

    /** Takes the decoded identity elements 0-6; those whose bit in [seen] is clear keep their defaults. */
    constructor(
        seen: Int, mongoId: String?, id: String?, guid: String?, companyIdentifier: String?,
        location: String?, dateCreated: Instant?, dateUpdated: Instant?
    ) : super(seen, mongoId, id, guid, companyIdentifier, location, dateCreated, dateUpdated)

    companion object {
        /** Element serializers by index; the lists (8, 11, 14) have their own. */
        val serializers = arrayOfNulls<KSerializer<*>>(15).also {
            it[8] = ListSerializer(SettingsEnvironmentFeatureSetting.serializer().nullable)
            it[11] = ListSerializer(SettingsEnvironmentFeatureSetting.serializer())
            it[14] = ListSerializer(String.serializer().nullable)
        }
    }
}
