/*
 * Collects the view model's pageRequests and routes each value to EventRouter kind 0.
 */
package app.ui.handlers

import com.galneto.recognition360.ui.activities.CreateAnnouncementActivity

suspend fun createAnnouncementCollectCoroutine(submitter: CreateAnnouncementActivity) =
    submitter.viewModel.pageRequests.collect(EventRouter(submitter, 0))
