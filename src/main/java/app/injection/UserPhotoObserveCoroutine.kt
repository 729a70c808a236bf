/*
 * Coroutine body that collects the user-photo view model's state and hands each value to a
 * StateCollector built with the value 7, the activity and its binding.
 */
package app.injection

import app.databinding.ActivityUserPhotoBinding
import app.ui.state.StateCollector
import com.galneto.recognition360.ui.activities.onboarding.UserPhotoActivity
import kotlinx.coroutines.CoroutineScope

class UserPhotoObserveCoroutine(
    private val activity: UserPhotoActivity,
    private val binding: ActivityUserPhotoBinding
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.state.collect(StateCollector(7, activity, binding))
    }
}
