package app.user

import kotlinx.serialization.Serializable

/**
 * Represents an user's organizational unit path item.
 *
 * @property guid organizational unit guid this unit belongs to.
 * @property code organizational unit code this unit belongs to.
 * @property name organizational unit name this unit belongs to.
 * @property isPrimary indicates whether this unit is a user's primary.
 * @property isManager indicates whether user is a manager in this unit.
 */
@Serializable(with = UserOrgUnitPathItemSerializer::class)
data class UserOrgUnitPathItem(
    var guid: String = "",
    var code: String = "",
    var name: String = "",
    var isPrimary: Boolean = false,
    var isManager: Boolean = false,
) {
    /**
     * Every property has a default, so UserOrgUnitPathItemSerializer can build an empty instance
     * and then assign each field.
     */
    companion object
}
