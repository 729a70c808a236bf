/*
 * Returns a value chosen by type. Type 0 starts sending the recognition and returns Unit. Types 1
 * and 4 return the activity's default view model factory, types 2 and 5 its ViewModelStore, and
 * any other type its default creation extras.
 */
package app.recipients

import androidx.lifecycle.viewModelScope
import app.profile.RewardsViewModel2
import app.recognition.submitRecognition
import app.recognition.uploadRecognition
import app.state.RequestStatus
import app.state2.HttpState
import kotlinx.coroutines.launch
import com.galneto.recognition360.ui.activities.recognition.GiveRecognitionActivity
import recognition.RecognitionFile

class GiveRecognitionViewModelProvider(
    private val view: GiveRecognitionActivity,
    private val type: Int
) {
    fun provide(): Any = when (type) {
        0 -> {
            val vm = view.recognitionViewModel
            // LOADING is set before either request is launched, so stateFlow observers show
            // loading first.
            vm.stateFlow.value = HttpState(RequestStatus.LOADING)
            // A lastQuery of "abc" adds RecognitionFile("Gif", "abc") to the files sent.
            if (vm.lastQuery.isNotEmpty()) {
                val lastGif = RecognitionFile("Gif", vm.lastQuery)
                vm.scanResults.add(lastGif)
            }
            if (vm.payload.isNotEmpty()) {
                // Both requests run in viewModelScope, so provide returns before they finish. A
                // non-empty payload chooses the upload path.
                vm.viewModelScope.launch { vm.uploadRecognition() }
            } else vm.viewModelScope.launch { vm.submitRecognition() }

            view.selectionViewModel.refreshTabs()
            Unit
        }
        1, 4 -> view.defaultViewModelProviderFactory
        2, 5 -> view.viewModelStore
        else -> view.defaultViewModelCreationExtras
    }
}
