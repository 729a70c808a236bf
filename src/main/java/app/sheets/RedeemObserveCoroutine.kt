package app.sheets

import app.ui.state.StateCollector

/**
 * Collects the update state of the host's view model; the collection never returns.
 */
class RedeemObserveCoroutine(
    private val redeemViewModel: RedeemViewModel,
    private val awardPartnerStickerViewModel: D.d_2
) : suspend (b5.D_2) -> Unit {

    /**
     * Holds both view models until its scope is cancelled.
     */
    override suspend fun invoke(scope: b5.D_2) {
        val sticker = redeemViewModel.awardStickerViewModel
        sticker.updateState.collect(StateCollector(18, awardPartnerStickerViewModel, redeemViewModel))
    }

}
