package app.ui.handlers

import com.galneto.recognition360.ui.activities.MyAwardsActivity

class AwardsRefreshLoader(private val activity: MyAwardsActivity) {
    suspend fun load() {
        // Each eventFlow value runs EventRouter mask 6 against the activity.
        val collector = EventRouter(activity,  6)
        activity.awardsViewModel.eventFlow.collect(collector)
    }
}
