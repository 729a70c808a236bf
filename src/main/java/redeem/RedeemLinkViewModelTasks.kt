/*
 * Suspending extensions on RedeemLinkViewModel that fill its fields from repositories and renew
 * the stored tokens. The token renewal reports its outcome by emitting to tokenRefreshed, not by
 * returning a value.
 */
package redeem

import app.context.SharedUtils
import app.errors.ApiException
import timber.log.Timber

internal suspend fun RedeemLinkViewModel.loadSettings() {
    title = repository.fetchSettings()
    extraSettings = repository.fetchExtraSettings()
}

internal suspend fun RedeemLinkViewModel.loadRedeemHeaders() {
    val ac = redeemRepository.fetchRedeemAc()
    val grs = redeemRepository.fetchRedeemGrs()
    redeemHeaders = mapOf("RedeemAc" to ac, "RedeemGrs" to grs)
}

// Renews the stored tokens when one is present and reports whether that succeeded
internal suspend fun RedeemLinkViewModel.refreshSession() {
    try {
        if (SharedUtils.hasValue(securePref.getToken())) {
            val response = authService.refreshToken(securePref.getToken(), securePref.getRefreshToken())
            // If token or refresh token is null, !! throws; the Throwable branch logs it and emits
            // false, and neither value is stored.
            val token = response.token!!
            val refreshToken = response.refreshToken!!
            securePref.setToken(token)
            securePref.setRefreshToken(refreshToken)
        }
        // Also true when no token is stored and no renewal ran.
        tokenRefreshed.emit(true)
    } catch (e: ApiException) {
        tokenRefreshed.emit(false)
    } catch (e: Throwable) {
        Timber.e(e)
        tokenRefreshed.emit(false)
    }
}
