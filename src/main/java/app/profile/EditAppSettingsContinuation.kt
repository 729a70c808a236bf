/*
 * Writes a settings edit into the view model's settings data store by running a SettingsEditAction
 * through SharedUtils.runFlowCollect.
 */
package app.profile

import app.context.SharedUtils
import app.settings.SettingsEditAction

class EditAppSettingsContinuation(val viewModel: SettingsViewModel2) {

    suspend operator fun invoke() {
        viewModel.settings.dataStore.let {
            SharedUtils.runFlowCollect(it, SettingsEditAction(2, null))
        }
    }

}
