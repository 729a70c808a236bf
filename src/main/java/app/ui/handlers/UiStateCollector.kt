/*
 * Turns values collected from Kotlin flows into screen updates, or passes them on as a flow
 * operator, with the integer kind choosing one role per instance. For HttpState values, the status
 * ordinal drives showing or dismissing a loading indicator, filling views on success, and showing
 * a snackbar or toast on error. For Paging CombinedLoadStates values, it switches between empty,
 * error and list views and veils the list while a refresh runs. Kinds 14 to 18 act as reduce,
 * scan, distinct-until-changed, drop-while and context-switching emit, keeping running state in
 * Ref objects shared with whoever built the instance. The three generic fields are cast
 * differently per kind, so a kind paired with the wrong arguments fails with ClassCastException on
 * the first emit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.handlers

import app.ui.adapters.AwardsAdapter
import app.ui.adapters.CompanyAdapter
import app.ui.adapters.CompanyFilter
import coroutines.ListAdapterBase
import app.ui.adapters.SummaryAdapter
import adapters.RecognitionItemsAdapter
import android.content.Intent
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.Filter
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.databinding2.CreateAnnouncementBinding
import app.databinding2.GiveRecognitionBinding
import bindings.OrganizationFeedBinding
import app.databinding2.PanelBinding
import app.databinding2.ConstraintToolbarBinding
import app.databinding2.ButtonRecyclerBinding
import app.databinding2.SearchListBinding
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.switchmaterial.SwitchMaterial
import com.skydoves.androidveil.VeilLayout
import com.skydoves.androidveil.VeilRecyclerFrameView
import com.galneto.recognition360.App
import com.galneto.recognition360.ui.activities.CreateAnnouncementActivity
import com.galneto.recognition360.ui.activities.EditUserInfoActivity
import com.galneto.recognition360.ui.activities.MainNavigationActivity
import com.galneto.recognition360.ui.activities.OrganizationFeedActivity
import com.galneto.recognition360.ui.activities.login.CompanyLookUpActivity
import com.galneto.recognition360.ui.activities.recognition.GiveRecognitionActivity
import com.galneto.recognition360.ui.controls.EmptyState
import com.galneto.recognition360.ui.controls.ErrorState
import com.galneto.recognition360.ui.fragments.FeedFragment
import com.galneto.recognition360.ui.fragments.PinnedWallPostsFragment
import app.context.SharedUtils as ContextProvider
import app.gallery.LoadingDialogFragment as LoadingOverlayDialog
import app.search.SearchResultsFragment
import app.draft.RecognitionDraft
import app.model.Recipient
import fragments.HistoryFragment
import app.sheets.FeedBottomSheet
import holders.AwardsBinding
import app.feed.DashboardHostFragment
import app.feed.FeedHostFragment
import app.search.SearchFragment
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json
import app.prereq.CompanyLookUpBinding
import app.prereq.EditUserInfoBinding
import app.prereq.CardItemBinding
import app.list.FeedAdapter as SearchAdapter
import app.list.ActiveUserAdapter
import models.DirectoryItem
import app.user.UserProfile
import app.feed2.UserFeedFragment
import app.content2.Recognition
import app.databinding.QuantityBinding
import app.state2.HttpState

/**
 * Flow collector shared by several screens and flow operators; [kind] selects which one an
 * instance is and how [target], [binding] and [extra] are read.
 *
 * [HttpState.status] ordinals used below: 1 = success, 2 = error, 4 = loading.
 */
@Suppress("UNCHECKED_CAST")
class UiStateCollector(
    val target: Any?,
    val binding: Any?,
    val extra: Any?,
    val kind: Int,
) : FlowCollector<Any?> {

    // kind = 14: running reduce, the first value is passed on unchanged
    constructor(
        accumulator: Ref.ObjectRef<Any?>,
        lambda: suspend (Any?, Any?) -> Any?,
        downstream: FlowCollector<Any?>,
    ) : this(accumulator, lambda, downstream, 14)

    // kind = 18: emits into the downstream collector within the given context
    constructor(
        delegate: FlowCollector<Any?>,
        context: CoroutineContext,
    ) : this(context, kotlinx.coroutines.internal.threadContextElements(context), emitTo(delegate), 18)

    /**
     * Each branch casts value to the type its kind expects. Kinds 14 to 17 emit to a downstream
     * collector and kind 18 hands the value to withContextUndispatched. Every other kind,
     * including any number above 18, ends in view changes and emits nothing.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Here target is the activity whose loadingDialog is used, binding is the Context for
            // the Intent, and extra is the view binding whose root anchors the snackbar. Status
            // ordinals other than 1, 2 and 4 are ignored.
            0 -> {
                val activity = target as CreateAnnouncementActivity
                when ((value as HttpState).status.ordinal) {
                    4 -> activity.loadingDialog
                        .show(activity.supportFragmentManager, "LoadingOverlayDialog")
                    1 -> {
                        activity.loadingDialog.dismiss()
                        val intent = Intent(binding as CreateAnnouncementActivity, MainNavigationActivity::class.java)
                        // Together the two flags clear the task, so the main navigation screen
                        // becomes the only activity and Back cannot return to this form.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        // finish only schedules the activity to close, so calling startActivity on
                        // the same instance afterwards still starts the next screen.
                        activity.finish()
                        activity.startActivity(intent)
                    }
                    2 -> {
                        activity.loadingDialog.dismiss()
                        // The error snackbar always uses a fixed string resource and ignores
                        // state.message, unlike kind 4, which prefers the server message.
                        Snackbar.make((extra as CreateAnnouncementBinding).root, 2131951842, Snackbar.LENGTH_LONG).show()
                    }
                }
            }

            // Here target is the activity, binding is its EditUserInfoBinding, and extra is the
            // same activity used as the adapter Context.
            1 -> {
                val state = value as HttpState
                val activity = target as EditUserInfoActivity
                when (state.status.ordinal) {
                    4 -> activity.loadingDialog
                        .show(activity.supportFragmentManager, "LoadingOverlayDialog")
                    1 -> {
                        activity.loadingDialog.dismiss()
                        // Both string arrays are loaded and both dropdown adapters are attached on
                        // every success, even when state.data is null, so the month and day
                        // pickers work for an empty profile.
                        val months = activity.resources.getStringArray(2130903044)
                        val days = activity.resources.getStringArray(2130903042)
                        val b = binding as EditUserInfoBinding
                        (b.monthInput as AutoCompleteTextView).setAdapter(ArrayAdapter(extra as EditUserInfoActivity, android.R.layout.simple_dropdown_item_1line, months))
                        (b.dayInput as AutoCompleteTextView).setAdapter(ArrayAdapter(extra, android.R.layout.simple_dropdown_item_1line, days))
                        (state.data as UserProfile?)?.let { user ->
                            (b.nameInput as EditText).setText(user.name)
                            b.txtFirstName.setText(user.firstName)
                            b.txtLastName.setText(user.lastName)
                            b.txtEmail.setText(user.emailAddress)
                            b.txtNickname.setText(user.nickname)
                            (b.titleInput as EditText).setText(user.title)
                            (b.departmentInput as EditText).setText(user.department)
                            (b.locationInput as EditText).setText(user.location)
                            (b.birthdaySwitch as SwitchMaterial).isChecked = user.showBirthday
                            // Birthday is optional. When it is null, the month and day inputs keep
                            // their adapters but no text is set. Passing false to setText on an
                            // AutoCompleteTextView fills the field without starting a filter, so
                            // no dropdown pops up.
                            user.birthday?.let { date ->
                                val calendar = io.sentry.config.a_2.q0(date)
                                (b.monthInput as AutoCompleteTextView).setText(io.sentry.config.a_2.Y(calendar, extra, false), false)
                                (b.dayInput as AutoCompleteTextView).setText(calendar.dayOfMonth.toString(), false)
                            }
                        }
                    }
                    2 -> {
                        activity.loadingDialog.dismiss()
                        // On error the snackbar shows state.message as it is, with no fallback
                        // resource.
                        Snackbar.make(activity.binding.root as ConstraintLayout, state.message, Snackbar.LENGTH_LONG).show()
                    }
                }
            }

            // Paging load states for an organization feed. Here target is the adapter whose
            // itemCount is checked, binding is the screen binding, and extra is the activity used
            // for strings.
            2 -> {
                val combo = value as CombinedLoadStates
                // All three conditions must hold. For example, refresh NotLoading, append at the
                // end of pagination and 0 items gives the empty state, while 3 items shows the
                // list. While refresh is Loading the result is false, so the list stays visible to
                // carry the veil.
                val isEmpty = combo.refresh is LoadState.NotLoading && combo.append.endOfPaginationReached && (target as ListAdapterBase).itemCount == 0
                val b = binding as OrganizationFeedBinding
                val header = b.header as EmptyState
                header.visibility = if (isEmpty) View.VISIBLE else View.GONE
                // Only a null or non-null result matters below. The error view always gets a fixed
                // string, not the error's own message.
                val error = lastError(combo)
                val secondary = b.secondary as ErrorState
                secondary.visibility = if (error != null) View.VISIBLE else View.GONE
                val contentList = b.contentList as VeilRecyclerFrameView
                contentList.visibility = if (isEmpty) View.GONE else View.VISIBLE
                // veil covers the list with a shimmer placeholder while either refresh is loading,
                // and unVeil removes it once neither is.
                if (refreshing(combo)) contentList.veil() else contentList.unVeil()
                val activity = extra as OrganizationFeedActivity
                // Image and text are set only when the list is empty. Otherwise the empty view
                // keeps its earlier content but is hidden.
                if (isEmpty) header.setImageAndText(2131231006, activity.getString(2131952129))
                // Applied after the visibility updates above, so an error wins over both the empty
                // state and the list, even when isEmpty is true.
                if (error != null) {
                    header.visibility = View.GONE
                    contentList.visibility = View.GONE
                    secondary.setErrorMessage(activity.getString(2131951665))
                }
            }

            // Here target is the lookup binding, binding is the activity used as adapter Context,
            // and extra is the activity whose root anchors the snackbar.
            3 -> {
                val state = value as HttpState
                val activity = binding as CompanyLookUpActivity
                val view = target as CompanyLookUpBinding
                when (state.status.ordinal) {
                    4 -> (view.progressBar as ProgressBar).visibility = View.VISIBLE
                    1 -> {
                        (view.progressBar as ProgressBar).visibility = View.GONE
                        // A null payload becomes an empty list, so an adapter is always built and
                        // attached.
                        val list = (state.data as List<*>?) ?: emptyList<Any?>()
                        val adapter = CompanyAdapter(activity, list)
                        val filter: Filter = CompanyFilter(adapter)
                        val input = view.companyInput as AutoCompleteTextView
                        // Filtering against the text already typed is requested before the adapter
                        // is attached. Android's Filter does this work asynchronously and
                        // publishes the results later.
                        filter.filter(input.text)
                        input.setAdapter(adapter)
                    }
                    2 -> {
                        (view.progressBar as ProgressBar).visibility = View.GONE
                        // A server message is shown when one is present; an empty message falls
                        // back to the string resource held in messageRes.
                        val message = state.message.ifEmpty { activity.getString(state.messageRes) }
                        val root = (extra as CompanyLookUpActivity).binding.root as ConstraintLayout
                        // An indefinite snackbar stays until its action is tapped, and the action
                        // only dismisses it. Up to 6 lines let long server messages show in full.
                        val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_INDEFINITE)
                        snackbar.setAction(2131952157) { snackbar.dismiss() }
                        snackbar.setTextMaxLines(6)
                        snackbar.show()
                    }
                    else -> (view.progressBar as ProgressBar).visibility = View.GONE
                }
            }

            // Same flow as kind 0, but using processingDialog, and on error the server message is
            // preferred over a fixed text.
            4 -> {
                val state = value as HttpState
                val activity = target as GiveRecognitionActivity
                when (state.status.ordinal) {
                    4 -> activity.processingDialog
                        .show(activity.supportFragmentManager, "LoadingOverlayDialog")
                    1 -> {
                        activity.processingDialog.dismiss()
                        val intent = Intent(binding as GiveRecognitionActivity, MainNavigationActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        activity.finish()
                        activity.startActivity(intent)
                    }
                    2 -> {
                        activity.processingDialog.dismiss()
                        val message = state.message
                        val b = extra as GiveRecognitionBinding
                        // For example, an empty message shows the fixed resource, while a message
                        // from the server is shown as it is.
                        if (message.isEmpty()) Snackbar.make(b.root, 2131951843, Snackbar.LENGTH_LONG).show()
                        else Snackbar.make(b.root, message, Snackbar.LENGTH_LONG).show()
                    }
                }
            }

            // Points panel on the feed host. Here target is the panel binding, binding is the
            // fragment supplying strings and the viewModel texts, and extra is the activity used
            // for the toast.
            5 -> {
                val state = value as HttpState
                val fragment = binding as FeedHostFragment
                val panel = target as PanelBinding
                when (state.status.ordinal) {
                    // Loading veils the panel; success, error and all other statuses unveil it.
                    4 -> (panel.veilLayout as VeilLayout).veil()
                    1 -> {
                        (panel.veilLayout as VeilLayout).unVeil()
                        (state.data as Long?)?.let { points ->
                            val title = panel.messageView as TextView
                            // The format argument depends only on the count: 1 picks pointsText,
                            // and any other value, including 0, picks awardsText. A null payload
                            // leaves the texts unchanged.
                            if (points == 1L) title.text = fragment.getString(2131952212, fragment.viewModel.pointsText)
                            else title.text = fragment.getString(2131952212, fragment.viewModel.awardsText)
                            (panel.detailView as TextView).text = points.toString()
                        }
                    }
                    // On error the panel shows a count of "0" with the awards text and also raises
                    // a short toast.
                    2 -> {
                        (panel.veilLayout as VeilLayout).unVeil()
                        (panel.messageView as TextView).text = fragment.getString(2131952212, fragment.viewModel.awardsText)
                        (panel.detailView as TextView).text = "0"
                        Toast.makeText(extra as FragmentActivity, 2131951666, Toast.LENGTH_SHORT).show()
                    }
                    else -> {
                        (panel.veilLayout as VeilLayout).unVeil()
                        (panel.messageView as TextView).visibility = View.GONE
                        (panel.detailView as TextView).visibility = View.GONE
                    }
                }
            }

            // Here target is the dashboard fragment used for the error string, binding holds the
            // recycler, and extra is the FragmentManager handed to the adapter. Loading states are
            // ignored.
            6 -> {
                val state = value as HttpState
                when (state.status.ordinal) {
                    // Each recognition maps to details?.item, so a recognition without details
                    // puts a null entry into the list given to the adapter.
                    1 -> (state.data as List<Recognition>?)?.let { items ->
                        val list = items.map { r -> r.details?.item }
                        // The !! throws NullPointerException if the binding has no recycler view.
                        val rv = (binding as ButtonRecyclerBinding).recyclerView!!
                        rv.adapter = RecognitionItemsAdapter(list, extra as androidx.fragment.app.FragmentManager)
                        App.instance
                        // Each success value creates a new adapter and layout manager, replacing
                        // the ones from any earlier emission.
                        rv.layoutManager = LinearLayoutManager(ContextProvider.context())
                        // Tells RecyclerView that changes to the adapter's contents do not change
                        // the view's own size.
                        rv.setHasFixedSize(true)
                    }
                    2 -> {
                        App.instance
                        Toast.makeText(ContextProvider.context(), (target as DashboardHostFragment).getString(2131951831), Toast.LENGTH_SHORT).show()
                    }
                }
            }

            // Same paging rules as kind 2, with a SwipeRefreshLayout around the list. extra is the
            // FeedFragment used for strings.
            7 -> {
                val combo = value as CombinedLoadStates
                val isEmpty = combo.refresh is LoadState.NotLoading && combo.append.endOfPaginationReached && (target as ListAdapterBase).itemCount == 0
                val error = lastError(combo)
                val b = binding as PanelBinding
                val etsFeed = b.iconView as EmptyState
                etsFeed.visibility = if (isEmpty) View.VISIBLE else View.GONE
                val ersFeed = b.subtitleText as ErrorState
                ersFeed.visibility = if (error != null) View.VISIBLE else View.GONE
                val rvFeed = b.contentView as VeilRecyclerFrameView
                rvFeed.visibility = if (isEmpty) View.GONE else View.VISIBLE
                val refreshLayout = b.inputView as SwipeRefreshLayout
                refreshLayout.apply {
                    visibility = if (isEmpty) View.GONE else View.VISIBLE
                    // While refreshing, pull-to-refresh is disabled so a second refresh cannot
                    // start. Afterwards, isRefreshing false stops the swipe spinner before the
                    // gesture is enabled again.
                    if (refreshing(combo)) {
                        isEnabled = false
                        rvFeed.veil()
                    } else {
                        isRefreshing = false
                        isEnabled = true
                        rvFeed.unVeil()
                    }
                }
                val feed = extra as FeedFragment
                if (isEmpty) etsFeed.setImageAndText(2131231006, feed.getString(2131952129))
                // As in kind 2, the error branch runs last and hides the empty view, refresh
                // layout and list so that only the error view remains.
                if (error != null) {
                    etsFeed.visibility = View.GONE
                    refreshLayout.visibility = View.GONE
                    rvFeed.visibility = View.GONE
                    ersFeed.setErrorMessage(feed.getString(2131951665))
                }
            }

            // Pinned posts use the same paging rules but have no swipe layout, and use their own
            // empty image and strings.
            8 -> {
                val combo = value as CombinedLoadStates
                val isEmpty = combo.refresh is LoadState.NotLoading && combo.append.endOfPaginationReached && (target as ListAdapterBase).itemCount == 0
                val error = lastError(combo)
                val b = binding as ConstraintToolbarBinding
                b.emptyState.visibility = if (isEmpty) View.VISIBLE else View.GONE
                b.errorState.visibility = if (error != null) View.VISIBLE else View.GONE
                b.veilRecyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE
                if (refreshing(combo)) b.veilRecyclerView.veil() else b.veilRecyclerView.unVeil()
                val fragment = extra as PinnedWallPostsFragment
                if (isEmpty) b.emptyState.setImageAndText(2131230868, fragment.getString(2131952127))
                if (error != null) {
                    b.emptyState.visibility = View.GONE
                    b.veilRecyclerView.visibility = View.GONE
                    b.errorState.setErrorMessage(fragment.getString(2131951848))
                }
            }

            // Awards history. When empty, the scroll view and header are hidden as well as the
            // list. The refresh layout's visibility is never changed here, only its enabled and
            // refreshing flags.
            9 -> {
                val combo = value as CombinedLoadStates
                val isEmpty = combo.refresh is LoadState.NotLoading && combo.append.endOfPaginationReached && (target as AwardsAdapter).itemCount == 0
                val error = lastError(combo)
                val b = binding as AwardsBinding
                val etsAwardsHistory = b.etsAwardsHistory as EmptyState
                etsAwardsHistory.visibility = if (isEmpty) View.VISIBLE else View.GONE
                val ersAwardsHistory = b.ersAwardsHistory as ErrorState
                ersAwardsHistory.visibility = if (error != null) View.VISIBLE else View.GONE
                val scrollView = b.awardsHistoryNestedScrollView as NestedScrollView
                scrollView.visibility = if (isEmpty) View.GONE else View.VISIBLE
                val header = b.awardsHistoryHeader as LinearLayout
                header.visibility = if (isEmpty) View.GONE else View.VISIBLE
                val rvAwardsHistory = b.rvAwardsHistory as VeilRecyclerFrameView
                (b.refreshLayout as SwipeRefreshLayout).apply {
                    if (refreshing(combo)) {
                        isEnabled = false
                        rvAwardsHistory.veil()
                    } else {
                        isRefreshing = false
                        isEnabled = true
                        rvAwardsHistory.unVeil()
                    }
                }
                val fragment = extra as HistoryFragment
                if (isEmpty) etsAwardsHistory.setImageAndText(2131231165, fragment.getString(2131952118))
                // An error hides the scroll view, header and empty view, leaving only the error
                // view with its fixed message.
                if (error != null) {
                    scrollView.visibility = View.GONE
                    header.visibility = View.GONE
                    etsAwardsHistory.visibility = View.GONE
                    scrollView.visibility = View.GONE
                    ersAwardsHistory.setErrorMessage(fragment.getString(2131951702))
                }
            }

            // Points history inside a bottom sheet. It follows the same steps as kind 9 with this
            // screen's own views and strings.
            10 -> {
                val combo = value as CombinedLoadStates
                val isEmpty = combo.refresh is LoadState.NotLoading && combo.append.endOfPaginationReached && (target as SummaryAdapter).itemCount == 0
                val error = lastError(combo)
                val b = binding as QuantityBinding
                val etsPointsHistory = b.etsPointsHistory as EmptyState
                etsPointsHistory.visibility = if (isEmpty) View.VISIBLE else View.GONE
                val ersPointsHistory = b.ersPointsHistory as ErrorState
                ersPointsHistory.visibility = if (error != null) View.VISIBLE else View.GONE
                val header = b.pointsHistoryHeader as LinearLayout
                header.visibility = if (isEmpty) View.GONE else View.VISIBLE
                val scrollView = b.pointsHistoryNestedScrollView as NestedScrollView
                scrollView.visibility = if (isEmpty) View.GONE else View.VISIBLE
                val rvPointsHistory = b.rvPointsHistory as VeilRecyclerFrameView
                (b.refreshLayout as SwipeRefreshLayout).apply {
                    if (refreshing(combo)) {
                        isEnabled = false
                        rvPointsHistory.veil()
                    } else {
                        isRefreshing = false
                        isEnabled = true
                        rvPointsHistory.unVeil()
                    }
                }
                val fragment = extra as FeedBottomSheet
                if (isEmpty) etsPointsHistory.setImageAndText(2131231165, fragment.getString(2131952128))
                if (error != null) {
                    scrollView.visibility = View.GONE
                    header.visibility = View.GONE
                    etsPointsHistory.visibility = View.GONE
                    ersPointsHistory.setErrorMessage(fragment.getString(2131952209))
                }
            }

            // Search results paging. The steps match renderLoadStates; only the adapter type and
            // the fragment supplying strings differ.
            11 -> {
                val combo = value as CombinedLoadStates
                val isEmpty = combo.refresh is LoadState.NotLoading && combo.append.endOfPaginationReached && (target as SearchAdapter).itemCount == 0
                val error = lastError(combo)
                val b = binding as SearchListBinding
                b.emptyState.visibility = if (isEmpty) View.VISIBLE else View.GONE
                b.errorState.visibility = if (error != null) View.VISIBLE else View.GONE
                b.veilRecyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE
                b.refreshLayout.apply {
                    visibility = if (isEmpty) View.GONE else View.VISIBLE
                    if (refreshing(combo)) {
                        isEnabled = false
                        b.veilRecyclerView.veil()
                    } else {
                        isRefreshing = false
                        isEnabled = true
                        b.veilRecyclerView.unVeil()
                    }
                }
                val fragment = extra as SearchResultsFragment
                if (isEmpty) b.emptyState.setImageAndText(2131231165, fragment.getString(2131952273))
                if (error != null) {
                    b.emptyState.visibility = View.GONE
                    b.refreshLayout.visibility = View.GONE
                    b.veilRecyclerView.visibility = View.GONE
                    b.errorState.setErrorMessage(fragment.getString(2131951664))
                }
            }

            // Here target is the search results fragment, binding is the chosen directory item,
            // and extra is the recipient. A success payload must be a number, which becomes the
            // draft's totalCount.
            12 -> {
                val state = value as HttpState
                val fragment = target as SearchResultsFragment
                when (state.status.ordinal) {
                    4 -> {
                        // Each loading state creates a new overlay and stores it in the fragment,
                        // replacing any earlier reference.
                        fragment._loadingOverlay = LoadingOverlayDialog()
                        fragment._loadingOverlay.show(fragment.requireActivity().supportFragmentManager, "LoadingOverlayDialog")
                    }
                    1 -> {
                        // the overlay may not have been created yet
                        val overlay = try {
                            // Reading the lateinit field before any loading state has arrived
                            // throws UninitializedPropertyAccessException. That is caught, and the
                            // overlay becomes null so nothing is dismissed.
                            fragment._loadingOverlay
                        } catch (e: UninitializedPropertyAccessException) {
                            null
                        }
                        overlay?.dismiss()
                        // The draft holds a single entry, with the same recipient as both the
                        // current and the initial recipient list.
                        val draft = RecognitionDraft().apply {
                            entries = listOf((binding as DirectoryItem).entry)
                            val recipient = extra as Recipient
                            recipients = listOf(recipient)
                            initialRecipients = listOf(recipient)
                            // The payload must be non-null, or !! throws. Any Number is widened,
                            // for example an Int 12 becomes 12L.
                            totalCount = (state.data!! as Number).toLong()
                        }
                        App.instance
                        // The draft travels through a fixed file in the cache directory rather
                        // than through the intent. Each success overwrites the previous file.
                        val cacheFile = File(ContextProvider.context().cacheDir, "GiveRecognitionActivity.json")
                        cacheFile.writeText(Json.encodeToString(RecognitionDraft.Companion.serializer(), draft))
                        Intent(fragment.requireActivity(), GiveRecognitionActivity::class.java).apply {
                            // The started screen is told, through this extra, that it may not add
                            // more recipients.
                            putExtra("canAddMoreRecipients", false)
                            fragment.startActivity(this)
                        }
                        // Called right after startActivity, so the two animation resources apply
                        // to this transition.
                        fragment.requireActivity().overridePendingTransition(2130772026, 2130772028)
                    }
                    // On error the overlay is only dismissed; no message is shown.
                    2 -> {
                        // the overlay may not have been created yet
                        val overlay = try {
                            fragment._loadingOverlay
                        } catch (e: UninitializedPropertyAccessException) {
                            null
                        }
                        overlay?.dismiss()
                    }
                }
            }

            // Search screen paging states, handled in renderLoadStates with an ActiveUserAdapter
            // and a SearchFragment.
            13 -> renderLoadStates(value)

            // Here target is the running value shared with the creator, binding is the combining
            // lambda, called as (accumulated, new), and extra is the downstream collector.
            14 -> {
                val previous = target as Ref.ObjectRef<Any?>
                // While the element is still NULL, the lambda is skipped and the value
                // is stored as-is. Every later value is combined with the running result. For
                // example, with addition, inputs 1, 2, 3 emit 1, 3, 6.
                previous.element = if (previous.element !== kotlinx.coroutines.flow.internal.NULL) {
                    (binding as suspend (Any?, Any?) -> Any?).invoke(previous.element, value)
                } else {
                    // The check is by identity against the sentinel. A real null from the flow is
                    // therefore stored, and the next value is passed to the lambda together with
                    // that null.
                    value
                }
                (extra as FlowCollector<Any?>).emit(previous.element)
            }

            // Scan without a sentinel; the lambda runs even for the first value.
            15 -> scanValue(value)

            // Suppresses consecutive values that AreEqualLambda reports as equal.
            16 -> emitIfChanged(value)

            // Drop-while: values are dropped until the predicate first returns false.
            17 -> emitAfterMatch(value)

            // Here target is the context, binding is the value from threadContextElements(context), and extra
            // is the emitTo wrapper around the delegate.
            18 -> kotlinx.coroutines.flow.internal.withContextUndispatched(target as CoroutineContext, value, binding!!, extra as suspend (Any?) -> Unit)

            else -> {
                // Reached by every kind not listed above. It renders a user feed's paging states,
                // following the same rules as kind 2.
                val combo = value as CombinedLoadStates
                val isEmpty = combo.refresh is LoadState.NotLoading && combo.append.endOfPaginationReached && (target as ListAdapterBase).itemCount == 0
                val error = lastError(combo)
                val b = binding as CardItemBinding
                val etsUserFeed = b.feedEmptyState as EmptyState
                etsUserFeed.visibility = if (isEmpty) View.VISIBLE else View.GONE
                val ersUserFeed = b.errorState as ErrorState
                ersUserFeed.visibility = if (error != null) View.VISIBLE else View.GONE
                val rvUserFeed = b.veilRecycler as VeilRecyclerFrameView
                rvUserFeed.visibility = if (isEmpty) View.GONE else View.VISIBLE
                if (refreshing(combo)) rvUserFeed.veil() else rvUserFeed.unVeil()
                val fragment = extra as UserFeedFragment
                if (isEmpty) etsUserFeed.setImageAndText(2131231006, fragment.getString(2131952129))
                if (error != null) {
                    etsUserFeed.visibility = View.GONE
                    rvUserFeed.visibility = View.GONE
                    ersUserFeed.setErrorMessage(fragment.getString(2131951665))
                }
            }
        }
    }

    // ------- shared helpers --------------------------------------------------------------------

    private fun renderLoadStates(value: Any?) {
        // The refreshing and error values are computed inline below, in the same order as the
        // refreshing and lastError helpers.
        val combo = value as CombinedLoadStates
        // This applies the same empty, loading and error rules as the other paging screens, with a
        // ActiveUserAdapter.
        val isEmpty = combo.refresh is LoadState.NotLoading && combo.append.endOfPaginationReached && (target as ActiveUserAdapter).itemCount == 0
        // True while either the combined refresh state or the source refresh state is Loading.
        val refreshing = combo.refresh is LoadState.Loading || combo.source.refresh is LoadState.Loading
        val error = (combo.source.append as? LoadState.Error)
            ?: (combo.source.prepend as? LoadState.Error)
            ?: (combo.append as? LoadState.Error)
            ?: (combo.prepend as? LoadState.Error)
            ?: (combo.refresh as? LoadState.Error)

        val b = binding as SearchListBinding
        b.emptyState.visibility = if (isEmpty) View.VISIBLE else View.GONE
        b.errorState.visibility = if (error != null) View.VISIBLE else View.GONE
        b.veilRecyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE
        b.refreshLayout.visibility = if (isEmpty) View.GONE else View.VISIBLE
        // Disabling the swipe layout while loading stops a second pull. Resetting isRefreshing
        // afterwards ends any spinner left from a pull.
        if (refreshing) {
            b.refreshLayout.isEnabled = false
            b.veilRecyclerView.veil()
        } else {
            b.refreshLayout.isRefreshing = false
            b.refreshLayout.isEnabled = true
            b.veilRecyclerView.unVeil()
        }
        val fragment = extra as SearchFragment
        if (isEmpty) b.emptyState.setImageAndText(2131231165, fragment.getString(2131952273))
        // Runs last, so an error hides the empty view, refresh layout and list even when isEmpty
        // was true.
        if (error != null) {
            b.emptyState.visibility = View.GONE
            b.refreshLayout.visibility = View.GONE
            b.veilRecyclerView.visibility = View.GONE
            b.errorState.setErrorMessage(fragment.getString(2131951664))
        }
    }

    // kind = 15: folds each value into the accumulator and emits the result
    private suspend fun scanValue(value: Any?) {
        // The lambda receives whatever the Ref already holds on the first value. For example, with
        // addition and an initial 10, inputs 1, 2, 3 emit 11, 13, 16; unlike kind 14, the first
        // input is not passed through unchanged.
        val accumulator = target as Ref.ObjectRef<Any?>
        accumulator.element = (binding as suspend (Any?, Any?) -> Any?).invoke(accumulator.element, value)
        (extra as FlowCollector<Any?>).emit(accumulator.element)
    }

    // kind = 16: skips values equal to the previously emitted one
    private suspend fun emitIfChanged(value: Any?) {
        // The Ref holds the last value sent downstream; target is not read here.
        val previousKey = binding as Ref.ObjectRef<Any?>
        val previous = previousKey.element
        // While the stored element is still NULL, the value passes without calling AreEqualLambda,
        // so the first value always reaches downstream. For example, inputs A, A, B, where
        // AreEqualLambda reports A equal to A, emit A, B.
        if (previous !== kotlinx.coroutines.flow.internal.NULL && app.details.AreEqualLambda.invoke(previous, value)) return
        // Updated only when a value is emitted, so each comparison is against the last value that
        // passed, not the last one received.
        previousKey.element = value
        (extra as FlowCollector<Any?>).emit(value)
    }

    // kind = 17: drops values until the predicate first fails, then passes everything on
    private suspend fun emitAfterMatch(value: Any?) {
        // The flag starts false and, once set, stays true for the life of this collector.
        val matched = target as Ref.BooleanRef
        val downstream = binding as FlowCollector<Any?>
        if (matched.element) {
            downstream.emit(value)
            return
        }
        // For example, with the predicate "x < 3", inputs 1, 2, 5, 1 emit 5, 1. The trailing 1
        // passes because the predicate is no longer consulted.
        if (!(extra as suspend (Any?) -> Boolean).invoke(value)) {
            // The flag is set before emitting, so later values skip the predicate even if this
            // emit suspends or throws.
            matched.element = true
            downstream.emit(value)
        }
    }

    /**
     * Checks source append, source prepend, then the combined append, prepend and refresh states,
     * and returns the first one that is an Error. For example, when both refresh and source append
     * have failed, the source append error is returned.
     */
    private fun lastError(combo: CombinedLoadStates): LoadState.Error? = (combo.source.append as? LoadState.Error)
        ?: (combo.source.prepend as? LoadState.Error)
        ?: (combo.append as? LoadState.Error)
        ?: (combo.prepend as? LoadState.Error)
        ?: (combo.refresh as? LoadState.Error)

    /**
     * Covers both the combined refresh and the source refresh, so the list stays veiled if either
     * one is still loading.
     */
    private fun refreshing(combo: CombinedLoadStates): Boolean =
        combo.refresh is LoadState.Loading || combo.source.refresh is LoadState.Loading

    /**
     * emitTo wraps a collector as a suspend function, in the form that kind 18 passes to
     * withContextUndispatched as the block to run.
     */
    companion object {
        private fun emitTo(downstream: FlowCollector<Any?>): suspend (Any?) -> Unit = { value -> downstream.emit(value) }
    }
}
