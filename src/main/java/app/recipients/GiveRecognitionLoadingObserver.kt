/*
 * Passes each listFlow value to a StateCollector built with 8, the binding and the activity. The
 * call suspends while collection runs, so it needs its own coroutine.
 */
package app.recipients

import app.databinding2.GiveRecognitionBinding
import app.ui.state.StateCollector
import com.galneto.recognition360.ui.activities.recognition.GiveRecognitionActivity

class GiveRecognitionLoadingObserver(
    private val activity: GiveRecognitionActivity,
    private val binding: GiveRecognitionBinding
) {
    suspend fun observe() {
        activity.recognitionViewModel.listFlow.collect(StateCollector(8, binding, activity))
    }
}
