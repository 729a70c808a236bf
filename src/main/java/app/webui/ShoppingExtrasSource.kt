/*
 * Hands ShoppingActivity's launch extras or its ViewModel components to a caller on demand,
 * selected by kind and read only when invoke runs.
 */
package app.webui

import android.app.Activity
import android.os.Bundle
import com.galneto.recognition360.ui.activities.webui.ShoppingActivity

class ShoppingExtrasSource(
    private val activity: ShoppingActivity,
    private val kind: Int
) : Function0<Any> {
  override fun invoke(): Any {
    // kind 0 returns the Intent's extras, 1 the default factory, 2 the ViewModelStore, and any
    // other value the creation extras.
    when(kind) {
    0 -> {
      val c: Activity = activity
      // A null Intent leaves extras null and reaches the second throw, while an Intent with no
      // extras throws at once, so the two messages tell the cases apart.
      var extras: Bundle? = null
      val intent = c.intent
      if(intent != null) {
        extras = intent.extras
        if(extras == null) {
          throw IllegalStateException("Activity " + c + " has null extras in " + intent)
        }
      }
      if(extras != null) {
        return extras
      } else {
        throw IllegalStateException("Activity " + c + " has a null Intent")
      }
    }
    1 -> return activity.defaultViewModelProviderFactory
    2 -> return activity.viewModelStore
    else -> return activity.defaultViewModelCreationExtras
    }
  }
}
