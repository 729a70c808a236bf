/*
 * Passes each itemsFlow value to an EventRouter built with the binding and selector 19, suspending
 * until the flow ends or the coroutine is cancelled.
 */
package app.recipients

import app.databinding2.GiveRecognitionBinding
import app.ui.handlers.EventRouter
import com.galneto.recognition360.ui.activities.recognition.GiveRecognitionActivity

class GiveRecognitionErrorObserver(
    private val activity: GiveRecognitionActivity,
    private val binding: GiveRecognitionBinding
) {
    suspend fun observe() {
        activity.recognitionViewModel.itemsFlow.collect(EventRouter(binding, 19))
    }
}
