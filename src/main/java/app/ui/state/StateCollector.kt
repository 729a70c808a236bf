/*
 * Routes many screens' flows into one FlowCollector class: each instance holds an integer kind
 * plus two untyped slots, target and owner, and emit switches on kind to cast those slots to the
 * binding, activity, fragment, predicate or Ref that kind expects. Most kinds take an HttpState
 * and map its status to one of four outcomes: data shown on SUCCESS, a message on ERROR, an empty
 * view on EMPTY, and a veil, progress bar or loading dialog on LOADING. Kinds 20, 26, 27 and 28 go
 * to private helpers, and kind 29 goes to a method on its sheet. Any kind without its own branch
 * keeps the first value a predicate accepts and aborts the flow. Which object sits in target and
 * which in owner differs from kind to kind, so a collector built with the wrong pair fails with
 * ClassCastException on its first value, not when it is constructed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui.state

import app.gifs.MediaItemHolder
import app.tenor.response.GifItem
import android.content.Intent
import android.icu.text.NumberFormat
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.SimpleAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bindings.AwardsHistoryBinding as MediaGalleryBinding
import app.media.MediaItem
import app.model2.WallPostComment
import app.company.CompanyDetails
import app.databinding2.CreateAnnouncementBinding
import app.databinding2.GiveRecognitionBinding
import app.databinding2.ListScreenBinding
import app.databinding2.ExpandableSectionBinding as LookupBinding
import app.databinding2.OrganizationFeedBinding
import app.databinding2.PanelBinding
import app.databinding2.ProfileBinding
import app.databinding2.ProgressSummaryBinding
import app.databinding2.WallPostCommentsBinding
import app.databinding2.WebViewScreenBinding
import app.details.DetailDateItem
import app.details.DetailItem
import app.details.PeopleItem
import app.gallery.LoadingDialogFragment
import app.ui.AvatarLoader
import app.textitem.TbyTextItem
import app.feed.FeedHostFragment
import app.databinding2.ConstraintToolbarBinding
import app.directory.DirectoryFilterDialogFragment as LookupFragment
import app.state2.HttpState
import app.prereq.CardItemBinding
import app.prereq.DetailsBinding
import app.prereq.HistoryListBinding
import app.prereq.ProfileText
import app.prereq.RenderTarget
import app.databinding2.ScreenBinding
import app.profile.ProfileDetailsFragment
import app.sheets.CompanyDetailsSheet
import app.sheets.OrderDetailsSheetFragment
import app.sheets.SearchBottomSheet as GifGallerySheet
import com.galneto.recognition360.databinding.SearchSheetBinding
import app.sheets.FilterSheetFragment as MediaGallerySheet
import app.state.RequestStatus
import app.stats.ProgressSummary
import app.ui.adapters.MixedItemAdapter
import app.ui.adapters.withLoadStateHeaderAndFooter
import app.ui.adapters.MediaAdapter
import app.ui.adapters.WallFeedAdapter
import fragments.ActionFragment
import fragments.BindingFragment
import fragments.HistoryFragment
import app.prereq.CompanyLookUpBinding
import app.prereq.EditUserInfoBinding
import app.databinding.ActivityUserPhotoBinding
import app.ui.fragment.ProgressClickAction
import app.feed.PinnedPostsCollector
import app.feed.ProfilePhotoFragment
import app.ui.handlers.ActionClickListener2
import app.ui.handlers.UiStateCollector
import app.ui.handlers.RecognitionReloadSupplier
import app.ui.handlers.feedDataLoadCoroutine
import app.ui.handlers.organizationUsersSearchCoroutine
import app.user.OrgUnit
import app.user.UserProfile
import app.common.CopyUtils
import com.google.android.material.snackbar.Snackbar
import com.skydoves.androidveil.VeilLayout
import com.skydoves.androidveil.VeilRecyclerFrameView
import com.galneto.recognition360.App
import com.galneto.recognition360.R
import communications.NotificationCategoryViewModel
import com.galneto.recognition360.ui.activities.CreateAnnouncementActivity
import com.galneto.recognition360.ui.activities.EditUserInfoActivity
import com.galneto.recognition360.ui.activities.EditUserNotificationSettingsActivity
import com.galneto.recognition360.ui.activities.LanguageSettingActivity
import com.galneto.recognition360.ui.activities.MainNavigationActivity
import com.galneto.recognition360.ui.activities.OrganizationFeedActivity
import com.galneto.recognition360.ui.activities.WallPostCommentsActivity
import com.galneto.recognition360.ui.activities.login.LoginWithEmailActivity
import com.galneto.recognition360.ui.activities.onboarding.UserPhotoActivity
import com.galneto.recognition360.ui.activities.recognition.GiveRecognitionActivity
import com.galneto.recognition360.ui.activities.webui.ShoppingActivity
import com.galneto.recognition360.ui.controls.ErrorState
import com.galneto.recognition360.ui.fragments.DirectoryFragment
import com.galneto.recognition360.ui.fragments.FaqFragment
import com.galneto.recognition360.ui.fragments.PinnedWallPostsFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.launch

/** Flow collector whose behaviour is selected by [kind]. */
class StateCollector(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val owner: Any?,
) : FlowCollector<Any?> {

    /**
     * Builds the kind 17 collector, with the details binding as target and the company sheet as
     * owner; the scope argument is accepted but not stored.
     */
    constructor(binding: DetailsBinding, scope: CoroutineScope, fragment: CompanyDetailsSheet) : this(17, binding, fragment)

    /** Builds the kind 29 collector (an order line's details in its sheet). */
    constructor(binding: EditUserInfoBinding, scope: CoroutineScope, fragment: OrderDetailsSheetFragment) : this(29, binding, fragment)

    /** Builds the kind 10 collector (unredeemed awards on the dashboard panel). */
    constructor(binding: PanelBinding, activity: FragmentActivity) : this(10, binding, activity)

    /** Builds the kind 11 collector (points to give on the dashboard panel). */
    constructor(binding: PanelBinding, fragment: FeedHostFragment) : this(11, binding, fragment)

    /** Builds the kind 14 collector (the pinned posts list). */
    constructor(fragment: PinnedWallPostsFragment, binding: ConstraintToolbarBinding) : this(14, fragment, binding)

    /**
     * Kind 20 turns a UserProfile HttpState into the rows of the profile details list. The list is
     * veiled on LOADING, and a snackbar appears on the root on ERROR. Rows appear in the order
     * they are added: the four fixed rows, then the optional rows gated by visibleFields bits,
     * then the address row, then the two people rows.
     */
    private fun bindProfileDetails(value: Any?) {
        // The value must be an HttpState and target a CardItemBinding; a mismatch throws here
        // before any view changes.
        val state = value as HttpState
        val binding = target as CardItemBinding
        when (state.status) {
            RequestStatus.SUCCESS -> {
                (binding.rvDetails as VeilRecyclerFrameView).unVeil()
                val profile = state.data as UserProfile?
                if (profile != null) {
                    val items = ArrayList<Any>()
                    // owner must be the ProfileDetailsFragment, which supplies the strings, the
                    // context and the viewModel whose visibleFields choose the optional rows.
                    val fragment = owner as ProfileDetailsFragment

                    val employeeIdItem = DetailItem()
                    employeeIdItem.label = fragment.getString(2131951904)
                    // Missing text values fall back to the literal N/A. The phone row below is the
                    // exception: it falls back to an empty string.
                    employeeIdItem.value = profile.employeeId ?: "N/A"
                    items.add(employeeIdItem)

                    val emailItem = DetailItem()
                    emailItem.label = fragment.getString(2131951967)
                    emailItem.value = profile.emailAddress ?: "N/A"
                    items.add(emailItem)

                    val usernameItem = DetailItem()
                    usernameItem.label = fragment.getString(2131952220)
                    usernameItem.value = profile.userName ?: "N/A"
                    items.add(usernameItem)

                    val headlineItem = DetailItem()
                    headlineItem.icon = 2131231112
                    headlineItem.label = fragment.getString(2131952169)
                    // The headline row has no fallback; it shows whatever ProfileText.headline
                    // returns for the profile.
                    headlineItem.value = ProfileText.headline(profile)
                    items.add(headlineItem)

                    // visibleFields is read as a bit mask: 8 is birthday, 16 department, 32 hire
                    // date, 4 phone and 2 location. For example, visibleFields 40 (32 + 8) adds
                    // only the birthday and hire date rows. Rows always follow the order of these
                    // checks, whatever the bit values.
                    if ((fragment.viewModel.visibleFields and 8) == 8) {
                        val birthdayItem = DetailItem()
                        birthdayItem.icon = 2131230910
                        birthdayItem.label = fragment.getString(2131951934)
                        val birthday = profile.birthday
                        birthdayItem.value = if (birthday != null) {
                            // Both a null birthday and a null result from the a_2.p0 call show
                            // N/A, so the two cases look the same on screen.
                            io.sentry.config.a_2.p0(birthday, fragment.requireContext()) ?: "N/A"
                        } else {
                            "N/A"
                        }
                        items.add(birthdayItem)
                    }
                    if ((fragment.viewModel.visibleFields and 16) == 16) {
                        val departmentItem = DetailItem()
                        departmentItem.icon = 2131230900
                        departmentItem.label = fragment.getString(2131951958)
                        departmentItem.value = profile.department ?: "N/A"
                        items.add(departmentItem)
                    }
                    if ((fragment.viewModel.visibleFields and 32) == 32) {
                        // Hire date uses DetailDateItem rather than DetailItem. Besides the text
                        // value, it carries the whole profile and yearsOfService for the adapter
                        // to use.
                        val hireDateItem = DetailDateItem()
                        hireDateItem.icon = 2131230910
                        hireDateItem.label = fragment.getString(2131951706)
                        val hireDate = profile.hireDate
                        hireDateItem.value = if (hireDate != null) {
                            // As with the birthday, a null hire date and a null from a_2.W both
                            // end up as N/A.
                            io.sentry.config.a_2.W(hireDate, fragment.requireContext()) ?: "N/A"
                        } else {
                            "N/A"
                        }
                        hireDateItem.profile = profile
                        hireDateItem.yearsOfService = profile.yearsOfService
                        items.add(hireDateItem)
                    }
                    if ((fragment.viewModel.visibleFields and 4) == 4) {
                        val phoneItem = DetailItem()
                        phoneItem.icon = 2131230962
                        phoneItem.label = fragment.getString(2131951820)
                        // When phone is visible but missing, it shows an empty value rather than
                        // N/A.
                        phoneItem.value = profile.phoneNumber ?: ""
                        items.add(phoneItem)
                    }
                    // address is read once, outside the location check, because both the location
                    // row and the address row use it.
                    val address = profile.address
                    if ((fragment.viewModel.visibleFields and 2) == 2) {
                        val locationItem = DetailItem()
                        locationItem.icon = 2131231174
                        locationItem.label = fragment.getString(2131952185)
                        // The location name comes from the address object, so a profile with no
                        // address shows N/A for location as well.
                        locationItem.value = address?.locationName ?: "N/A"
                        items.add(locationItem)
                    }

                    // The address row is always added, whether or not any visibleFields bit is
                    // set.
                    val addressItem = DetailItem()
                    addressItem.icon = 2131231017
                    addressItem.label = fragment.getString(2131952369)
                    var addressText: String?
                    if (address != null) {
                        val line1 = address.address1
                        val line2 = address.address2
                        val city = address.city
                        val region = address.state
                        val postalCode = address.zipCode
                        val country = address.country
                        // Each non-empty part adds itself plus ", ", except country, which has no
                        // separator; trim then strips the outer whitespace. Example: line1 "1 Main
                        // St", city "Springfield" and no country give "1 Main St, Springfield, ",
                        // which trims to "1 Main St, Springfield,".
                        addressText = ((if (!line1.isNullOrEmpty()) line1 + ", " else "") +
                            (if (!line2.isNullOrEmpty()) line2 + ", " else "") +
                            (if (!city.isNullOrEmpty()) city + ", " else "") +
                            (if (!region.isNullOrEmpty()) region + ", " else "") +
                            (if (!postalCode.isNullOrEmpty()) postalCode + ", " else "") +
                            (if (!country.isNullOrEmpty()) country else "")).trim()
                        // Drop the separator left after the last filled part
                        if (addressText.endsWith(',')) {
                            // Continuing the example, "1 Main St, Springfield," becomes "1 Main
                            // St, Springfield". The concatenation can leave at most one trailing
                            // comma, so one removal is enough.
                            addressText = addressText.substring(0, addressText.length - 1)
                        }
                    } else {
                        // With no address object, the text stays null and the check below leaves
                        // the row's value unassigned.
                        addressText = null
                    }
                    if (addressText != null) {
                        // Only an address whose parts were all null or empty, which yields an
                        // empty string, becomes N/A here.
                        addressItem.value = if (addressText.length != 0) addressText else "N/A"
                    }
                    items.add(addressItem)

                    val firstName = profile.firstName

                    val reportsItem = PeopleItem()
                    reportsItem.icon = 2131231205
                    // The title string is formatted with the first name as its argument; firstName
                    // is passed as it is, even when null.
                    reportsItem.title = fragment.getString(2131952183, firstName)
                    val reports = profile.managedUsers
                    // A null managedUsers list counts as 0, which gives "0 people" and hasPeople
                    // false; an empty list gives the same result.
                    reportsItem.count = "${reports?.size ?: 0} people"
                    reportsItem.hasPeople = !reports.isNullOrEmpty()
                    reportsItem.people = reports
                    items.add(reportsItem)

                    val teamItem = PeopleItem()
                    teamItem.icon = 2131231205
                    // The team row repeats the reports row's logic with the second title string
                    // and the teamMembers list.
                    teamItem.title = fragment.getString(2131952182, firstName)
                    val team = profile.teamMembers
                    teamItem.count = "${team?.size ?: 0} people"
                    teamItem.hasPeople = !team.isNullOrEmpty()
                    teamItem.people = team
                    items.add(teamItem)

                    // Each SUCCESS with data sets a new adapter and layout manager, replacing
                    // whatever list was shown before.
                    val adapter = MixedItemAdapter(items, fragment)
                    val recyclerView = binding.rvDetails as VeilRecyclerFrameView
                    recyclerView.setAdapter(adapter)
                    recyclerView.setLayoutManager(LinearLayoutManager(fragment.requireContext()))
                    // Adds 15 placeholder rows for the veil to draw the next time the list is
                    // veiled.
                    recyclerView.addVeiledItems(15)
                }
            }

            // ERROR only shows a snackbar on the LinearLayout root; it leaves the veil as it was.
            RequestStatus.ERROR -> Snackbar.make(binding.root as LinearLayout, 2131951866, Snackbar.LENGTH_LONG).show()
            // LOADING is the only status that veils the list, and SUCCESS is the only one that
            // unveils it.
            RequestStatus.LOADING -> (binding.rvDetails as VeilRecyclerFrameView).veil()
            else -> {}
        }
    }

    /**
     * Kind 26 shows the awards list from an HttpState. An empty list shows secondView and hides
     * the thirdView list. A non-empty list gets a fresh MixedItemAdapter built with 8, whose
     * callback is the parent fragment manager.
     */
    private fun bindAwards(value: Any?) {
        val state = value as HttpState
        val fragment = owner as BindingFragment
        val binding = target as CompanyLookUpBinding
        when (state.status) {
            RequestStatus.SUCCESS -> {
                // A null list is ignored; only a non-null list chooses between the empty view and
                // the adapter.
                val awards = state.data as List<*>?
                if (awards != null) {
                    if (awards.isEmpty()) {
                        (binding.secondView as LinearLayout).visibility = View.VISIBLE
                        (binding.thirdView as RecyclerView).visibility = View.GONE
                    } else {
                        val recyclerView = binding.thirdView as RecyclerView
                        val fragmentManager = fragment.parentFragmentManager
                        val adapter = MixedItemAdapter(8)
                        adapter.items = awards
                        adapter.callback = fragmentManager
                        recyclerView.adapter = adapter
                        // The layout manager takes the application context from App rather than
                        // the fragment's context.
                        recyclerView.layoutManager = LinearLayoutManager(App.appContext)
                    }
                }
            }

            // ERROR shows the firstView error state with a fixed message but leaves secondView and
            // thirdView as they were. LOADING and other statuses change nothing.
            RequestStatus.ERROR -> {
                (binding.firstView as ErrorState).visibility = View.VISIBLE
                val message = fragment.getString(2131952165)
                (binding.firstView as ErrorState).setErrorMessage(message)
            }

            else -> {}
        }
    }

    /**
     * Kind 27 fills the progress summary card from a ProgressSummary HttpState. It sets the award
     * and points counts, an optional details button, a step progress bar, and two countdown
     * banners, one for expiry and one for the deadline. The two veils follow the status: veiled on
     * LOADING, unveiled on SUCCESS and any other status, and hidden on ERROR.
     */
    private fun bindProgress(value: Any?) {
        val state = value as HttpState
        val fragment = owner as ActionFragment
        val binding = target as ProgressSummaryBinding
        when (state.status) {
            RequestStatus.SUCCESS -> {
                binding.veilAwards.unVeil()
                binding.veilPoints.unVeil()
                val summary = state.data as ProgressSummary?
                if (summary != null) {
                    val awardsCount = summary.awardsCount
                    // Calling toString on a null count yields null, so the label ends up with no
                    // text.
                    binding.lblAwardsCount.text = awardsCount?.toString()
                    val pointsCount = summary.pointsCount
                    binding.lblPointsCount.text = pointsCount?.toString()
                    // The awards veil is hidden when the award count is either 0 or absent; the
                    // points veil stays either way.
                    if (awardsCount == 0L || awardsCount == null) {
                        binding.veilAwards.visibility = View.GONE
                    }
                    // This branch only ever makes the details button visible, never hides it, so a
                    // button shown on one emission stays shown on later ones.
                    if (fragment.viewModel.canViewDetails) {
                        val detailsButton = binding.btnDetails
                        detailsButton.visibility = View.VISIBLE
                        detailsButton.setOnClickListener(ProgressClickAction(fragment, 2))
                    }
                    val progressLabel = binding.lblProgress
                    val progressIndicator = binding.progressIndicator
                    val completed = summary.completedSteps
                    val total = summary.totalSteps
                    if (completed != null && total != null) {
                        // The percentage is computed in double and truncated: 3 of 8 steps gives
                        // 37.5, shown as 37. With a total of 0, the division gives Infinity, or
                        // NaN when completed is also 0, and toInt turns those into Int.MAX_VALUE
                        // or 0.
                        progressIndicator.progress = (completed.toDouble() / total * 100).toInt()
                        // The label string takes the completed and total counts as strings, for
                        // example "3" and "8".
                        progressLabel.text = fragment.getString(2131952201, completed.toString(), total.toString())
                        progressIndicator.show()
                    } else {
                        // When either step value is missing, both the indicator and its label are
                        // hidden instead of showing a partial value.
                        progressIndicator.visibility = View.GONE
                        progressLabel.visibility = View.GONE
                    }

                    val daysUntilExpiry = summary.daysUntilExpiry
                    // The expiry banner appears only for 1 to 30 days. A value that is null, 0,
                    // negative or above 30 leaves the banner at whatever visibility it already
                    // had.
                    if (daysUntilExpiry != null && daysUntilExpiry in 1..30) {
                        binding.layoutExpiry.visibility = View.VISIBLE
                        val expiryIcon = binding.imgExpiryIcon
                        val expiryLabel = binding.lblExpiry
                        // Above 10 days uses the first icon and 2 to 10 days the second. For
                        // example, 12 reads "in 12 days" with the first icon, and 7 reads "in 7
                        // days" with the second. Exactly 1 is worded "today".
                        if (daysUntilExpiry > 10) {
                            expiryIcon.setImageResource(2131230867)
                            // Both banners use the same format string, with the program name and
                            // an English relative phrase built here as the arguments.
                            expiryLabel.text = fragment.getString(2131952204, fragment.viewModel.programName, "in $daysUntilExpiry days")
                        } else {
                            expiryIcon.setImageResource(2131230967)
                            if (daysUntilExpiry == 1) {
                                expiryLabel.text = fragment.getString(2131952204, fragment.viewModel.programName, "today")
                            } else {
                                expiryLabel.text = fragment.getString(2131952204, fragment.viewModel.programName, "in $daysUntilExpiry days")
                            }
                        }
                    }

                    val daysUntilDeadline = summary.daysUntilDeadline
                    // The deadline uses a narrower window, 1 to 15 days, and switches icons at 5
                    // inclusive: 5 takes the first icon and 4 the second, while 1 still reads
                    // "today".
                    if (daysUntilDeadline != null && daysUntilDeadline in 1..15) {
                        binding.layoutDeadline.visibility = View.VISIBLE
                        val deadlineIcon = binding.imgDeadlineIcon
                        val deadlineLabel = binding.lblDeadline
                        if (daysUntilDeadline >= 5) {
                            deadlineIcon.setImageResource(2131230867)
                            deadlineLabel.text = fragment.getString(2131952204, fragment.viewModel.programName, "in $daysUntilDeadline days")
                        } else {
                            deadlineIcon.setImageResource(2131230967)
                            if (daysUntilDeadline == 1) {
                                deadlineLabel.text = fragment.getString(2131952204, fragment.viewModel.programName, "today")
                            } else {
                                deadlineLabel.text = fragment.getString(2131952204, fragment.viewModel.programName, "in $daysUntilDeadline days")
                            }
                        }
                    }
                }
            }

            // On error, both veils are hidden outright rather than unveiled, and the error state
            // shows a fixed message.
            RequestStatus.ERROR -> {
                binding.veilAwards.visibility = View.GONE
                binding.veilPoints.visibility = View.GONE
                val errorState = binding.errorState
                errorState.visibility = View.VISIBLE
                errorState.setErrorMessage(fragment.getString(2131951666))
            }

            RequestStatus.LOADING -> {
                binding.veilAwards.veil()
                binding.veilPoints.veil()
            }

            else -> {
                // Any status other than SUCCESS, ERROR or LOADING unveils both veils and leaves
                // all text unchanged.
                binding.veilAwards.unVeil()
                binding.veilPoints.unVeil()
            }
        }
    }

    /** Passes values on while the predicate holds, then stops the flow. */
    private suspend fun emitWhile(value: Any?) {
        // Kind 28 uses target as the predicate and owner as the downstream collector. Each
        // accepted value is forwarded. The first rejected value is dropped, and an
        // AbortFlowException tagged with this collector ends collection, so no later value is
        // tested.
        val predicate = target as suspend (Any?) -> Boolean
        if (predicate(value)) {
            (owner as FlowCollector<Any?>).emit(value)
        } else {
            throw AbortFlowException(this)
        }
    }

    /**
     * Dispatches on kind. Every branch casts target, owner and the value without checking them
     * first, so a collector whose kind does not match its objects fails on the first value it
     * receives.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Kind 0 passes the UiState to the StateRenderer in target, with owner as the
            // RenderTarget it draws on.
            0 -> {
                val state = value as UiState
                val renderTarget = owner as RenderTarget
                (target as StateRenderer).render(renderTarget, state)
            }

            // Kind 1 replaces the selected-items adapter on every emission with a new MediaAdapter
            // over the full list, wired to the activity's onMediaItemRemoved listener.
            1 -> {
                val items = value as List<*>
                val recyclerView = (target as CreateAnnouncementBinding).rvSelectedItems
                val listener = (owner as CreateAnnouncementActivity).onMediaItemRemoved
                recyclerView.adapter = MediaAdapter(items, listener)
            }

            // Kind 2 tracks a save from EditUserInfoActivity, held in target. LOADING shows the
            // activity's loading dialog. SUCCESS dismisses it and finishes the activity with a
            // custom transition. ERROR dismisses it and shows a snackbar on the root of the owner
            // binding.
            2 -> {
                val status = (value as HttpState).status
                val activity = target as EditUserInfoActivity
                when (status) {
                    RequestStatus.SUCCESS -> {
                        activity.loadingDialog.dismiss()
                        activity.finish()
                        // overridePendingTransition is called right after finish, so its animation
                        // applies to the activity closing.
                        activity.overridePendingTransition(2130772027, 2130772029)
                    }

                    RequestStatus.ERROR -> {
                        activity.loadingDialog.dismiss()
                        Snackbar.make((owner as EditUserInfoBinding).root, 2131951670, Snackbar.LENGTH_LONG).show()
                    }

                    RequestStatus.LOADING -> activity.loadingDialog.show(activity.supportFragmentManager, "LoadingOverlayDialog")
                    else -> {}
                }
            }

            // Kind 3 loads notification categories into the activity's adapter. LOADING creates a
            // fresh LoadingDialogFragment and stores it in settingsHelper, and the later SUCCESS,
            // ERROR or other status dismisses that stored dialog.
            3 -> {
                val state = value as HttpState
                val activity = target as EditUserNotificationSettingsActivity
                when (state.status) {
                    RequestStatus.SUCCESS -> {
                        activity.settingsHelper.dismiss()
                        val adapter = activity.adapter
                        // The data is asserted non-null with !!, so a SUCCESS without data throws
                        // NullPointerException. Otherwise the list replaces the adapter's items
                        // wholesale, followed by a full refresh.
                        adapter.items = state.data!! as List<NotificationCategoryViewModel>
                        adapter.notifyDataSetChanged()
                    }

                    RequestStatus.ERROR -> {
                        activity.settingsHelper.dismiss()
                        // owner is cast to CompanyLookUpBinding only to reach its root view for
                        // the snackbar.
                        Snackbar.make((owner as CompanyLookUpBinding).root, 2131951670, Snackbar.LENGTH_LONG).show()
                    }

                    // also stores the new dialog in settingsHelper before show runs, so the field
                    // always names the dialog most recently shown.
                    RequestStatus.LOADING -> LoadingDialogFragment().also { activity.settingsHelper = it }
                        .show(activity.supportFragmentManager, "LoadingOverlayDialog")

                    else -> activity.settingsHelper.dismiss()
                }
            }

            // Kind 4 applies a language choice on LanguageSettingActivity. owner is the chosen
            // TbyTextItem, and its id is used as the language code.
            4 -> {
                val state = value as HttpState
                val activity = target as LanguageSettingActivity
                when (state.status) {
                    RequestStatus.SUCCESS -> {
                        val language = owner as TbyTextItem
                        // On SUCCESS the list is repopulated around the chosen id before anything
                        // is stored or started.
                        activity.populateLanguages(language.id)
                        val viewModel = activity.viewModel
                        val languageToSave = viewModel.token
                        val store = viewModel.securePref
                        // The view model's token is saved under LAST_SAVED_LANGUAGE, and the
                        // change-required flag is stored as the string "false".
                        store.put("LAST_SAVED_LANGUAGE", languageToSave)
                        store.put("LANGUAGE_CHANGE_REQUIRED", false.toString())
                        val intent = Intent(activity, MainNavigationActivity::class.java)
                        intent.putExtra("languageCode", language.id)
                        // MainNavigationActivity is started with the chosen code as the
                        // languageCode extra. The dialog is then dismissed and this activity
                        // finished, in that order.
                        activity.startActivity(intent)
                        activity.settingsHelper.dismiss()
                        activity.finish()
                    }

                    RequestStatus.ERROR -> {
                        // ERROR shows the server message as received and repopulates the list with
                        // an empty id instead of the chosen one.
                        Snackbar.make(activity.binding.root, state.message, Snackbar.LENGTH_LONG).show()
                        activity.populateLanguages("")
                        activity.settingsHelper.dismiss()
                    }

                    RequestStatus.LOADING -> LoadingDialogFragment().also { activity.settingsHelper = it }
                        .show(activity.supportFragmentManager, "LoadingOverlayDialog")

                    else -> {}
                }
            }

            // Kind 5 fills the organization feed header. Once the unit arrives, it builds the wall
            // feed and launches two coroutines in the activity's lifecycleScope.
            5 -> {
                val state = value as HttpState
                val binding = target as OrganizationFeedBinding
                val detailsVeil = binding.veilDetails
                val headerVeil = binding.veilHeader
                when (state.status) {
                    RequestStatus.SUCCESS -> {
                        headerVeil.unVeil()
                        detailsVeil.unVeil()
                        // A SUCCESS with null data unveils both areas but leaves the header and
                        // the feed unfilled.
                        val organization = state.data as OrgUnit?
                        if (organization != null) {
                            val type = organization.level
                            // Only the level "Location" gets the first icon; every other level,
                            // null included, gets the second. The raw level text is shown as the
                            // type label.
                            if (type == "Location") {
                                binding.imgOrganizationType.setImageResource(2131231018)
                            } else {
                                binding.imgOrganizationType.setImageResource(2131231113)
                            }
                            binding.lblOrganizationName.text = organization.name
                            binding.lblOrganizationType.text = type
                            val activity = owner as OrganizationFeedActivity
                            // The follow button's icon reflects isFavorite at the moment the data
                            // arrives; this branch does not change it again afterwards.
                            if (activity.feedViewModel.isFavorite) {
                                binding.fabFollow.setImageResource(2131230971)
                            } else {
                                binding.fabFollow.setImageResource(2131231085)
                            }
                            // When labels are enabled, the text comes from the configured terms
                            // and is null if the GiveRecognition key is absent. Otherwise it comes
                            // from a string resource.
                            val giveRecognitionText: CharSequence? = if (activity.feedViewModel.labels.enabled) {
                                activity.feedViewModel.labels.terms["GiveRecognition"]
                            } else {
                                App.appContext.getString(2131952257)
                            }
                            binding.btnGiveRecognition.text = giveRecognitionText
                            val organizationId = organization.guid
                            val labels = activity.feedViewModel.profile
                            // The activity fills the first three constructor roles, and the view
                            // model's profile is passed as the fourth argument.
                            val adapter = WallFeedAdapter(activity, activity, activity, labels)
                            val header = MixedItemAdapter(RecognitionReloadSupplier(adapter, 0))
                            // The feed is wrapped with load-state rows above and below.
                            // Reload kinds 0 and 1 tell the header and footer apart.
                            val concatAdapter = adapter.withLoadStateHeaderAndFooter(header, MixedItemAdapter(RecognitionReloadSupplier(adapter, 1)))
                            val recyclerView = binding.rvWallPosts as VeilRecyclerFrameView
                            recyclerView.setAdapter(concatAdapter)
                            recyclerView.setLayoutManager(LinearLayoutManager(activity))
                            // Adds 5 placeholder rows for the veil on the wall posts list.
                            recyclerView.addVeiledItems(5)
                            // One coroutine runs the organization users search with the unit's
                            // guid. The other runs the feed data load, with binding cast to
                            // ScreenBinding. Each SUCCESS with data launches a new pair and
                            // replaces the adapter.
                            activity.lifecycleScope.launch {
                                organizationUsersSearchCoroutine(activity, organizationId, adapter)
                            }
                            activity.lifecycleScope.launch {
                                feedDataLoadCoroutine(adapter, binding as ScreenBinding, activity)
                            }
                        }
                    }

                    // ERROR shows a snackbar but leaves both veils in place.
                    RequestStatus.ERROR -> Snackbar.make(binding.root, 2131951866, Snackbar.LENGTH_LONG).show()
                    RequestStatus.LOADING -> {
                        headerVeil.veil()
                        detailsVeil.veil()
                    }

                    else -> {}
                }
            }

            // Kind 6 drives the comments screen. Each known status makes exactly one of the list,
            // the error state and the empty state visible; any other status hides all three.
            6 -> {
                val state = value as HttpState
                val activity = owner as WallPostCommentsActivity
                val binding = target as WallPostCommentsBinding
                when (state.status) {
                    RequestStatus.SUCCESS -> {
                        binding.emptyState.visibility = View.GONE
                        binding.errorState.visibility = View.GONE
                        val recyclerView = binding.rvComments
                        recyclerView.visibility = View.VISIBLE
                        recyclerView.unVeil()
                        // The activity's existing adapter is reused and fully refreshed; a null
                        // list keeps the comments already shown.
                        val comments = state.data as List<WallPostComment>?
                        if (comments != null) {
                            val adapter = activity.adapter
                            adapter.items = comments
                            adapter.notifyDataSetChanged()
                        }
                    }

                    RequestStatus.ERROR -> {
                        binding.rvComments.visibility = View.GONE
                        binding.emptyState.visibility = View.GONE
                        val message = activity.getString(2131951854)
                        val errorState = binding.errorState
                        errorState.setErrorMessage(message)
                        errorState.visibility = View.VISIBLE
                    }

                    RequestStatus.EMPTY -> {
                        binding.rvComments.visibility = View.GONE
                        binding.errorState.visibility = View.GONE
                        val message = activity.getString(2131952122)
                        val emptyState = binding.emptyState
                        // EMPTY sets an image and a message on the empty state, then shows it.
                        emptyState.setImageAndText(2131230924, message)
                        emptyState.visibility = View.VISIBLE
                    }

                    RequestStatus.LOADING -> {
                        binding.emptyState.visibility = View.GONE
                        binding.errorState.visibility = View.GONE
                        val recyclerView = binding.rvComments
                        recyclerView.visibility = View.VISIBLE
                        // LOADING shows the list and veils it, so placeholders appear where the
                        // comments will be.
                        recyclerView.veil()
                    }

                    else -> {
                        binding.emptyState.visibility = View.GONE
                        binding.errorState.visibility = View.GONE
                        binding.rvComments.visibility = View.GONE
                    }
                }
            }

            // Kind 7 puts the activity in target and the binding in owner, the reverse of kind 2.
            // SUCCESS dismisses the loading overlay and loads the returned string as an image URL
            // into the photo view; a null string loads nothing.
            7 -> {
                val state = value as HttpState
                val binding = owner as ActivityUserPhotoBinding
                val activity = target as UserPhotoActivity
                when (state.status) {
                    RequestStatus.SUCCESS -> {
                        activity.loadingOverlayDialog.dismiss()
                        val photoUrl = state.data as String?
                        if (photoUrl != null) {
                            AvatarLoader.loadUrl(binding.imgPhoto as ImageView, photoUrl)
                        }
                    }

                    RequestStatus.ERROR -> {
                        activity.loadingOverlayDialog.dismiss()
                        // The binding's root is cast to ScrollView for the snackbar.
                        Snackbar.make(binding.root as ScrollView, 2131951870, Snackbar.LENGTH_LONG).show()
                    }

                    RequestStatus.LOADING -> activity.loadingOverlayDialog.show(activity.supportFragmentManager, "LoadingOverlayDialog")
                    else -> {}
                }
            }

            // Kind 8 works like kind 1 but on the give-recognition screen, using the activity's
            // itemClickListener.
            8 -> {
                val items = value as List<*>
                val recyclerView = (target as GiveRecognitionBinding).rvSelectedItems
                val listener = (owner as GiveRecognitionActivity).itemClickListener
                recyclerView.adapter = MediaAdapter(items, listener)
            }

            // Kind 9 takes an authentication flag. When it is true, the shop choice is picked and
            // the WebView is loaded. A non-empty redemptionPlatform wins over a non-empty shopType
            // because it is checked second; if both are empty, choice keeps its earlier value.
            9 -> {
                val isAuthenticated = value as Boolean
                val activity = target as ShoppingActivity
                if (isAuthenticated) {
                    if (activity.redeemViewModel.shopType.isNotEmpty()) {
                        activity.choice = activity.redeemViewModel.shopType
                    }
                    if (activity.shoppingViewModel.redemptionPlatform.isNotEmpty()) {
                        activity.choice = activity.shoppingViewModel.redemptionPlatform
                    }
                    val binding = owner as WebViewScreenBinding
                    ShoppingActivity.configureWebView(binding.webView)
                    activity.updateTitle()
                    val webView = binding.webView
                    // Only the choice AwardChoice loads its URL with the auth token sent in a
                    // request header; any other choice loads shopUrl with no extra headers.
                    if (activity.choice == "AwardChoice") {
                        val url = activity.redeemViewModel.awardChoiceUrl()
                        val token = activity.redeemViewModel.authRepository.token()
                        webView.loadUrl(url, mapOf("giveawow-auth-token" to token))
                    } else {
                        webView.loadUrl(activity.redeemViewModel.shopUrl())
                    }
                    // The WebView is configured and the title updated both before and after the
                    // load call.
                    ShoppingActivity.configureWebView(webView)
                    activity.updateTitle()
                } else {
                    val intent = Intent(activity, LoginWithEmailActivity::class.java)
                    // NEW_TASK combined with CLEAR_TASK clears every activity in the task, so
                    // pressing back after login does not return to the shop.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    activity.startActivity(intent)
                    activity.overridePendingTransition(2130772026, 2130772028)
                }
            }

            // Kind 10 shows the unredeemed award total on the dashboard panel. owner must be a
            // FragmentActivity, which the error toast needs.
            10 -> {
                val state = value as HttpState
                val binding = target as PanelBinding
                when (state.status) {
                    RequestStatus.SUCCESS -> {
                        (binding.veilUnredeemedAwards as VeilLayout).unVeil()
                        val total = state.data as Long?
                        if (total != null) {
                            // NumberFormat uses the default locale, so 12345 shows as "12,345" in
                            // English locales.
                            val formatted = NumberFormat.getInstance().format(total)
                            (binding.lblUnredeemedAwardTotal as TextView).text = formatted
                        }
                    }

                    // ERROR unveils the panel, sets the total to "0" and shows a short toast.
                    RequestStatus.ERROR -> {
                        (binding.veilUnredeemedAwards as VeilLayout).unVeil()
                        (binding.lblUnredeemedAwardTotal as TextView).text = "0"
                        Toast.makeText(owner as FragmentActivity, 2131951852, Toast.LENGTH_SHORT).show()
                    }

                    // Only LOADING veils. Any status other than SUCCESS, ERROR and LOADING hides
                    // both the title and the total.
                    RequestStatus.LOADING -> (binding.veilUnredeemedAwards as VeilLayout).veil()
                    else -> {
                        (binding.veilUnredeemedAwards as VeilLayout).unVeil()
                        (binding.lblUnredeemedAwardTitle as TextView).visibility = View.GONE
                        (binding.lblUnredeemedAwardTotal as TextView).visibility = View.GONE
                    }
                }
            }

            // Kind 11 shows the points the user can give. A balance of 1 picks the singular points
            // name; any other balance, 0 included when shown, picks the plural.
            11 -> {
                val state = value as HttpState
                val fragment = owner as FeedHostFragment
                val binding = target as PanelBinding
                when (state.status) {
                    RequestStatus.SUCCESS -> {
                        (binding.veilGivePoints as VeilLayout).unVeil()
                        val balance = state.data as Long?
                        if (balance != null) {
                            val valueLabel = binding.lblGivePointsValue as TextView
                            val titleLabel = binding.lblGivePointsTitle as TextView
                            // Examples: a balance of 0 with showZeroBalance false hides both
                            // labels; a balance of 0 with showZeroBalance true shows "0" under the
                            // plural title.
                            if (balance == 0L && !fragment.viewModel.showZeroBalance) {
                                titleLabel.visibility = View.GONE
                                valueLabel.visibility = View.GONE
                            } else {
                                if (balance == 1L) {
                                    titleLabel.text = fragment.getString(2131952206, fragment.viewModel.pointsNameSingular)
                                } else {
                                    titleLabel.text = fragment.getString(2131952206, fragment.viewModel.pointsNamePlural)
                                }
                                valueLabel.text = NumberFormat.getInstance().format(balance)
                            }
                        }
                    }

                    // ERROR shows the plural title with a value of "0" instead of hiding the
                    // labels.
                    RequestStatus.ERROR -> {
                        (binding.veilGivePoints as VeilLayout).unVeil()
                        val title = fragment.getString(2131952206, fragment.viewModel.pointsNamePlural)
                        (binding.lblGivePointsTitle as TextView).text = title
                        (binding.lblGivePointsValue as TextView).text = "0"
                    }

                    RequestStatus.LOADING -> (binding.veilGivePoints as VeilLayout).veil()
                    else -> {
                        (binding.veilGivePoints as VeilLayout).unVeil()
                        (binding.lblGivePointsTitle as TextView).visibility = View.GONE
                        (binding.lblGivePointsValue as TextView).visibility = View.GONE
                    }
                }
            }

            // Kind 12 shows a non-null string as a long snackbar; a null string shows nothing.
            12 -> {
                val message = value as String?
                if (message != null) {
                    val snackbar = Snackbar.make((target as CompanyLookUpBinding).root, message, Snackbar.LENGTH_LONG)
                    val activity = (owner as DirectoryFragment).activity
                    // The snackbar is anchored to the bottom navigation view, so the
                    // DirectoryFragment must be attached to a MainNavigationActivity or the cast
                    // throws.
                    snackbar.setAnchorView((activity as MainNavigationActivity).findViewById<View>(R.id.bottomnavigationview))
                    snackbar.show()
                }
            }

            // Kind 13 is the FAQ list. It uses the same visibility scheme as kind 6, but builds a
            // new MediaAdapter on each SUCCESS instead of refreshing an existing one.
            13 -> {
                val state = value as HttpState
                val fragment = owner as FaqFragment
                val binding = target as ListScreenBinding
                when (state.status) {
                    RequestStatus.SUCCESS -> {
                        binding.emptyState.visibility = View.GONE
                        binding.errorState.visibility = View.GONE
                        val recyclerView = binding.rvItems
                        recyclerView.visibility = View.VISIBLE
                        recyclerView.unVeil()
                        val faqs = state.data as List<*>?
                        if (faqs != null) {
                            recyclerView.setAdapter(MediaAdapter(faqs))
                            recyclerView.setLayoutManager(LinearLayoutManager(fragment.requireContext()))
                            // Adds 25 placeholder rows for the veil.
                            recyclerView.addVeiledItems(25)
                        }
                    }

                    RequestStatus.ERROR -> {
                        binding.rvItems.visibility = View.GONE
                        binding.emptyState.visibility = View.GONE
                        val message = fragment.getString(2131951855)
                        val errorState = binding.errorState
                        errorState.setErrorMessage(message)
                        errorState.visibility = View.VISIBLE
                    }

                    RequestStatus.EMPTY -> {
                        binding.rvItems.visibility = View.GONE
                        binding.errorState.visibility = View.GONE
                        // EMPTY uses its own message and image, separate from the error text.
                        val message = fragment.getString(2131952123)
                        val emptyState = binding.emptyState
                        emptyState.setImageAndText(2131231005, message)
                        emptyState.visibility = View.VISIBLE
                    }

                    RequestStatus.LOADING -> {
                        binding.emptyState.visibility = View.GONE
                        binding.errorState.visibility = View.GONE
                        val recyclerView = binding.rvItems
                        recyclerView.visibility = View.VISIBLE
                        recyclerView.veil()
                    }

                    else -> {
                        binding.emptyState.visibility = View.GONE
                        binding.errorState.visibility = View.GONE
                        binding.rvItems.visibility = View.GONE
                    }
                }
            }

            // Kind 14 builds the pinned posts feed once a non-null UserProfile arrives and ignores
            // all other statuses. Following the secondary constructor, target is the fragment and
            // owner the list binding.
            14 -> {
                val state = value as HttpState
                when (state.status) {
                    // The profile is checked for null but not otherwise used by this branch.
                    RequestStatus.SUCCESS -> if ((state.data as UserProfile?) != null) {
                        val fragment = target as PinnedWallPostsFragment
                        val context = fragment.requireContext()
                        val labels = fragment.viewModel.labels
                        // The fragment fills two of the adapter's constructor roles, and the view
                        // model's labels are passed as the fourth argument.
                        val adapter = WallFeedAdapter(context, fragment, fragment, labels)
                        // Reload kinds 4 and 5 are the header and footer of the pinned feed.
                        val header = MixedItemAdapter(RecognitionReloadSupplier(adapter, 4))
                        val concatAdapter = adapter.withLoadStateHeaderAndFooter(header, MixedItemAdapter(RecognitionReloadSupplier(adapter, 5)))
                        val binding = owner as ListScreenBinding
                        val recyclerView = binding.rvItems
                        recyclerView.setAdapter(concatAdapter)
                        recyclerView.setLayoutManager(LinearLayoutManager(fragment.requireContext()))
                        // Adds 5 placeholder rows for the veil.
                        recyclerView.addVeiledItems(5)
                        // Two coroutines in the fragment's lifecycleScope: PinnedPostsCollector
                        // supplies the adapter's data, and the adapter's loadStateFlow is
                        // collected by a UiStateCollector built with this binding and fragment.
                        // Each qualifying SUCCESS launches a new pair.
                        fragment.lifecycleScope.launch {
                            fragment.PinnedPostsCollector(adapter)
                        }
                        fragment.lifecycleScope.launch {
                            adapter.loadStateFlow.collect(UiStateCollector(adapter, binding, fragment, 8))
                        }
                    }

                    else -> {}
                }
            }

            // Kind 15 fills the profile header: the photo or initials, the headline, the
            // department and the subtitle. It may also reveal the edit-photo button.
            15 -> {
                val state = value as HttpState
                val binding = target as ProfileBinding
                when (state.status) {
                    RequestStatus.SUCCESS -> {
                        binding.veilPhoto.unVeil()
                        binding.veilDetails.unVeil()
                        val profile = state.data as UserProfile?
                        if (profile != null) {
                            // The medium image URL and the initials of the first name are both
                            // passed, and AvatarLoader chooses between them.
                            val photoUrl = CopyUtils.imageUrl("Medium", profile.images)
                            val initials = CopyUtils.toInitials(profile.firstName)
                            AvatarLoader.setAvatarOrInitials(binding.imgPhoto, photoUrl, initials)
                            binding.lblHeadline.text = ProfileText.headline(profile)
                            binding.lblDepartment.text = profile.department
                            binding.lblSubtitle.text = ProfileText.subtitle(profile)
                        }
                        val fragment = owner as ProfilePhotoFragment
                        // permissions is cast to a List and checked for EditProfilePhoto. The
                        // check runs even when the profile data is null.
                        if ((fragment.profileViewModel.permissions as List<*>).contains("EditProfilePhoto")) {
                            val editPhotoButton = binding.fabEditPhoto
                            (editPhotoButton.parent as View).visibility = View.VISIBLE
                            editPhotoButton.setOnClickListener(ActionClickListener2(fragment, 11))
                        }
                    }

                    RequestStatus.ERROR -> {
                        binding.veilPhoto.unVeil()
                        binding.veilDetails.unVeil()
                        Snackbar.make(binding.root, 2131951866, Snackbar.LENGTH_LONG).show()
                    }

                    RequestStatus.LOADING -> {
                        binding.veilPhoto.veil()
                        binding.veilDetails.veil()
                    }

                    else -> {}
                }
            }

            // Kind 16 is the media gallery. lblErrorText serves both ERROR and EMPTY, each with
            // its own string, and the sheet's existing adapter is refreshed on SUCCESS.
            16 -> {
                val state = value as HttpState
                val sheet = owner as MediaGallerySheet
                val binding = target as MediaGalleryBinding
                when (state.status) {
                    RequestStatus.SUCCESS -> {
                        (binding.lblErrorText as TextView).visibility = View.GONE
                        val recyclerView = binding.rvMediaGallery as VeilRecyclerFrameView
                        recyclerView.visibility = View.VISIBLE
                        recyclerView.unVeil()
                        // A null list keeps the media already shown; otherwise the list replaces
                        // the adapter's items.
                        val media = state.data as List<MediaItem>?
                        if (media != null) {
                            val adapter = sheet.adapter
                            adapter.items = media
                            adapter.notifyDataSetChanged()
                        }
                    }

                    RequestStatus.ERROR -> {
                        (binding.rvMediaGallery as VeilRecyclerFrameView).visibility = View.GONE
                        val message = sheet.getString(2131951857)
                        val errorText = binding.lblErrorText as TextView
                        errorText.text = message
                        errorText.visibility = View.VISIBLE
                    }

                    RequestStatus.EMPTY -> {
                        (binding.rvMediaGallery as VeilRecyclerFrameView).visibility = View.GONE
                        val message = sheet.getString(2131952125)
                        val errorText = binding.lblErrorText as TextView
                        errorText.text = message
                        errorText.visibility = View.VISIBLE
                    }

                    RequestStatus.LOADING -> {
                        (binding.lblErrorText as TextView).visibility = View.GONE
                        val recyclerView = binding.rvMediaGallery as VeilRecyclerFrameView
                        recyclerView.visibility = View.VISIBLE
                        recyclerView.veil()
                    }

                    else -> {}
                }
            }

            // Kind 17 fills the company details sheet. The name always comes from the sheet's
            // company, while every other field comes from the response.
            17 -> {
                val state = value as HttpState
                val binding = target as DetailsBinding
                when (state.status) {
                    RequestStatus.SUCCESS -> {
                        (binding.veilContent as VeilLayout).unVeil()
                        // When details are null, every field falls back to N/A and the
                        // previous-employment rows are hidden.
                        val details = state.data as CompanyDetails?
                        val sheet = owner as CompanyDetailsSheet
                        (binding.lblName as TextView).text = sheet.company.name
                        (binding.lblStartDate as TextView).text =
                            details?.startDate?.let { io.sentry.config.a_2.p0(it, sheet.requireContext()) } ?: "N/A"
                        (binding.lblPosition as TextView).text = details?.position ?: "N/A"
                        (binding.lblDepartment as TextView).text = details?.department ?: "N/A"
                        (binding.lblLocation as TextView).text = details?.location ?: "N/A"
                        // The previous-employment rows depend only on previousCompany. When it is
                        // null or empty, all three rows are hidden even if a title or date exists;
                        // otherwise each missing field shows N/A. No branch shows the rows again
                        // once they are hidden.
                        if (!details?.previousCompany.isNullOrEmpty()) {
                            (binding.lblPreviousTitle as TextView).text = details?.previousTitle ?: "N/A"
                            (binding.lblPreviousDate as TextView).text =
                                details?.previousDate?.let { io.sentry.config.a_2.p0(it, sheet.requireContext()) } ?: "N/A"
                            (binding.lblPreviousCompany as TextView).text = details?.previousCompany ?: "N/A"
                        } else {
                            (binding.rowPreviousTitle as LinearLayout).visibility = View.GONE
                            (binding.rowPreviousDate as LinearLayout).visibility = View.GONE
                            (binding.rowPreviousCompany as LinearLayout).visibility = View.GONE
                        }
                    }

                    RequestStatus.ERROR -> {
                        (binding.veilContent as VeilLayout).unVeil()
                        (binding.layoutContent as LinearLayout).visibility = View.GONE
                        // The binding's root is itself the ErrorState, and it is shown once the
                        // content layout is hidden.
                        val errorState = binding.root as ErrorState
                        errorState.visibility = View.VISIBLE
                        errorState.setErrorMessage(App.appContext.getString(2131952160))
                    }

                    RequestStatus.LOADING -> (binding.veilContent as VeilLayout).veil()
                    else -> {}
                }
            }

            // Kind 18 is the GIF search grid in the sheet.
            18 -> {
                val state = value as HttpState
                val sheet = owner as GifGallerySheet
                val binding = target as SearchSheetBinding
                when (state.status) {
                    // An EMPTY answer clears the grid of the previous results.
                    RequestStatus.SUCCESS, RequestStatus.EMPTY -> {
                        (binding.ersGifGallery as ErrorState).visibility = View.GONE
                        val recyclerView = binding.rvGifGallery as VeilRecyclerFrameView
                        recyclerView.visibility = View.VISIBLE
                        recyclerView.unVeil()
                        // Null data counts as an empty list, so an EMPTY answer with no data
                        // leaves the grid with zero items.
                        val gifs = state.data as List<*>? ?: emptyList<GifItem>()
                        val adapter = sheet.adapter
                        // Each GIF is a row of its full format beside its small one.
                        adapter.items = gifs.map { MediaItemHolder((it as GifItem).media["gif"] to it.media["tinygif"]) }
                        adapter.notifyDataSetChanged()
                    }

                    RequestStatus.ERROR -> {
                        (binding.rvGifGallery as VeilRecyclerFrameView).visibility = View.GONE
                        val message = sheet.getString(2131951858)
                        val errorState = binding.ersGifGallery as ErrorState
                        errorState.setErrorMessage(message)
                        errorState.visibility = View.VISIBLE
                    }

                    RequestStatus.LOADING -> {
                        (binding.ersGifGallery as ErrorState).visibility = View.GONE
                        val recyclerView = binding.rvGifGallery as VeilRecyclerFrameView
                        recyclerView.visibility = View.VISIBLE
                        recyclerView.veil()
                    }

                    else -> {}
                }
            }

            // Kind 19 feeds lookup results to the autocomplete field and shows the progress bar
            // only while loading.
            19 -> {
                val state = value as HttpState
                val fragment = owner as LookupFragment
                val binding = target as LookupBinding
                when (state.status) {
                    RequestStatus.SUCCESS -> {
                        (binding.progressBar as ProgressBar).visibility = View.GONE
                        val entries = state.data as List<Map<String, *>>?
                        if (entries != null) {
                            // Each entry's Name and Level values fill text1 and text2 of the
                            // platform's two-line item. SimpleAdapter shows an empty line for a
                            // missing key.
                            val from = arrayOf("Name", "Level")
                            val to = intArrayOf(android.R.id.text1, android.R.id.text2)
                            val adapter = SimpleAdapter(
                                fragment.requireContext(),
                                entries,
                                android.R.layout.simple_list_item_2,
                                from,
                                to
                            )
                            (binding.actvSearch as AutoCompleteTextView).setAdapter(adapter)
                        }
                    }

                    RequestStatus.ERROR -> {
                        (binding.progressBar as ProgressBar).visibility = View.GONE
                        val viewModel = fragment.viewModel
                        val message = state.message
                        val root = binding.root
                        // A message equal to the view model's notFoundMessage is replaced by a
                        // local string; any other message is shown as received.
                        if (message == viewModel.notFoundMessage) {
                            Snackbar.make(root, 2131952170, Snackbar.LENGTH_LONG).show()
                        } else {
                            Snackbar.make(root, message, Snackbar.LENGTH_LONG).show()
                        }
                    }

                    // Only LOADING shows the bar; every other status hides it.
                    RequestStatus.LOADING -> (binding.progressBar as ProgressBar).visibility = View.VISIBLE
                    else -> (binding.progressBar as ProgressBar).visibility = View.GONE
                }
            }

            // Kind 20: target is the CardItemBinding and owner the ProfileDetailsFragment.
            20 -> bindProfileDetails(value)

            // Kinds 21 to 24 were copies of androidx.paging's internal page-event collectors; the
            // paging library runs its own.
            25 -> {
                // Kind 25 is a history list with the same empty and non-empty split as kind 26,
                // but its adapter gets the fragment's listener.
                val state = value as HttpState
                val fragment = owner as HistoryFragment
                val binding = target as HistoryListBinding
                when (state.status) {
                    RequestStatus.SUCCESS -> {
                        val entries = state.data as List<*>?
                        if (entries != null) {
                            if (entries.isEmpty()) {
                                (binding.emptyView as LinearLayout).visibility = View.VISIBLE
                                (binding.recyclerView as RecyclerView).visibility = View.GONE
                            } else {
                                val recyclerView = binding.recyclerView as RecyclerView
                                recyclerView.adapter = MixedItemAdapter(entries, fragment.listener)
                                recyclerView.layoutManager = LinearLayoutManager(App.appContext)
                                // setHasFixedSize tells RecyclerView that changes to the adapter's
                                // contents do not change the list's own size.
                                recyclerView.setHasFixedSize(true)
                            }
                        }
                    }

                    // ERROR shows the error state but leaves the list and the empty view as they
                    // were.
                    RequestStatus.ERROR -> {
                        (binding.errorState as ErrorState).visibility = View.VISIBLE
                        val message = fragment.getString(2131951704)
                        (binding.errorState as ErrorState).setErrorMessage(message)
                    }

                    else -> {}
                }
            }

            // Kind 26: target is the CompanyLookUpBinding and owner the BindingFragment.
            26 -> bindAwards(value)

            // Kind 27: target is the ProgressSummaryBinding and owner the ActionFragment.
            27 -> bindProgress(value)

            // Kind 28 forwards values while the predicate holds.
            28 -> emitWhile(value)

            // Kind 29 hands the binding and the state to the order sheet, which does all the
            // rendering.
            29 -> (owner as OrderDetailsSheetFragment).showDetails(target as EditUserInfoBinding, value as HttpState)

            else -> {
                // Keeps the first value that matches the predicate and stops the flow
                val predicate = target as suspend (Any?) -> Boolean
                // Every kind without its own branch, including unlisted numbers such as 21 to 24,
                // uses target as a predicate and owner as a Ref.ObjectRef. Rejected values are
                // skipped and collection continues; the first accepted value ends it.
                if (predicate(value)) {
                    (owner as Ref.ObjectRef<Any?>).element = value
                    // The value is stored before the throw, so the Ref already holds the result
                    // when the caller catches the abort.
                    throw AbortFlowException(this)
                }
            }
        }
    }
}
