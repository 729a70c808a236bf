/*
 * Returns the lazily supplied owner's default ViewModel factory when it offers one, otherwise the
 * dashboard fragment's own; both index branches behave identically.
 */
package app.feed

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryLambda(
    val second: DashboardHostFragment,
    val first: Lazy<*>,
    val index: Int
) : Function0<ViewModelProvider.Factory> {

    override operator fun invoke(): ViewModelProvider.Factory {
        val value = when (index) {
            // Reading first.value initializes the Lazy; a value that is not a ViewModelStoreOwner
            // throws ClassCastException instead of falling back.
            0 -> ((first.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: second.defaultViewModelProviderFactory
            else -> ((first.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: second.defaultViewModelProviderFactory
        }
        return value
    }
}
