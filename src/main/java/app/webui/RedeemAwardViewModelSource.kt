/*
 * Returns a RedeemAwardActivity ViewModel component, read when invoke runs: kind 0 gives the
 * default factory, 1 the ViewModelStore, and any other value the creation extras.
 */
package app.webui

import com.galneto.recognition360.ui.activities.webui.RedeemAwardActivity

class RedeemAwardViewModelSource(
    private val activity: RedeemAwardActivity,
    private val kind: Int
) : Function0<Any> {
  override fun invoke(): Any {
    return when(kind) {
    0 -> activity.defaultViewModelProviderFactory
    1 -> activity.viewModelStore
    else -> activity.defaultViewModelCreationExtras
    }
  }
}
