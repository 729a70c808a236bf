/*
 * Routes a click to one of many screen actions, chosen by the integer kind fixed at construction.
 * The same listener type serves activities, fragments, dialogs, a view holder, a widget data
 * object and a bare lambda. Each branch casts target to the type its kind expects, so a kind
 * paired with a target of another type fails with ClassCastException when clicked. Actions start
 * another activity (sometimes with a transition, after finishing the current one), show a sheet or
 * dialog fragment, or run a callback. Two recognition branches first write a RecognitionDraft as
 * JSON to a cache file and only then start the screen.
 */
package app.ui.handlers

import android.content.Intent
import android.net.Uri
import android.view.View
import com.galneto.recognition360.App
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.activities.AppOutdatedActivity
import com.galneto.recognition360.ui.activities.EditUserInfoActivity
import com.galneto.recognition360.ui.activities.EulaActivity
import com.galneto.recognition360.ui.activities.MyAwardsActivity
import com.galneto.recognition360.ui.activities.NewAppActivity
import com.galneto.recognition360.ui.activities.OrganizationFeedActivity
import com.galneto.recognition360.ui.activities.UpcomingBirthdaysActivity
import com.galneto.recognition360.ui.activities.UpcomingMilestonesActivity
import com.galneto.recognition360.ui.activities.UserFeedActivity
import com.galneto.recognition360.ui.activities.login.LoginWithEmailActivity
import com.galneto.recognition360.ui.activities.webui.ShoppingActivity
import com.galneto.recognition360.ui.fragments.NotificationFragment
import app.content2.CustomWidgetData
import app.draft.RecognitionDraft
import app.feed.DashboardHostFragment
import app.feed.GroupListFragment
import app.feed.ProfilePhotoFragment
import app.feed.RecyclerFragment
import kotlinx.serialization.json.Json as JsonFormat
import app.nav.ActionOnlyDirections
import app.search.SearchFragment
import app.search.SearchResultsFragment
import app.sheets.FeedSheetFragment
import app.sheets.NavigationSheet
import app.sheets.NotificationMenuSheet
import app.sheets.RedeemSheetFragment
import app.ui.holders.CardItemViewHolder
import app.directory.DirectoryFilterDialogFragment
import app.directory.DirectoryFilterSheet
import app.ui.fragment.ButtonScrollFragment
import fragments.HistoryFragment
import ui.dialog.EntryDialogFragment
import ui.dialog.ErrorDialogFragment
import java.io.File

/**
 * Click listener shared by several screens; [kind] selects the action run on [target].
 */
class ActionClickListener2(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    /**
     * Wraps a plain callback in kind 21, which has no branch of its own, so the click reaches the
     * else branch and invokes the lambda.
     */
    constructor(retry: () -> Unit) : this(retry, 21)
    override fun onClick(view: View) {
        when (kind) {
            0 -> with(target as AppOutdatedActivity) {
                // setPackage limits the VIEW intent to the store app's package, so only an
                // activity in that package can handle the link.
                val uri = "https://play.google.com/store/apps/details?id=com.galneto.recognition360"
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    setPackage("com.android.vending")
                    data = Uri.parse(uri)
                }
                startActivity(intent)
            }
            1 -> (target as EulaActivity).finish()
            2 -> with(target as MyAwardsActivity) {
                // A source tag of exactly "All" shows a sheet with this activity as its delegate.
                // Any other tag goes straight to ShoppingActivity as the redemptionPlatform extra.
                if (awardsViewModel.sourceTag == "All") {
                    val sheet = RedeemSheetFragment()
                    sheet.delegate = this
                    sheet.show(supportFragmentManager, "RedemptionPlatformActionBottomSheetFragment")
                } else {
                    val extra = awardsViewModel.sourceTag
                    val intent = Intent(this, ShoppingActivity::class.java)
                        .putExtra("redemptionPlatform", extra)
                    startActivity(intent)
                    // The current screen is finished before the transition is set, so back does
                    // not return here. overridePendingTransition applies to the start and finish
                    // just issued.
                    finish()
                    overridePendingTransition(R.anim.open_next, R.anim.close_main)
                }
            }
            3 -> with(target as NewAppActivity) {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    setPackage("com.android.vending")
                    data = Uri.parse("https://play.google.com/store/apps/details?id=com.galneto.bemobile")
                }
                startActivity(intent)
            }
            4 -> with(target as OrganizationFeedActivity) {
                // Legacy profiles go to the legacy screen with selectedId as an extra. Other
                // profiles go through the draft file.
                if (feedViewModel.profile.isLegacy) {
                    Intent(this, com.galneto.recognition360.ui.activities.legacy.GiveRecognitionActivity::class.java)
                        .putExtra("RecognitionUser", feedViewModel.selectedId)
                        .also(::startActivity)
                } else {
                    val vm = feedViewModel
                    val draft = RecognitionDraft(
                        drafts = listOf(vm.selectedId),
                        extraItems = listOf(vm.pushContract))
                    // The draft is written synchronously to the app cache before the intent is
                    // sent, so the file is on disk when the new screen starts. Each call
                    // overwrites the previous file of the same name.
                    val file = File(App.getAppContext().cacheDir, "GiveRecognitionActivity.json")
                    file.writeText(JsonFormat.encodeToString(RecognitionDraft.serializer(), draft))
                    Intent(this, com.galneto.recognition360.ui.activities.recognition.GiveRecognitionActivity::class.java)
                        .putExtra("canAddMoreRecipients", false)
                        .also(::startActivity)
                }
            }
            5 -> with(target as UserFeedActivity) {
                // Equal email and userId open the edit screen. Any difference leads to
                // recognition, either legacy or draft-based depending on uploadQueue.isLegacy.
                if (viewModel.email == viewModel.userId) {
                    Intent(this, EditUserInfoActivity::class.java).also(::startActivity)
                    overridePendingTransition(R.anim.open_next, R.anim.close_main)
                } else {
                    if (viewModel.uploadQueue.isLegacy) {
                        Intent(this, com.galneto.recognition360.ui.activities.legacy.GiveRecognitionActivity::class.java)
                            .putExtra("RecognitionUser", viewModel.email)
                            .also(::startActivity)
                    } else {
                        val vm = viewModel
                        // Unlike the organization branch, this draft carries mediaList in sections
                        // with totalCount 1, and it is written to the same cache file name.
                        val draft = RecognitionDraft(
                            sections = listOf(vm.mediaList), totalCount = 1L)
                        val file = File(App.getAppContext().cacheDir, "GiveRecognitionActivity.json")
                        file.writeText(JsonFormat.encodeToString(RecognitionDraft.serializer(), draft))
                        Intent(this, com.galneto.recognition360.ui.activities.recognition.GiveRecognitionActivity::class.java)
                            .putExtra("canAddMoreRecipients", false)
                            .also(::startActivity)
                    }
                }
            }
            6 -> (target as LoginWithEmailActivity).submitEmail()
            7 -> io.sentry.config.a_2.V(target as DashboardHostFragment).navigate(ActionOnlyDirections(2131296332))
            8 -> with(target as NotificationFragment) {
                val sheet = NotificationMenuSheet(this)
                sheet.show(childFragmentManager, "NotificationsActionsBottomSheetFragment")
            }
            9 -> with(target as RecyclerFragment) {
                // The intent is built from the application context but started through the
                // fragment. The transition is then set on the host activity, and requireActivity
                // throws if the fragment is not attached.
                startActivity(Intent(App.getAppContext(), UpcomingBirthdaysActivity::class.java))
                requireActivity().overridePendingTransition(R.anim.open_next, R.anim.close_main)
            }
            10 -> with(target as GroupListFragment) {
                startActivity(Intent(App.getAppContext(), UpcomingMilestonesActivity::class.java))
                requireActivity().overridePendingTransition(R.anim.open_next, R.anim.close_main)
            }
            11 -> with(target as ProfilePhotoFragment) {
                val sheet = NavigationSheet(this)
                sheet.show(childFragmentManager, "ProfilePhotoActionsBottomSheetFragment")
            }
            12 -> with(target as EntryDialogFragment) {
                // Dismisses first, so the callback runs with the dialog already closing; the error
                // dialog below keeps the same order.
                dismiss()
                onCancel.invoke()
            }
            13 -> with(target as ErrorDialogFragment) {
                dismiss()
                retryAction.invoke()
            }
            14 -> with(target as SearchResultsFragment) {
                val sheet = DirectoryFilterSheet(viewModel.filter, this)
                sheet.show(childFragmentManager, "UserFilterBottomSheetFragment")
            }
            15 -> with(target as SearchFragment) {
                val sheet = DirectoryFilterDialogFragment(
                    directoryFilter = viewModel.filterState,
                    groups = viewModel.orgOptions,
                    adminEnabled = viewModel.showAdmin,
                    userPermissions = viewModel.userPermissions,
                    delegate = this)
                sheet.show(childFragmentManager, "UserFilterBottomSheetFragment")
            }
            16 -> with(target as ButtonScrollFragment) {
                // Finishing the host before starting login leaves login in its place, with this
                // screen no longer on the back stack.
                activity?.finish()
                startActivity(Intent(activity, LoginWithEmailActivity::class.java))
                activity?.overridePendingTransition(R.anim.open_next, R.anim.close_main)
            }
            // Kind 17 was a copy of MaterialDatePicker's own header-toggle click, which reaches the
            // picker's private members; the picker installs its own.
            18 -> with(target as HistoryFragment) {
                // Shown on the parent fragment manager, while the other sheets here use
                // childFragmentManager.
                val sheet = FeedSheetFragment()
                sheet.show(parentFragmentManager, "AwardsHistoryFragment")
            }
            19 -> with(target as CustomWidgetData) {
                val intent = Intent(Intent.ACTION_VIEW)
                // NEW_TASK is needed because the start goes through the application context rather
                // than an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.data = Uri.parse(actionUrl)
                App.getAppContext().startActivity(intent)
            }
            20 -> with(target as CardItemViewHolder) {
                // Hands the holder's root view to the selection callback.
                onItemSelected.invoke(itemView)
            }
            else -> with(target as Function0<*>) {
                // Any unlisted kind lands here and needs target to be a Function0. This includes
                // 17 and the 21 from the secondary constructor.
                invoke()
            }
        }
    }
}
