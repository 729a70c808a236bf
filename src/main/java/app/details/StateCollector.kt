package app.details

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.following.FollowingUsersItem
import app.listeners.FollowDelegate
import app.prereq.NavigationMenuBinding
import app.ui.adapters.MixedItemAdapter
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
            // A failed load of the shown user is reported on the screen; the users it follows are shown as the following rows.
            2 -> if ((value as HttpState).status == RequestStatus.ERROR) {
                Snackbar.make((target as NavigationMenuBinding).root, R.string.common_retry_general, Snackbar.LENGTH_LONG).show()
            } else if (value.status == RequestStatus.SUCCESS) {
                val list = (target as NavigationMenuBinding).root.findViewById<RecyclerView>(R.id.recipients_list)
                list.layoutManager = LinearLayoutManager(list.context)
                list.adapter = MixedItemAdapter(arrayListOf(FollowingUsersItem(value.data as List<*>)), owner as FollowDelegate)
            }
        }
    }
}
