package app.profile

/**
 * Fetches the points text and then the awards text, one after the other.
 */
internal suspend fun RewardsViewModel2.tokenFetchJob() {
    // fetch points verbiage
    pointsText = tokenStore.fetchVerbiage()
    // fetch awards verbiage
    awardsText = tokenStore.fetchVerbiageOnce()
}
