/*
 * Carries a paged request that adds optional filters to the inherited paging fields: user GUIDs,
 * inbox notification ids and GUIDs, types, inbox references and read state. It also holds a paging
 * direction that defaults to Forward. The inherited fields reach it only through the serializer
 * constructor, which hands them to PagedListRequest. The companion's serializers array uses the
 * same element positions as NotificationUserRequestSerializer's descriptor, and that serializer
 * reads from it when encoding and when decoding.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.communications.requests

import requests.PagedListRequest

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.StringSerializer

@Serializable
class NotificationUserRequest : PagedListRequest {
    /**
     * Indices 0 and 1 line up with the inherited includedFields and excludedFields, and 8 to 12
     * with this class's list properties; childSerializers applies !! to those slots, so they must
     * stay non-null.
     */
    companion object {
        /**
         * Serializers of the list-typed elements, indexed by element position; null for the other elements
         */
        @JvmField
        val serializers: Array<KSerializer<*>?> = arrayOf(ArrayListSerializer<String>(StringSerializer), ArrayListSerializer<String>(StringSerializer), null, null, null, null, null, null, ArrayListSerializer<String>(StringSerializer), ArrayListSerializer<String>(StringSerializer), ArrayListSerializer<String>(StringSerializer), ArrayListSerializer<String>(StringSerializer), ArrayListSerializer<communications.CommunicationsInboxReference>(communications.CommunicationsInboxReference.serializer()), null, null)
    }

    /**
     * A null filter is left out when serialized under default settings, and an absent element
     * decodes back to null.
     */
    var userGuids: List<String>? = null
    var inboxNotificationIds: List<String>? = null
    var inboxNotificationGuids: List<String>? = null
    var types: List<String>? = null
    var references: List<communications.CommunicationsInboxReference>? = null
    var isRead: Boolean? = null
    /**
     * The literal Forward is repeated in the serializer's omit check and in its default for an
     * absent element, so a change here must be made there too.
     */
    var pagingDirection: String = "Forward"

    constructor()

    // Used by the serializer; bitMask0 marks which inherited fields were read
    constructor(bitMask0: Int, includedFields: List<String>?, excludedFields: List<String>?, returnTotalCount: Boolean, sortField: String?, sortDirection: String?, skip: Int, take: Int, skipPast: requests.RequestSkipPast?) : super(bitMask0,
                    includedFields,
                    excludedFields,
                    returnTotalCount,
                    sortField,
                    sortDirection,
                    skip,
                    take,
                    skipPast) {
    }

    /**
     * Equality compares only the seven properties declared in this class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationUserRequest) return false
        if (this.userGuids != other.userGuids) return false
        if (this.inboxNotificationIds != other.inboxNotificationIds) return false
        if (this.inboxNotificationGuids != other.inboxNotificationGuids) return false
        if (this.types != other.types) return false
        if (this.references != other.references) return false
        if (this.isRead != other.isRead) return false
        if (this.pagingDirection != other.pagingDirection) return false
        return true
    }

    /**
     * Folds each property as result times 31 plus its hash, with null counting as 0 and Int
     * overflow wrapping; with every filter null, the result is just the hash of pagingDirection.
     */
    override fun hashCode(): Int {
        var result = this.userGuids?.hashCode() ?: 0
        result *= 31
        result += this.inboxNotificationIds?.hashCode() ?: 0
        result *= 31
        result += this.inboxNotificationGuids?.hashCode() ?: 0
        result *= 31
        result += this.types?.hashCode() ?: 0
        result *= 31
        result += this.references?.hashCode() ?: 0
        result *= 31
        result += this.isRead?.hashCode() ?: 0
        result *= 31
        result += this.pagingDirection.hashCode()
        return result
    }

    /**
     * Lists appear through their own toString, and null filters print as null.
     */
    override fun toString(): String {
        return "NotificationUserRequest(userGuids=" + this.userGuids + ", inboxNotificationIds=" + this.inboxNotificationIds + ", inboxNotificationGuids=" + this.inboxNotificationGuids + ", types=" + this.types + ", references=" + this.references + ", isRead=" + this.isRead + ", pagingDirection=" + this.pagingDirection + ")"
    }
}
