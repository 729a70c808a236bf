package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.dashboard.birthdays.DashboardBirthdaysFragment
import app.state.HomeFeedTab
import app.ui.tabs.TabEntry
import com.galneto.recognition360.ui.fragments.dashboard.LegacyCommunityFragment
import com.galneto.recognition360.ui.fragments.dashboard.UpcomingBirthdaysFragment

/** The dashboard's pages (DashboardFragment): one per tab, chosen by the tab's type; the community page goes without its own bar. */
class TabsPagerAdapter(activity: FragmentActivity, private val tabs: List<TabEntry>) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment = when (tabs[position].tabType) {
        HomeFeedTab.UPCOMING_BIRTHDAYS -> UpcomingBirthdaysFragment()
        HomeFeedTab.UPCOMING_MILESTONE -> DashboardBirthdaysFragment()
        HomeFeedTab.COMMUNITY -> LegacyCommunityFragment(false)
    }
}
