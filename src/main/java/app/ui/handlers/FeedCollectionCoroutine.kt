/*
 * Collects the feed view model's messageState until cancelled and hands each emission to a
 * StateCollector of kind 5.
 */
package app.ui.handlers

import app.databinding2.ScreenBinding
import app.ui.state.StateCollector
import com.galneto.recognition360.ui.activities.OrganizationFeedActivity

suspend fun feedCollectionCoroutine(activity: OrganizationFeedActivity, binding: ScreenBinding) {
    activity.feedViewModel.messageState.collect(StateCollector(5, binding, activity))
}
