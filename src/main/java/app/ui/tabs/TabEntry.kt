/*
 * Derives tabType from index: 1 gives UPCOMING_BIRTHDAYS, 2 UPCOMING_MILESTONE, any other
 * COMMUNITY; tabTitle is not kept.
 */
package app.ui.tabs

import app.state.HomeFeedTab

class TabEntry(tabTitle: String, val index: Int) {
    val tabType: HomeFeedTab
    
    init {
        tabType = when (index) {
            1 -> HomeFeedTab.UPCOMING_BIRTHDAYS
            2 -> HomeFeedTab.UPCOMING_MILESTONE
            else -> HomeFeedTab.COMMUNITY
        }
    }
}
