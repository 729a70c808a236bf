package app.sheets

import android.content.Context

/**
 * Collects the load state of the host's view model; the collection never returns.
 */
class RedeemLoadCoroutine(
    private val redeemViewModel: RedeemViewModel,
    private val awardPartnerStickerViewModel: D.d_2,
    private val context: Context
) : suspend (b5.D_2) -> Unit {

    /**
     * Cancel the scope this runs in to end the collection.
     */
    override suspend fun invoke(scope: b5.D_2) {
        val sticker = redeemViewModel.awardStickerViewModel
        sticker.loadState.collect(ClientRepository(awardPartnerStickerViewModel, context, redeemViewModel))
    }

}
