/*
 * Returns, by kind, the activity's default view-model factory (0), its view-model store (1) or,
 * for any other value, its default creation extras.
 */
package app.ui.handlers

import com.galneto.recognition360.ui.activities.EditUserInfoActivity

class EditUserInfoViewModelSource(
    private val activity: EditUserInfoActivity,
    private val kind:     Int
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
