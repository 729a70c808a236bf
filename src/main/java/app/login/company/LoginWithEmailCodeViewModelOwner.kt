/*
 * Returns this activity's view-model provider factory for extractor 0, its store for 1, and its
 * default creation extras for any other value, negatives included.
 */
package app.login.company

import com.galneto.recognition360.ui.activities.login.LoginWithEmailCodeActivity
import kotlin.jvm.internal.Lambda

class LoginWithEmailCodeViewModelOwner(
    private val activity: LoginWithEmailCodeActivity,
    private val extractor: Int,
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? = when (extractor) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
