/*
 * Returns one of the activity's view-model objects on each call: mode 0 gives the default factory,
 * 1 the store, any other mode the creation extras.
 */
package app.ui.handlers

import com.galneto.recognition360.ui.activities.LanguageSettingActivity

class ActivityViewModelSupplier(
    private val activity: LanguageSettingActivity,
    private val mode: Int
) : Function0<Any> {

    override fun invoke(): Any {
        return when (mode) {
            0 ->activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else ->activity.defaultViewModelCreationExtras
        }
    }
}
