package app.ui.handlers

import app.databinding2.CreateAnnouncementBinding
import com.galneto.recognition360.ui.activities.CreateAnnouncementActivity

suspend fun createAnnouncementStateCoroutine(
    activity: CreateAnnouncementActivity,
    secondActivity: CreateAnnouncementActivity,
    it: CreateAnnouncementBinding
) {
    // Collects until cancelled, passing each uiState emission to a UiStateCollector of kind 0.
    activity.viewModel.uiState.collect(UiStateCollector(activity, secondActivity, it, 0))
}
