/*
 * Suspends while collecting the view model's event channel and hands each event to a
 * UiStateCollector built from the binding, the activity and the receiver.
 */
package app.login.company

import app.prereq.CompanyLookUpBinding
import app.ui.handlers.UiStateCollector
import com.galneto.recognition360.ui.activities.login.CompanyLookUpActivity

suspend fun CompanyLookUpActivity.observeCompanyEvents(
    binding: CompanyLookUpBinding,
    activity: CompanyLookUpActivity
) = with(viewModel) {

    eventChannel.collect(
        UiStateCollector(binding, activity, this@observeCompanyEvents, 3)
    )
}
