/*
 * Sends each value of the announcement view model's events flow to a StateCollector made with 1,
 * the binding and the activity, suspending while collection runs.
 */
package app.ui.handlers

import app.databinding2.CreateAnnouncementBinding
import app.ui.state.StateCollector
import com.galneto.recognition360.ui.activities.CreateAnnouncementActivity

class CreateAnnouncementCollector(
    private val activity: CreateAnnouncementActivity,
    private val binding:  CreateAnnouncementBinding
) {
    suspend operator fun invoke() {
        activity.viewModel.events.collect(StateCollector(1, binding, activity))
    }
}
