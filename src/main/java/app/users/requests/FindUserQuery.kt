/*
 * Defines the query object for a user search as a mutable data class whose properties all default
 * to false or null, and binds it to FindUserQuerySerializer. The companion keeps a 24-entry table
 * of element serializers, indexed by element position. FindUserQuerySerializer reads that table
 * when encoding, when decoding and when listing child serializers. The file-level suppression and
 * opt-in let the table use the internal kotlinx.serialization classes ArrayListSerializer and
 * StringSerializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.users.requests

import app.model.DateRange
import app.model.DateRangeSerializer
import app.user.UserCustomField
import app.user.UserCustomFieldSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.Serializable

/**
 * The with argument sends all serialization of this class through FindUserQuerySerializer. Every
 * property has a default, so FindUserQuery() can be called with no arguments, and deserialize
 * relies on that. The properties are var because deserialize assigns them after construction.
 */
@Serializable(with = FindUserQuerySerializer::class)
data class FindUserQuery(
    public var skipValidation: Boolean = false,
    public var userGuids: List<String>? = null,
    public var orgUnitGuids: List<String>? = null,
    public var excludeUserGuids: List<String>? = null,
    public var excludeOrgGuids: List<String>? = null,
    public var employeeIds: List<String>? = null,
    public var userCodes: List<String>? = null,
    public var userTypes: List<String>? = null,
    public var roles: List<String>? = null,
    public var includeHiddenUsers: Boolean? = null,
    public var followingUserGuids: List<String>? = null,
    public var followingOrgGuids: List<String>? = null,
    public var managedUserGuids: List<String>? = null,
    public var managedOrgGuids: List<String>? = null,
    public var jobTitles: List<String>? = null,
    public var excludeJobTitles: List<String>? = null,
    public var mustHaveHireDate: Boolean? = null,

    public var birthdayDateRanges: List<DateRange>? = null,
    public var hireDateRange: DateRange? = null,
    public var createdDateRange: DateRange? = null,
    public var updatedDateRange: DateRange? = null,
    public var deactivatedDateRange: DateRange? = null,
    public var isManager: Boolean? = null,

    public var customFields: List<UserCustomField>? = null,

    ) {
    /**
     * The unchecked cast below widens the table from KSerializer<out Any?> to KSerializer<Any>, so
     * its entries can be passed straight to the encode and decode calls. The entry order must
     * match the property order: index 0 is skipValidation and index 23 is customFields. The null
     * slots (0, 9, 16 and 18 to 22) are the Boolean and DateRange properties.
     */
    @Suppress("UNCHECKED_CAST")
    companion object {
        // Serializers of the list elements by index; null where the element has a fixed serializer
        internal val SERIALIZERS: Array<KSerializer<Any>?> = arrayOf<KSerializer<out Any?>?>(
            null,
            ArrayListSerializer(StringSerializer),
            ArrayListSerializer(StringSerializer),
            ArrayListSerializer(StringSerializer),
            ArrayListSerializer(StringSerializer),
            ArrayListSerializer(StringSerializer),
            ArrayListSerializer(StringSerializer),
            ArrayListSerializer(StringSerializer),
            ArrayListSerializer(StringSerializer),
            null,
            ArrayListSerializer(StringSerializer),
            ArrayListSerializer(StringSerializer),
            ArrayListSerializer(StringSerializer),
            ArrayListSerializer(StringSerializer),
            ArrayListSerializer(StringSerializer),
            ArrayListSerializer(StringSerializer),
            null,
            ArrayListSerializer(DateRangeSerializer),
            null,
            null,
            null,
            null,
            null,
            ArrayListSerializer(UserCustomFieldSerializer),

        ) as Array<KSerializer<Any>?>
    }
}
