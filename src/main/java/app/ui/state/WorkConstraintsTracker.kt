/*
 * Launches constraint tracking for an ApiClient on a caller-chosen dispatcher in its own coroutine
 * scope.
 */
package app.ui.state

import app.client.ApiClient
import app.logging.LogTags
import app.prereq.PrereqConstraints
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@JvmField
val TAG: String = LogTags.tagWithPrefix("WorkConstraintsTracker")

// Cancelling the returned job stops the tracking coroutine.
fun ApiClient.trackConstraints(
    constraints: PrereqConstraints,
    dispatcher: CoroutineDispatcher,
    listener: ConstraintListener
): Job {
    // The scope's parent Job; the launched coroutine is its child.
    val job = Job()
    CoroutineScope(dispatcher + job).launch {
        // Passes the receiving ApiClient, not the coroutine scope.
        trackConstraintsTask(this@trackConstraints, constraints, listener)
    }
    return job
}
