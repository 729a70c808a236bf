package app.details

import app.prereq.NavigationMenuBinding
import app.state.RequestStatus
import app.state2.HttpState
import com.galneto.recognition360.R
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.FlowCollector

/** Shows a screen's load state on its views; [kind] 2 is the recipients screen ([target] its binding, [owner] its fragment). */
class StateCollector(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val owner: Any?,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            // A failed load of the shown user is reported on the screen; the other states leave it as it is.
            2 -> if ((value as HttpState).status == RequestStatus.ERROR) {
                Snackbar.make((target as NavigationMenuBinding).root, R.string.common_retry_general, Snackbar.LENGTH_LONG).show()
            }
        }
    }
}
