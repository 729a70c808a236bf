/*
 * Collects doneFlow into an EventRouter given the activity and selector 18, suspending the calling
 * coroutine while it runs.
 */
package app.recipients

import app.ui.handlers.EventRouter
import com.galneto.recognition360.ui.activities.recognition.GiveRecognitionActivity

class GiveRecognitionFlowObserver(
    private val activity: GiveRecognitionActivity
) {
    suspend fun observe() {
        activity.recognitionViewModel.doneFlow.collect(EventRouter(activity, 18))
    }
}
