/*
 * Supplies, on demand, either a ViewModel factory or a paging source, picked by an integer switch
 * fixed at construction. Each instance is a no-argument function, so it can be handed wherever a
 * () -> Any? producer is expected and is run later by that caller. For factory cases the provider
 * is a Lazy that yields the ViewModelStoreOwner, and the target is the fragment or dialog making
 * the request. For paging cases the target is an ApiClient and the provider is the request object.
 * Which pair of types must be passed depends only on switchId, and a mismatch fails with
 * ClassCastException when invoke runs, not at construction.
 */
package app.data

import android.content.Context
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import app.api.ApiRepository
import app.api.UserApiClient
import app.client.ApiClient
import app.directory.OrganizationMenuDialog
import app.feed.FeedHostFragment
import app.feed.GroupListFragment
import app.feed.RecyclerFragment
import app.feed.SettingsFragment
import app.paging.MultiPagingSource
import points.PointsHistoryRequest
import app.sheets.FeedBottomSheet
import app.sheets.FeedFilterSheet
import app.sheets.FeedSheetFragment
import app.sheets.FilterSheetFragment
import app.sheets.OrderDetailsSheetFragment
import app.sheets.RecipientListSheet2
import app.sheets.RecognitionTypeSheet
import app.sheets.RedeemSheetFragment
import app.sheets.SearchBottomSheet
import app.users.requests.SearchForOrgUnitPagedRequest
import app.users.requests.SearchForUsersPagedRequest
import com.galneto.recognition360.ui.fragments.DashboardFragment
import com.galneto.recognition360.ui.fragments.DirectoryFragment
import com.galneto.recognition360.ui.fragments.FaqFragment
import com.galneto.recognition360.ui.fragments.FeedFragment
import com.galneto.recognition360.ui.fragments.LeftMenuFragment
import com.galneto.recognition360.ui.fragments.LogoutFragment
import com.galneto.recognition360.ui.fragments.MyProfileFragment
import com.galneto.recognition360.ui.fragments.NotificationFragment
import com.galneto.recognition360.ui.fragments.PinnedWallPostsFragment
import com.galneto.recognition360.ui.fragments.RightMenuFragment
import http.requests.wall.GetWallPostsRequest
import java.io.File
import kotlin.jvm.internal.Lambda

/**
 * switchId selects the branch in invoke. Target and provider are untyped and are cast there, so
 * callers must pair them with the id. The Lambda arity of 0 matches the single no-argument invoke.
 */
class ProviderLambda(
    val switchId: Int,
    val target: Any?,
    val provider: Any?,
) : Lambda<Any?>(0), () -> Any?  {
    /**
     * Every id not listed below, including 0, 1 and anything above 28, reaches the final else
     * branch, which expects an OrganizationMenuDialog target. The result type is Any?, so callers
     * cast it to the factory or paging source they expect.
     */
    override fun invoke(): Any? = when (switchId) {
        // Reading value initializes the Lazy on first use and returns the cached owner after that.
        // If the owner also implements HasDefaultViewModelProviderFactory, its factory wins;
        // otherwise the target fragment's own factory is used. Example: an owner that is a plain
        // ViewModelStoreOwner makes id 2 return the SettingsFragment's factory. Cases 3 to 15, 20
        // to 28 and the else branch follow the same pattern with a different target type.
        2 -> ((provider as Lazy<*>).value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as SettingsFragment).defaultViewModelProviderFactory }
        3 -> ((provider as Lazy<*>).value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as FeedHostFragment).defaultViewModelProviderFactory }
        4 -> ((provider as Lazy<*>).value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as DashboardFragment).defaultViewModelProviderFactory }
        5 -> ((provider as Lazy<*>).value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as DirectoryFragment).defaultViewModelProviderFactory }
        6 -> ((provider as Lazy<*>).value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as FaqFragment).defaultViewModelProviderFactory }
        7 -> ((provider as Lazy<*>).value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as FeedFragment).defaultViewModelProviderFactory }
        8 -> ((provider as Lazy<*>).value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as LeftMenuFragment).defaultViewModelProviderFactory }
        9 -> ((provider as Lazy<*>).value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as LogoutFragment).defaultViewModelProviderFactory }
        10 -> ((provider as Lazy<*>).value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as MyProfileFragment).defaultViewModelProviderFactory }
        11 -> ((provider as Lazy<*>).value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as NotificationFragment).defaultViewModelProviderFactory }
        12 -> ((provider as Lazy<*>).value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as PinnedWallPostsFragment).defaultViewModelProviderFactory }
        13 -> ((provider as Lazy<*>).value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as RightMenuFragment).defaultViewModelProviderFactory }
        14 -> ((provider as Lazy<*>).value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as RecyclerFragment).defaultViewModelProviderFactory }
        15 -> ((provider as Lazy<*>).value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as GroupListFragment).defaultViewModelProviderFactory }
        // Ids 16 to 19 build a MultiPagingSource from the client's api and the request passed as
        // provider. The api is cast to the repository type that each request needs. Here the
        // target is the ApiClient rather than a fragment, and no Lazy is involved. A new source is
        // constructed on each invoke, so invoking again yields a fresh instance.
        16 -> MultiPagingSource((target as ApiClient).api as ApiRepository, provider as PointsHistoryRequest)
        // User and org-unit searches cast the api to UserApiClient, unlike points history and wall
        // posts, which use ApiRepository.
        17 -> MultiPagingSource((target as ApiClient).api as UserApiClient, provider as SearchForUsersPagedRequest)
        18 -> MultiPagingSource((target as ApiClient).api as UserApiClient, provider as SearchForOrgUnitPagedRequest)
        19 -> MultiPagingSource((target as ApiClient).api as ApiRepository, provider as GetWallPostsRequest)
        // From here on the targets are sheet fragments, resolved the same way as the fragment
        // cases above.
        20 -> ((provider as Lazy<*>).value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as FeedSheetFragment).defaultViewModelProviderFactory }
        21 -> ((provider as Lazy<*>).value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as FeedFilterSheet).defaultViewModelProviderFactory }
        22 -> ((provider as Lazy<*>).value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as RecognitionTypeSheet).defaultViewModelProviderFactory }
        23 -> ((provider as Lazy<*>).value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as FilterSheetFragment).defaultViewModelProviderFactory }
        24 -> ((provider as Lazy<*>).value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as OrderDetailsSheetFragment).defaultViewModelProviderFactory }
        25 -> ((provider as Lazy<*>).value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as FeedBottomSheet).defaultViewModelProviderFactory }
        26 -> ((provider as Lazy<*>).value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as RedeemSheetFragment).defaultViewModelProviderFactory }
        27 -> ((provider as Lazy<*>).value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as SearchBottomSheet).defaultViewModelProviderFactory }
        // The else branch after this one covers the organization menu dialog.
        28 -> ((provider as Lazy<*>).value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as RecipientListSheet2).defaultViewModelProviderFactory }
        else -> ((provider as Lazy<*>).value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as OrganizationMenuDialog).defaultViewModelProviderFactory }
    }
}
