package app.profile

import app.context.SharedUtils
import com.galneto.recognition360.R

// Sends the generic retry message to the view model's error events
class RetryPromptCoroutine(
    private val viewModel: CommentMediaViewModel
) {
    suspend fun run() {
        // Same text as RetryToastCoroutine, and both go to errorEvents.
        viewModel.errorEvents.emit(SharedUtils.getAppContext().getString(R.string.common_retry_general))
    }
}
