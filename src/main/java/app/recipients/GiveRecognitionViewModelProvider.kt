package app.recipients

import androidx.lifecycle.viewModelScope
import app.profile.RewardsViewModel2
import app.recognition.SubmitRecognitionCoroutine
import app.recognition.UploadRecognitionJob
import app.state.RequestStatus
import app.state2.HttpState
import b5.F_2
import com.galneto.recognition360.ui.activities.recognition.GiveRecognitionActivity
import recognition.RecognitionFile

/**
 * Type 0 starts submission and returns Unit. Types 1 and 4 return the factory, 2 and 5 the store,
 * and others the creation extras.
 */
class GiveRecognitionViewModelProvider(
    private val view: GiveRecognitionActivity,
    private val type: Int
) {
    fun provide(): Any = when (type) {
        0 -> {
            val vm = view.getRecognitionViewModel()
            vm.stateFlow.k(null, HttpState(RequestStatus.LOADING))
            if (vm.lastQuery.isNotEmpty()) {
                // A chosen GIF is sent as an extra RecognitionFile named "Gif" that holds
                // lastQuery.
                val lastGif = RecognitionFile("Gif", vm.lastQuery)
                vm.scanResults.add(lastGif)
            }
            // A non-empty payload runs the upload job; otherwise the recognition is submitted
            // directly.
            if (vm.payload.isNotEmpty()) {
                F_2.v(vm.viewModelScope, null, null, UploadRecognitionJob(vm), 3)
            } else F_2.v(vm.viewModelScope, null, null, SubmitRecognitionCoroutine(vm), 3)

            (view.selectionViewModel.value as RewardsViewModel2).refreshTabs()
            Unit
        }
        1, 4 -> view.defaultViewModelProviderFactory
        2, 5 -> view.viewModelStore
        else -> view.defaultViewModelCreationExtras
    }
}
