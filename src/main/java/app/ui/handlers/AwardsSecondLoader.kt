/*
 * Suspends while collecting the awards list state, passing each value to AwardsScreenUpdater in
 * list mode, kind 1.
 */
package app.ui.handlers

import app.databinding.QuantityBinding
import com.galneto.recognition360.ui.activities.MyAwardsActivity

class AwardsSecondLoader(
    private val activity: MyAwardsActivity,
    private val views: QuantityBinding,
) {
    suspend fun load() {
        val loader = AwardsScreenUpdater(views, activity, 1)
        activity.awardsViewModel.awardsState.collect(loader)
    }
}
