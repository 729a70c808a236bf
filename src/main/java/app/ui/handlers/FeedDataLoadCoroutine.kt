package app.ui.handlers

import app.databinding2.ScreenBinding
import com.galneto.recognition360.ui.activities.OrganizationFeedActivity
import app.ui.adapters.WallFeedAdapter

/**
 * Each load-state change of the adapter goes to a UiStateCollector of kind 2.
 */
suspend fun feedDataLoadCoroutine(submitter: WallFeedAdapter, binding: ScreenBinding, activity: OrganizationFeedActivity) =
    submitter.loadStateFlow.collect(UiStateCollector(submitter, binding, activity, 2))
