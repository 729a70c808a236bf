package app.feed

import app.databinding2.ProfileBinding
import app.ui.state.StateCollector

class ProfileStateCollector(
    private val fragment: ProfilePhotoFragment,
    private val binding: ProfileBinding,
) {
    /**
     * Suspends while the profile load (state) is collected, until the launching scope is cancelled.
     */
    suspend fun run() {
        fragment.profileViewModel.state.collect(
            StateCollector(15, binding, fragment)
        )
    }
}
