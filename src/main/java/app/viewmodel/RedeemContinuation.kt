/*
 * Fetches a list, a map and one value in turn, then replaces values with a three-key map.
 */
package app.viewmodel

internal suspend fun CacheStore.redeem() {
    val ac = repository.fetchVerbiageList()
    val gr = repository.fetchVerbiageMap()
    val points = repository.fetchVerbiageOnce()

    values = mapOf(
        "RedeemAc" to ac,
        "RedeemGrs" to gr,
        "Points" to points
    )
}
