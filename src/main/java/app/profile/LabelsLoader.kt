/*
 * Reads four verbiage values from cacheStore one after another and publishes them together as a
 * single map on cacheHelper.langVerbiages.
 */
package app.profile

class LabelsLoader(private val owner: PageViewModel) {
    suspend fun load() {
        val usr = owner.cacheStore.fetchVerbiageCount()
        val usrs = owner.cacheStore.fetchVerbiageKeys()
        val pnt = owner.cacheStore.fetchVerbiage()
        val pnts = owner.cacheStore.fetchVerbiageOnce()
        owner.cacheHelper.langVerbiages = mapOf(
            Pair("User", usr),
            Pair("Users", usrs),
            Pair("Point", pnt),
            Pair("Points", pnts)
        )
    }
}
