/*
 * Passes each value of the view model's requests flow to an EventRouter for this fragment.
 */
package app.feed

import app.ui.handlers.EventRouter
import com.galneto.recognition360.ui.fragments.FaqFragment

class FaqEventCollector(
    private val fragment: FaqFragment
) {
    suspend fun run() {
        fragment.viewModel.value.requests.collect(EventRouter(fragment, 20))
    }
}
