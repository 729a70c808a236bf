/*
 * Collects searchState into a UiStateCollector given the activity twice, the binding and 1; invoke
 * suspends until collection finishes or its coroutine is cancelled.
 */
package app.ui.handlers

import app.prereq.EditUserInfoBinding
import com.galneto.recognition360.ui.activities.EditUserInfoActivity

class EditUserInfoStateCollector(
    private val activity:          EditUserInfoActivity,
    private val profileSource: EditUserInfoBinding
) {
    suspend operator fun invoke() {
        activity.viewModel.searchState.collect(
            UiStateCollector(activity, profileSource, activity, 1)
        )
    }
}
