/*
 * Supplies a ViewModelProvider.Factory. It resolves the owner and uses that owner's default
 * factory when it has one; otherwise it falls back to the fragment's own default factory.
 */
package app.feed

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider(private val fragment: ProfilePhotoFragment, private val ownerLazy: Lazy<ViewModelStoreOwner>, private val kind: Int) : Function0<ViewModelProvider.Factory> {
   override fun invoke(): ViewModelProvider.Factory {
      // Reading value forces the lazy owner on the first call, and later calls reuse it.
      val owner: ViewModelStoreOwner = this.ownerLazy.value
      val factoryOwner: HasDefaultViewModelProviderFactory? = owner as? HasDefaultViewModelProviderFactory
      if (factoryOwner != null) {
         val factory: ViewModelProvider.Factory? = factoryOwner.defaultViewModelProviderFactory
         if (factory != null) {
            return factory
         }
      }

      return this.fragment.defaultViewModelProviderFactory
   }
}
