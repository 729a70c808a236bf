/*
 * Wraps the adapter's retry as a no-argument function, so it can be passed wherever a Function0 is
 * expected.
 */
package app.search

import app.list.ActiveUserAdapter

class RetryAction(
    private val adapter: ActiveUserAdapter,
    private val mode: Int,
) : Function0<Unit> {
    override fun invoke() {
        if (mode != 0) {
            adapter.retry()
        } else {
            adapter.retry()
        }
    }
}
