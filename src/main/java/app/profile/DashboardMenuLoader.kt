/*
 * Collects five labels into the dashboard view model's menuData: two are read once from the
 * language store through the aliased query with keys 0 and 12, and three come from the verbiage
 * repository. It then builds the navigation menu, drops entries the user's roles or permissions
 * exclude, and posts the result. menuData has to be set first because the wellness item's title is
 * read back from it.
 */
package app.profile

import app.context.SharedUtils
import app.model.MenuItem2
import app.settings.ResultStatusMap as LanguageTextQuery
import com.galneto.recognition360.R
import kotlinx.coroutines.flow.first

class DashboardMenuLoader(private val viewModel: DashboardViewModel) {
    suspend fun load() {
        val languageStore = viewModel.dashboardRepository.store
        val myAwards = LanguageTextQuery(languageStore.dataStore(languageStore.context).data, languageStore, 0).first()
        val wellness = LanguageTextQuery(languageStore.dataStore(languageStore.context).data, languageStore, 12).first()
        val points = viewModel.dashboardRepository.fetchVerbiageOnce()
        val redeemAc = viewModel.dashboardRepository.fetchVerbiageList()
        val redeemGrs = viewModel.dashboardRepository.fetchVerbiageMap()
        val menuDataArray = arrayOf(
            Pair("MyAwards", myAwards),
            Pair("Wellness", wellness),
            Pair("Points", points),
            Pair("RedeemAc", redeemAc),
            Pair("RedeemGrs", redeemGrs)
        )
        viewModel.menuData = mapOf(*menuDataArray)
        val context = SharedUtils.getAppContext()
        var menus = mutableListOf(
            MenuItem2("directory", R.drawable.ic_directory_nav, context.getString(R.string.menu_directory)),
            MenuItem2("wellness", R.drawable.ic_wellness_icon, viewModel.menuData["Wellness"]!!),
            MenuItem2("benefits", R.drawable.ic_benefits_navigation_icon, context.getString(R.string.nav_bar_item_title_benefits)),
            MenuItem2("walkerTracker", R.drawable.ic_walker_nav_icon, context.getString(R.string.menu_walker_tracker)),
            MenuItem2("faq", R.drawable.ic_faq_nav_icon, context.getString(R.string.qna_menu)),
            MenuItem2("hp", R.drawable.ic_hp_nav_icon, context.getString(R.string.menu_hp)),
            MenuItem2("appSettings", R.drawable.ic_settings_nav_icon, context.getString(R.string.menu_settings)),
            MenuItem2("logout", R.drawable.ic_logout_nav_icon, context.getString(R.string.menu_logout))
        )
        // Wellness stays only when roles contains "Wellness" and userId, the permission list,
        // contains "ViewWellness"; roles ["Wellness"] with no permissions removes it.
        if (!(viewModel.roles.contains("Wellness") && viewModel.userId.contains("ViewWellness")))
            // Each id occurs once in the list, so first finds it; a missing id would throw
            // NoSuchElementException.
            menus.remove(menus.first { it.id == "wellness" })
        if (!(viewModel.roles.contains("Performance") && viewModel.userId.contains(
                "ViewPerformance"))) menus.remove(menus.first { it.id == "hp" })
        // Benefits and walkerTracker are gated by roles alone, with no permission check.
        if (!viewModel.roles.contains("Benefits"))
            menus.remove(menus.first { it.id == "benefits" })
        if (!viewModel.roles.contains("WalkerTracker"))
            menus.remove(menus.first { it.id == "walkerTracker" })
        // postValue allows this to run off the main thread.
        viewModel.menuItems.postValue(menus)
    }
}
