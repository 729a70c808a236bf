package app.recognition

import app.state.RequestStatus
import app.user.Group
import timber.log.Timber

/**
 * Refreshes the groups restored from a draft: each is replaced by the group the signed-in user
 * can see now, and a group that is no longer visible leaves the selection. A failed lookup keeps
 * the restored groups as they are; the error is only logged.
 */
suspend fun MainViewModel.loadSelectedGroups() {
    try {
        val features = companies.ifEmpty { repository.fetchCompany() }
        val state = dataSource.getGroupsUserCanSee(features)
        if (state.status != RequestStatus.SUCCESS) return
        val visible = (state.data as List<*>?).orEmpty().filterIsInstance<Group>().associateBy { it.guid }
        val restored = tags.toList()
        tags.clear()
        restored.mapNotNullTo(tags) { visible[it.guid] }
    } catch (t: Throwable) {
        Timber.e(t)
    }
}
