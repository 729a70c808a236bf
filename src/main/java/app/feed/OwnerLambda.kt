/*
 * Supplies the dashboard fragment it was built with; both index branches return the same owner.
 */
package app.feed

class OwnerLambda(
    val owner: DashboardHostFragment,
    val index: Int
) : Function0<DashboardHostFragment> {

    override operator fun invoke(): DashboardHostFragment {
        return when (index) {
            0 -> owner
            else -> owner
        }
    }
}
