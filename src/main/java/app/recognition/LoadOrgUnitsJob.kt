/*
 * Queries one page of org units that match a path, turns each one into an org-unit recipient added
 * to the caller's list, and reports the outcome through uiState. The request asks for seven
 * fields, leaves out units already in selected, and takes the first 25 results. An UploadException
 * only emits true on pageRequests, while any other failure is only logged.
 */
package app.recognition

import app.users.requests.SearchForOrgUnitPagedRequest
import app.state.RequestStatus
import app.state2.HttpState
import app.user.OrgUnit
import app.model.Recipient
import app.errors.UploadException
import timber.log.Timber

/**
 * Searches org units for [orgPath], adds them to [selectedUnits] as recipients
 * and publishes the outcome on the UI state.
 */
suspend fun MainViewModel.loadOrgUnits(orgPath: String, selectedUnits: ArrayList<Recipient>) {
        val currentSelection = selected
        val extraFields = listOf("Name", "Level", "Path")
        val baseFields = mutableListOf("Guid", "CompanyIdentifier", "Location", "Language")
        baseFields.addAll(extraFields)
        // The seven names have no repeats, so distinct keeps all seven in order; it only matters
        // if the two lists come to overlap.
        val requestFields = baseFields.distinct()
        try {
            val invisibleCriteria = SearchForOrgUnitPagedRequest().apply {
                excludeOrgGuids = currentSelection.map { it.guid }
                fields = requestFields
                searchString = orgPath
                skip = 0
                take = 25
            }
            val result = dataSource.getOrgUnitsByPathAndGuid(invisibleCriteria)
            when (result.status) {
                RequestStatus.SUCCESS -> {
                    // A null list publishes nothing, so the UI state stays as it was.
                    val items = result.data as List<OrgUnit>?
                    if (items != null) {
                        for (org in items) {
                            selectedUnits.add(Recipient().apply {
                                guid = org.guid
                                name = org.name ?: "No Name"
                                this.orgPath = org.pathString ?: ""
                                orgPathLevel = org.level
                                type = "OrgUnit"
                            })
                        }
                        // The state carries the caller's own list, including any recipients it
                        // already held before this call.
                        uiState.value = HttpState(RequestStatus.SUCCESS, selectedUnits)
                    }
                }
                RequestStatus.ERROR -> {
                    uiState.value = HttpState(RequestStatus.ERROR, null, "", 0)
                }
                RequestStatus.EMPTY -> {
                    uiState.value = HttpState(RequestStatus.EMPTY, code = 0)
                }
                else -> {
                }
            }
        } catch (e: UploadException) {
            pageRequests.emit(true)
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }
