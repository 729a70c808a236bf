package app.recognition

import app.state.RequestStatus
import app.state2.HttpState
import app.errors.UploadException
import app.util.CollectionUtils
import app.util.CopyUtils
import java.util.UUID
import kotlinx.datetime.Clock
import recognition.PointsWorkflowData
import recognition.Recognition
import recognition.RecognitionData
import recognition.RecognitionWorkflowData
import timber.log.Timber

internal suspend fun RecognitionViewModel.submitRecognition() {
  try {
    val wf = RecognitionWorkflowData()
    wf.a = ""
    wf.b = null
    wf.c = null
    wf.d = null
    wf.e = null
    wf.a = lastSearch
    val rd = RecognitionData()
    rd.a = null

    rd.b = wf

    // Points multipliers from the pending and the selected item.
    var ap: PointsWorkflowData? = null
    val up =  pendingItem.f
    // Points data is built only when some entry has a value. Enabled entries use pageIndex,
    // otherwise the multiplier is 1.0.
    if (up != null && up.any { it.value != null }) {
      ap =
          if (up.any { it.isEnabled == true }) {
            PointsWorkflowData(levelPointsMultiplier = pageIndex, pointsFundingRecipientGuid = companyId)
          } else {
            PointsWorkflowData(levelPointsMultiplier = 1.0, pointsFundingRecipientGuid = companyId)
          }
    }

    val sp =  selectedItem.f
    if (sp != null && sp.any { it.value != null }) {
      // The category multiplier goes on the same object, which is created here if the pending item
      // made none.
      if (sp.any { it.isEnabled == true }) {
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

    // Stays null when neither item has valued entries, so rd.a is then left null.
    if (ap != null) {
      rd.a = ap
    }

    val upload = Recognition()
    upload.k = ""
    upload.l = emptyList()
    // A new random id on each call, so every submit is a separate recognition.
    upload.c = UUID.randomUUID().toString()
    upload.d = token
    upload.e =  location
    upload.f = Clock.System.now()
    upload.h = ready
    upload.k =  pendingItem.a
    upload.l = CopyUtils.convert( selectedItem.a)
    upload.m = rd
    // The optional settings fields are set only when non-empty.
    if ( settings.b.isNotEmpty()) upload.j =  settings.b
    if ( settings.a.isNotEmpty()) upload.i =  settings.a

    if ( scanResults.isNotEmpty()) {
      upload.n = CollectionUtils.copyOf( scanResults)
    }

    val r = uploader.createRecognition(upload)
    // Any other status leaves stateFlow unchanged.
    when (r.status) {
      RequestStatus.SUCCESS -> stateFlow.value = HttpState(RequestStatus.SUCCESS, true)
      RequestStatus.ERROR -> stateFlow.value = HttpState(RequestStatus.ERROR, null, r.message)
      else -> Unit
    }
  } catch (ex: UploadException) {
     // An upload failure ends the flow instead of setting an error state.
     doneFlow.send(true)
  } catch (t: Throwable) {
    Timber.e(t)
    // Any other failure is logged and shown as an error with an empty message.
    stateFlow.value = HttpState(RequestStatus.ERROR, null, "")
  }
}
