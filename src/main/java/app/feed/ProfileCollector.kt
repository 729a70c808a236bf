/*
 * Forwards each profileState value of the profile fragment's view model to an EventRouter built
 * with the fragment and 23.
 */
package app.feed

import app.ui.handlers.EventRouter
import com.galneto.recognition360.ui.fragments.MyProfileFragment
import kotlinx.coroutines.CoroutineScope

class ProfileCollector(
    private val fragment: MyProfileFragment
) {
    suspend operator fun invoke(scope: CoroutineScope) {
         fragment.viewModel.profileState.collect(
            EventRouter(
                fragment,
                23
            )
        )
    }
}
