package app.ui.handlers

import com.galneto.recognition360.ui.activities.UserFeedActivity
import kotlin.jvm.internal.Lambda

/**
 * Supplies the activity's default view-model factory (type 0), its view-model store (type 1)
 * or its default creation extras (any other type).
 */
class UserFeedViewModelProvider(
    val activity: UserFeedActivity,
    val type: Int
) : Lambda<Any>(0), () -> Any {
    /**
     * Types other than 0 and 1 all fall through to the creation extras, so an unexpected type
     * never throws.
     */
    override fun invoke(): Any {
        return when (type) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
