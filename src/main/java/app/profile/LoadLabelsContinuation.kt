/*
 * Reads five verbiage entries from the cache one after another, then stores them on the upload
 * queue as a single map keyed by label name.
 */
package app.profile

class LoadLabelsContinuation(val viewModel: CommentMediaViewModel) {
    suspend operator fun invoke() {
        val langA = viewModel.cache.fetchVerbiageCount()
        val langB = viewModel.cache.fetchVerbiageKeys()
        val langC = viewModel.cache.fetchVerbiage()
        val langD = viewModel.cache.fetchVerbiageOnce()
        val langE = viewModel.cache.fetchRecognitionText()
        // The map is built only after all five fetches finish, so if any fetch throws,
        // langVerbiages is left unchanged.
        viewModel.uploadQueue.langVerbiages = mapOf("User" to langA, "Users" to langB, "Point" to langC, "Points" to langD, "GiveRecognition" to langE)
    }
}
