package app.viewmodel

import androidx.lifecycle.ViewModel

/**
 * The feed filter sheet's choices until its apply button reads them: the following-only switch,
 * the groups offered (names lead with the "All" entry, which has no guid) and the chosen group.
 */
class FeedFilterViewModel : ViewModel() {
    var isFollowingSearch = false
    var groupGuids: Array<String> = emptyArray()
    var groupNames: Array<String> = emptyArray()
    var selectedGroupGuid: String? = null

    /** The switch handler's name for [isFollowingSearch]. */
    var filterEnabled: Boolean
        get() = isFollowingSearch
        set(value) { isFollowingSearch = value }
}
