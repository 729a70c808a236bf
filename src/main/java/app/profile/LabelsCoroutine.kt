/*
 * Reads five values from localCache and stores them in profile.langVerbiages as a map keyed by
 * label name.
 */
package app.profile

suspend fun MainViewModel.loadLabels() {
    val user = localCache.fetchVerbiageCount()
    val users = localCache.fetchVerbiageKeys()
    val point = localCache.fetchVerbiage()
    val points = localCache.fetchVerbiageOnce()
    val giveRecognition = localCache.fetchRecognitionText()

    val labels = mapOf(
        "User" to user,
        "Users" to users,
        "Point" to point,
        "Points" to points,
        "GiveRecognition" to giveRecognition
    )
    // The whole map is replaced, not merged.
    profile.langVerbiages = labels
}
