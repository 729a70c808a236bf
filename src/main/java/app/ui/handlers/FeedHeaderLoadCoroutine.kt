/*
 * Routes each errorChannel event to EventRouter kind 8. The return type Nothing means it ends only
 * by cancellation or error.
 */
package app.ui.handlers

import app.databinding2.ScreenBinding
import com.galneto.recognition360.ui.activities.OrganizationFeedActivity

suspend fun feedHeaderLoadCoroutine(submitter: OrganizationFeedActivity, binding: ScreenBinding): Nothing =
    submitter.feedViewModel.errorChannel.collect(EventRouter(binding, 8))
