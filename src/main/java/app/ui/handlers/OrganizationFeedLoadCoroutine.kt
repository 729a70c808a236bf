/*
 * Routes each eventChannel event to EventRouter kind 7 until the collecting coroutine is
 * cancelled.
 */
package app.ui.handlers

import com.galneto.recognition360.ui.activities.OrganizationFeedActivity

suspend fun organizationFeedLoadCoroutine(submitter: OrganizationFeedActivity): Nothing =
    submitter.feedViewModel.eventChannel.collect(EventRouter(submitter, 7))
