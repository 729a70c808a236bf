/*
 * Sends each value of the logout fragment's events flow to an EventRouter made with the fragment
 * and 22; the view model must be an AuthViewModel or the cast throws.
 */
package app.feed

import app.profile.AuthViewModel3 as AuthViewModel
import app.ui.handlers.EventRouter
import com.galneto.recognition360.ui.fragments.LogoutFragment
import kotlinx.coroutines.CoroutineScope

class LogoutMessageCollector(
    private val fragment: LogoutFragment
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        (fragment.viewModel as AuthViewModel).events.collect(
            EventRouter(
                fragment,
                22
            )
        )
    }
}
