/*
 * Builds the dashboard's tab list once for each view model instance. A coroutine in viewModelScope
 * loads the program type, the birthdays switch and two labels, then derives tabs and tabTitles
 * from them. Until the loaded job completes, these fields hold their defaults, so readers should
 * join it first.
 */
package app.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.context.SharedUtils
import app.repository.CompanyRepository
import app.repository.SettingsRepository
import app.repository.VerbiageRepository
import app.ui.tabs.TabEntry
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

class DashboardViewModel(
    val settingsRepository: SettingsRepository,
    val companyRepository: CompanyRepository,
    val verbiageRepository: VerbiageRepository
    ): ViewModel() {

    var showBirthdays: Boolean = false
    var birthdaysTitle: String = ""
    var milestonesTitle: String = ""
    var programType: String = ""
    var tabs: List<TabEntry> = emptyList()
    var tabTitles: Array<String> = emptyArray()
    /** The names the dashboard host reads: the birthdays card is on; the company runs Legacy360. */
    val sessionValid: Boolean get() = showBirthdays
    val legacyLoaded: Boolean get() = programType == "Legacy360"

    /** Ends once the loads below are done and the tabs are built from their values. */
    val loaded: Job

    init {
        loaded = viewModelScope.launch {
            try {
                // A failed company fetch is logged, and programType stays empty, so the Legacy360
                // tab is left out. The store reads below are not guarded: if one throws, the job
                // ends before buildTabs runs.
                programType = companyRepository.fetchCompanyState()
            } catch (e: Throwable) {
                Timber.e(e)
            }
            // first() takes one value from each flow, so later changes to the settings or labels
            // do not rebuild the tabs.
            showBirthdays = settingsRepository.store.showBirthdays.first()
            birthdaysTitle = verbiageRepository.store.birthdaysLabel.first()
            milestonesTitle = verbiageRepository.store.milestonesLabel.first()
            buildTabs()
        }
    }

    private fun buildTabs() {
        // Tabs are built from the values loaded above
        val tabList = ArrayList<TabEntry>()
        val titles = ArrayList<String>()
        // For example, with Legacy360 and birthdays on, the tab numbers are 0, 1 and 2. With
        // birthdays off they are 0 and 2, and the second title is the milestones label.
        if (programType == "Legacy360") {
            val title = SharedUtils.getContext().getString(2131951799)
            tabList.add(TabEntry(title, 0))
            titles.add(title)
        }
        if (showBirthdays) {
            tabList.add(TabEntry(birthdaysTitle, 1))
            titles.add(birthdaysTitle)
        }
        // The milestones tab is added unconditionally, so the built list always has at least one
        // entry.
        tabList.add(TabEntry(milestonesTitle, 2))
        titles.add(milestonesTitle)
        // Both fields are filled from the same pass, so tabTitles[i] is always the title of
        // tabs[i].
        tabs = tabList
        tabTitles = titles.toTypedArray()
    }

}
