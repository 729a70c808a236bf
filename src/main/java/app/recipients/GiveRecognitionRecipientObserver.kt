/*
 * Collects stateFlow into a UiStateCollector built from both activity references, the binding and
 * selector 4. The call suspends until collection stops.
 */
package app.recipients

import app.databinding2.GiveRecognitionBinding
import app.ui.handlers.UiStateCollector
import com.galneto.recognition360.ui.activities.recognition.GiveRecognitionActivity

class GiveRecognitionRecipientObserver(
    private val activity: GiveRecognitionActivity,
    private val view: GiveRecognitionActivity,
    private val binding: GiveRecognitionBinding
) {
    suspend fun observe() {
        activity.recognitionViewModel.stateFlow.collect(
            UiStateCollector(activity, view, binding, 4)
        )
    }
}
