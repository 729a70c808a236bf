/*
 * Mutable org unit record whose read-only name always returns orgUnitName.
 */
package app.model

data class OrgUnitAutoComplete(var orgUnitGuid: String = "", var orgUnitName: String = "", var orgUnitDescription: String? = null) {
    val name: String get() = orgUnitName
}
