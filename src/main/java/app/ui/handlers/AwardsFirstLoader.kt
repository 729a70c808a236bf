/*
 * Suspends while collecting the awards widget state, passing each value to AwardsScreenUpdater
 * kind 0, which updates the points text and redeem button.
 */
package app.ui.handlers

import app.databinding.QuantityBinding
import com.galneto.recognition360.ui.activities.MyAwardsActivity

class AwardsFirstLoader(
    private val activity: MyAwardsActivity,
    private val views: QuantityBinding,
) {
    suspend fun load() {
        val loader = AwardsScreenUpdater(views, activity, 0)
        activity.awardsViewModel.widgetState.collect(loader)
    }
}
