package app.viewmodel

import androidx.lifecycle.ViewModel
import app.repository.VerbiageRepository
import kotlinx.coroutines.runBlocking

/**
 * The redeem sheet (RedeemSheetFragment): the company's labels for its two redemption buttons
 * ("RedeemAc", "RedeemGrs") and for points ("Points"), read by redeem() from the stored labels.
 */
class CacheStore(val repository: VerbiageRepository) : ViewModel() {
    var values: Map<String, Any> = emptyMap()

    init {
        // The sheet sets its texts from values as soon as its view exists, so they are read here.
        runBlocking { redeem() }
    }
}
