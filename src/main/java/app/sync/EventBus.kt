package app.sync

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** The directory filter sheet's refresh events: one each time its following switch is toggled. */
class EventBus : ViewModel() {
    private val refreshes = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val events: SharedFlow<Unit> get() = refreshes

    /** The group the sheet's filter keeps. */
    var groupGuid: String? = null

    /** The sheet's location switch, copied on each tap. */
    var locationFilterEnabled: Boolean = false

    fun refresh() {
        refreshes.tryEmit(Unit)
    }
}
