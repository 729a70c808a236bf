/*
 * Collects the view model's uiState into a StateCollector created with 2, the activity and the
 * binding; the call suspends for as long as collection runs.
 */
package app.ui.handlers

import app.prereq.EditUserInfoBinding
import app.ui.state.StateCollector
import com.galneto.recognition360.ui.activities.EditUserInfoActivity

class EditUserInfoProfileCollector(
    private val activity:      EditUserInfoActivity,
    private val profileSource: EditUserInfoBinding
) {
    suspend operator fun invoke() {
        activity.viewModel.uiState.collect(
            StateCollector(2, activity, profileSource)
        )
    }
}
