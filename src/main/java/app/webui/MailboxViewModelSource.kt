/*
 * Supplies one of RecognitionMailboxActivity's ViewModel components when invoked: kind 0 gives the
 * default factory, 1 the ViewModelStore, and any other value the default creation extras.
 */
package app.webui

import com.galneto.recognition360.ui.activities.webui.RecognitionMailboxActivity

class MailboxViewModelSource(
    private val activity: RecognitionMailboxActivity,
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
