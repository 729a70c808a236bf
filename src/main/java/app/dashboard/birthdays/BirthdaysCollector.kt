/*
 * Collects the view model's uiBData flow for the upcoming-birthdays fragment and passes every
 * value to an EventRouter built with that fragment and mode 29.
 */
package app.dashboard.birthdays

import app.ui.handlers.EventRouter
import com.galneto.recognition360.ui.fragments.dashboard.UpcomingBirthdaysFragment
import kotlinx.coroutines.CoroutineScope

class BirthdaysCollector(private val fragment: UpcomingBirthdaysFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.uiBData.collect(EventRouter(fragment, 29))
    }
}
