package app.profile

import app.settings.SettingsRequest

/** Loads the FAQ for the user's filters (their roles and the company's features) into the view model's state. */
class RoleFilterCoroutine(private val viewModel: UserRoleViewModel, private val filters: FilterState) {
    suspend fun run() {
        viewModel.saveSettingsCoroutine(SettingsRequest(userRoles = filters.userRoles, companyFeatures = filters.companyFeatures))
    }
}
