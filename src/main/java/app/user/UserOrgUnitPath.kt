package app.user

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/**
 * Represents a user's organizational unit path.
 *
 * @property orgUnits list of unit path items.
 */
@Serializable(with = UserOrgUnitPathSerializer::class)
data class UserOrgUnitPath(
    var orgUnits: List<UserOrgUnitPathItem> = emptyList(),
    var isPrimary: Boolean = false,
    var isManager: Boolean = false,
) {

    /**
     * Holds the element serializers used by [UserOrgUnitPathSerializer].
     */
    companion object {
        /**
         * Entries are indexed by element index. The two null entries are the Boolean elements,
         * whose serializers are used directly.
         */
        val serializers = arrayOf<KSerializer<*>?>(
            ListSerializer(UserOrgUnitPathItemSerializer), null, null
        )
    }
}
