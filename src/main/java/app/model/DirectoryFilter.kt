/*
 * Mutable, defaulted search criteria: free text, inactiveUsersSearch and followingSearch flags, a
 * nullable org unit list and an optional group guid.
 */
package app.model

data class DirectoryFilter(var stringSearch: String = "",
                           var inactiveUsersSearch: Boolean = false,
                           var followingSearch: Boolean = false,
                           var orgUnitAutoCompleteList: List<OrgUnitAutoComplete>? = listOf(),
                           var groupGuid: String? = null) {
}
