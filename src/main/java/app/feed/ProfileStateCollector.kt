package app.feed

import app.databinding2.ProfileBinding
import app.ui.state.StateCollector

class ProfileStateCollector(
    private val fragment: ProfilePhotoFragment,
    private val binding: ProfileBinding,
) {
    /**
     * Suspends while searchState is collected, until the launching scope is cancelled.
     */
    suspend fun run() {
        fragment.profileViewModel.searchState.collect(
            StateCollector(15, binding, fragment)
        )
    }
}
