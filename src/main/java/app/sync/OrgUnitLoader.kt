/*
 * Fetches org units for a paged search request and reports each stage through the owner's state.
 * The state goes to LOADING first, then to SUCCESS with name/level rows, ERROR with the owner's
 * error message, or SUCCESS with an empty list on EMPTY. On success it appends to the caller's
 * rows and units lists without clearing them, and stores the units list on the owner.
 */
package app.sync

import app.model.OrgUnitAutoComplete
import app.state.RequestStatus
import app.state2.HttpState
import app.user.OrgUnit
import app.users.requests.SearchForOrgUnitPagedRequest
import timber.log.Timber

internal class OrgUnitLoader(
    private val owner: GroupFilterViewModel,
    private val request: SearchForOrgUnitPagedRequest,
    private val rows: ArrayList<Map<String, String?>>,
    private val units: ArrayList<OrgUnitAutoComplete>,
) {
    suspend fun load() {
        // Read once before the call, so later changes to owner.errorMessage are not reported.
        val message = owner.errorMessage
        val state = owner.state
        try {
            state.value = HttpState(status = RequestStatus.LOADING)
            val result = owner.userApiClient.getOrgUnitsByPathAndGuid(request)
            // Statuses other than the three handled leave the state at LOADING.
            when (result.status) {
                RequestStatus.SUCCESS -> {
                    // Null data returns early with the state still at LOADING.
                    val items = result.data as List<OrgUnit>? ?: return
                    // One map is reused; toMap() copies it per item, so a null name and level "2"
                    // give the row {Name=No Name, Level=2}.
                    val data: HashMap<String, String?> = HashMap()
                    for (item in items) {
                        val name: String? = item.name
                        val level: String? = item.level
                        data["Name"] = name ?: "No Name"
                        data["Level"] = level

                        val text = name ?: "No Name"
                        rows.add(data.toMap())

                        val source = OrgUnitAutoComplete()
                        source.orgUnitGuid = item.guid
                        source.orgUnitName = text
                        source.orgUnitDescription = level
                        units.add(source)
                    }
                    owner.orgUnits = units
                    state.value = HttpState(status = RequestStatus.SUCCESS, data = rows)
                }
                RequestStatus.ERROR -> state.value = HttpState(status = RequestStatus.ERROR, message = message)
                RequestStatus.EMPTY -> state.value = HttpState(status = RequestStatus.SUCCESS, data = emptyList<Any>())
                else -> Unit
            }
        } catch (throwable: Throwable) {
            Timber.e(throwable)
            state.value = HttpState(status = RequestStatus.ERROR, message = message)
        }
    }
}
