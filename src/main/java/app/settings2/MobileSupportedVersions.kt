/*
 * Holds five strings (mongoId, id, platform, targetVersion and minSupportedVersion), each
 * defaulting to empty, with equality and hashing over all five; toString lists every field in that
 * same order.
 */
package app.settings2

import kotlinx.serialization.Serializable

@Serializable
class MobileSupportedVersions {
    var mongoId: String = ""
    var id: String = ""
    var platform: String = ""
    var targetVersion: String = ""
    var minSupportedVersion: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MobileSupportedVersions) return false
        if (mongoId != other.mongoId) return false
        if (id != other.id) return false
        if (platform != other.platform) return false
        if (targetVersion != other.targetVersion) return false
        if (minSupportedVersion != other.minSupportedVersion) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds the five field hashes left to right with multiplier 31, in the same field order
        // that equals checks, so equal objects always give the same hash.
        var result = mongoId.hashCode()
        result = result * 31 + id.hashCode()
        result = result * 31 + platform.hashCode()
        result = result * 31 + targetVersion.hashCode()
        result = result * 31 + minSupportedVersion.hashCode()
        return result
    }

    override fun toString(): String =
        "MobileSupportedVersions(mongoId=$mongoId, id=$id, platform=$platform, targetVersion=$targetVersion, minSupportedVersion=$minSupportedVersion)"
}
