package app.recipients

import app.databinding2.GiveRecognitionBinding
import com.galneto.recognition360.ui.activities.recognition.GiveRecognitionActivity
import app.details.g

class GiveRecognitionStateCollector(
    private val view: GiveRecognitionActivity,
    private val binding: GiveRecognitionBinding
) {
    /**
     * Call this from a coroutine. orgFlow.g receives a ChipRenderCoroutine for this screen and
     * binding.
     */
    suspend fun collect() {
        val vm = view.getRecognitionViewModel()
        vm.orgFlow.g(ChipRenderCoroutine(view, binding))
    }
}
