/*
 * Asks the user API which of model.pathList's groups the user can see. It stores them as
 * orgOptions and their guids as selectedPaths, so every visible group starts selected. Errors are
 * logged and posted to model.messages.
 */
package app.settings3

import app.state.RequestStatus
import app.user.Group
import timber.log.Timber

class SyncPathsTask(val model: SettingsViewModel) {

    suspend fun run() {
        val pathList = model.pathList
        try {
            val result = model.api.userApi.getGroupsUserCanSee(pathList)
            when (result.status) {
                RequestStatus.SUCCESS -> result.data?.let {
                    model.orgOptions = it as List<Group>
                    model.selectedPaths = (it as List<Group>).map { group -> group.guid }
                }
                else -> Unit
            }
        } catch (e: Throwable) {
            Timber.e(e)
            model.messages.value = e.message
        }
    }

}
