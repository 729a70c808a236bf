package app.recipients

import app.databinding2.GiveRecognitionBinding
import com.galneto.recognition360.ui.activities.recognition.GiveRecognitionActivity
import kotlinx.coroutines.flow.collectLatest

class GiveRecognitionStateCollector(
    private val view: GiveRecognitionActivity,
    private val binding: GiveRecognitionBinding
) {
    /**
     * Call this from a coroutine. orgFlow's lists each run a ChipRenderCoroutine for this screen
     * and binding.
     */
    suspend fun collect() {
        val vm = view.recognitionViewModel
        vm.orgFlow.collectLatest { ChipRenderCoroutine(view, binding, null).invoke(it, null) }
    }
}
