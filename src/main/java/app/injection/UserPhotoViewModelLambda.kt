package app.injection

import com.galneto.recognition360.ui.activities.onboarding.UserPhotoActivity

/**
 * Supplies one of the activity's view-model objects by option: 0 gives the default factory, 1 the
 * view-model store, and any other value the default creation extras.
 */
class UserPhotoViewModelLambda(
    private val activity: UserPhotoActivity,
    private val option: Int
) : () -> Any {

    override operator fun invoke(): Any = when (option) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
