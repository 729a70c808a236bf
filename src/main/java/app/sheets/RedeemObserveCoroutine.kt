/*
 * Runs in a coroutine scope and reads awardStickerViewModel from the host sheet, a
 * SearchBottomSheet imported under the name RedeemViewModel. It collects that view model's
 * updateState into a StateCollector holding the search sheet binding and the host.
 */
package app.sheets

import app.ui.state.StateCollector
import app.sheets.SearchBottomSheet as RedeemViewModel
import com.galneto.recognition360.databinding.SearchSheetBinding
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the update state of the host's view model; the collection never returns.
 */
class RedeemObserveCoroutine(
    private val redeemViewModel: RedeemViewModel,
    private val awardPartnerStickerViewModel: SearchSheetBinding
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val sticker = redeemViewModel.awardStickerViewModel
        sticker.updateState.collect(StateCollector(18, awardPartnerStickerViewModel, redeemViewModel))
    }

}
