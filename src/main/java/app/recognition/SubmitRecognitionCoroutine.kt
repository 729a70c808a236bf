/*
 * Builds a Recognition from the view model's state, sends it through the uploader and reports the
 * outcome on stateFlow. The pending item supplies the level and its points multiplier, and the
 * selected item supplies the category and its multiplier. Draft recipients and scan results are
 * attached only when they are non-empty.
 */
package app.recognition

import app.state.RequestStatus
import app.state2.HttpState
import app.errors.UploadException
import java.util.UUID
import kotlinx.datetime.Clock
import recognition.PointsWorkflowData
import recognition.Recognition
import recognition.WorkflowData as RecognitionData
import recognition.RecognitionWorkflowData
import timber.log.Timber

internal suspend fun RecognitionViewModel.submitRecognition() {
  try {
    val wf = RecognitionWorkflowData("")
    wf.content = ""
    wf.files = null
    wf.additionalInfo = null
    wf.levelGuid = null
    wf.categoryGuid = null
    // The content ends as lastSearch, replacing the blank value set above.
    wf.content = lastSearch
    val rd = RecognitionData()
    rd.points = null

    rd.recognition = wf

    // Points multipliers from the pending and the selected item.
    var ap: PointsWorkflowData? = null
    val up =  pendingItem.autoAwardProviderConfigs
    // A level entry is made only when some provider config has a pointsValue. Its multiplier is
    // pageIndex if any config shows a multiplier, otherwise 1.0.
    if (up != null && up.any { it.pointsValue != null }) {
      ap =
          if (up.any { it.showPointsMultiplier == true }) {
            PointsWorkflowData(levelPointsMultiplier = pageIndex, pointsFundingRecipientGuid = companyId)
          } else {
            PointsWorkflowData(levelPointsMultiplier = 1.0, pointsFundingRecipientGuid = companyId)
          }
    }

    val sp =  selectedItem.autoAwardProviderConfigs
    // The category multiplier reuses the level object when there is one, so both values share a
    // single PointsWorkflowData. For example, a pending item without points and a selected item
    // that shows a multiplier give only categoryPointsMultiplier = retryCount.
    if (sp != null && sp.any { it.pointsValue != null }) {
      if (sp.any { it.showPointsMultiplier == true }) {
        if (ap == null) {
          ap = PointsWorkflowData(categoryPointsMultiplier = retryCount, pointsFundingRecipientGuid = companyId)
        } else {
          ap.categoryPointsMultiplier = retryCount
        }
      } else {
        if (ap == null) {
          ap = PointsWorkflowData(categoryPointsMultiplier = 1.0, pointsFundingRecipientGuid = companyId)
        } else {
          if (ap != null) {
            ap.categoryPointsMultiplier = 1.0
          }
        }
      }
    }

    // rd.points stays null when neither item has any points values.
    if (ap != null) {
      rd.points = ap
    }

    val upload = Recognition()
    upload.levelGuid = ""
    upload.categoryGuids = emptyList()
    upload.guid = UUID.randomUUID().toString()
    upload.companyIdentifier = token
    upload.location =  location
    upload.dateCreated = Clock.System.now()
    upload.isPrivate = ready
    upload.levelGuid =  pendingItem.configGuid
    upload.categoryGuids = listOf( selectedItem.configGuid)
    upload.data = rd
    if ( draft.recipientOrgUnitGuids.isNotEmpty()) upload.recipientOrgUnitGuids =  draft.recipientOrgUnitGuids
    if ( draft.recipientUserGuids.isNotEmpty()) upload.recipientUserGuids =  draft.recipientUserGuids

    if ( scanResults.isNotEmpty()) {
      upload.files = scanResults.toList()
    }

    val r = uploader.createRecognition(upload)
    // Statuses other than SUCCESS and ERROR leave stateFlow unchanged.
    when (r.status) {
      RequestStatus.SUCCESS -> stateFlow.value = HttpState(RequestStatus.SUCCESS, true)
      RequestStatus.ERROR -> stateFlow.value = HttpState(RequestStatus.ERROR, null, r.message)
      else -> Unit
    }
  } catch (ex: UploadException) {
     doneFlow.emit(true)
  } catch (t: Throwable) {
    Timber.e(t)
    // Any other failure becomes an ERROR state with an empty message.
    stateFlow.value = HttpState(RequestStatus.ERROR, null, "")
  }
}
