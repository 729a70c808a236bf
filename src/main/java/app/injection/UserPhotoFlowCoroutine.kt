/*
 * Coroutine body that collects the user-photo view model's events and passes each one to an
 * EventRouter built around the screen's binding with the value 17.
 */
package app.injection

import app.databinding.ActivityUserPhotoBinding
import app.ui.handlers.EventRouter
import com.galneto.recognition360.ui.activities.onboarding.UserPhotoActivity
import kotlinx.coroutines.CoroutineScope

class UserPhotoFlowCoroutine(
    private val activity: UserPhotoActivity,
    private val binding: ActivityUserPhotoBinding
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.events.collect(EventRouter(binding, 17))
    }
}
