/*
 * Looks up org units for the given paged request and turns the first match into the view model's
 * selection. It sets selectedId, builds a Recipient as formState, then launches loadOrgUnitDetails
 * in viewModelScope. ERROR and EMPTY statuses go to messageState, the latter with the no-results
 * string resource. An UploadException emits true on eventChannel instead, and any other throwable
 * is logged and becomes an ERROR message.
 */
package app.profile

import app.users.requests.SearchForOrgUnitPagedRequest
import app.errors.UploadException
import app.model.Recipient
import app.user.OrgUnit
import app.state.RequestStatus
import app.state2.HttpState
import androidx.lifecycle.viewModelScope
import com.galneto.recognition360.R
import kotlinx.coroutines.launch
import timber.log.Timber

class LoadOrgUnitContinuation(
    val viewModel: MainViewModel,
    val request: SearchForOrgUnitPagedRequest
) {
    suspend fun run() {
        try {
            val response =
                viewModel.apiClient.getOrgUnitsByPathAndGuid(request)
            when (response.status) {
                RequestStatus.SUCCESS -> {
                    val orgUnitdata = response.data as List<OrgUnit>?
                    if (null != orgUnitdata) {
                        // An empty list makes first() throw, which the Throwable handler below
                        // turns into an ERROR message state.
                        val orgUnit = orgUnitdata.first()
                        viewModel.selectedId = orgUnit.guid
                        val recipient = Recipient()
                        recipient.guid = orgUnit.guid
                        recipient.name = orgUnit.name ?: "No Name"
                        recipient.orgPath = orgUnit.pathString ?: ""
                        recipient.orgPathLevel = orgUnit.level
                        recipient.type = "OrgUnit"
                        viewModel.formState = recipient
                        // The details load in a separate coroutine, so run returns without waiting
                        // for them.
                        viewModel.viewModelScope.launch {
                            viewModel.loadOrgUnitDetails(orgUnit)
                        }
                    }
                }
                RequestStatus.ERROR -> viewModel.messageState.value =
                    HttpState(RequestStatus.ERROR, null,  "")
                RequestStatus.EMPTY -> viewModel.messageState.value =
                    HttpState(
                        RequestStatus.EMPTY,
                        null,
                        messageRes = R.string.no_results_found
                    )
                else -> {
                }
            }
        } catch (e: UploadException) {
            // This handler must stay ahead of the Throwable one, or it would never be reached.
            viewModel.eventChannel.emit(true)
        } catch (exception: Throwable) {
            Timber.e(exception)
            viewModel.messageState.value =
                HttpState(RequestStatus.ERROR, null, "")
        }
    }
}
