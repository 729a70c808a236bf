/*
 * Holds a widget request's page and zone strings, both empty by default, and compares, hashes and
 * prints instances by those two values.
 */
package app.communications.requests

import kotlinx.serialization.Serializable

@Serializable
class GetWidgetsRequest {
    companion object {
    }

    var page: String = ""

    var zone: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetWidgetsRequest) return false
        if (this.page != other.page) return false
        if (this.zone != other.zone) return false
        return true
    }

    /**
     * Combines as 31 times the page hash plus the zone hash, so equal page and zone give equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = this.page.hashCode()
        result *= 31
        result += this.zone.hashCode()
        return result
    }

    override fun toString(): String {
        return "GetWidgetsRequest(page=" + this.page + ", zone=" + this.zone + ")"
    }
}
