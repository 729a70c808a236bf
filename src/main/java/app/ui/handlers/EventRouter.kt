/*
 * Dispatches each value a flow emits to one host (a screen, fragment, view binding or badge), and
 * mask chooses both the cast applied to host and the reaction. Many masks read a Boolean where
 * true restarts the app at the email login in a fresh task. Others show a String in a snackbar,
 * redraw a badge count, or turn an HttpState status ordinal into list views, loading dialogs or
 * navigation. Because host is typed Any, pairing a mask with the wrong host fails with a cast
 * exception at the first emit, not at construction, and any mask outside 0–28 falls through to the
 * UpcomingBirthdaysFragment branch.
 */
package app.ui.handlers

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.snackbar.Snackbar
import com.galneto.recognition360.App
import com.galneto.recognition360.R
import com.galneto.recognition360.domain.entities.content.Widget
import com.galneto.recognition360.ui.activities.AppOutdatedActivity
import com.galneto.recognition360.ui.activities.CreateAnnouncementActivity
import com.galneto.recognition360.ui.activities.EditUserInfoActivity
import com.galneto.recognition360.ui.activities.EditUserNotificationSettingsActivity
import com.galneto.recognition360.ui.activities.ErrorActivity
import com.galneto.recognition360.ui.activities.EulaActivity
import com.galneto.recognition360.ui.activities.LanguageSettingActivity
import com.galneto.recognition360.ui.activities.MainActivity
import com.galneto.recognition360.ui.activities.MainCoreActivity
import com.galneto.recognition360.ui.activities.MainNavigationActivity
import com.galneto.recognition360.ui.activities.MyAwardsActivity
import com.galneto.recognition360.ui.activities.NewAppActivity
import com.galneto.recognition360.ui.activities.OfflineActivity
import com.galneto.recognition360.ui.activities.OrganizationFeedActivity
import com.galneto.recognition360.ui.activities.UserFeedActivity
import com.galneto.recognition360.ui.activities.login.LoginWithEmailActivity
import com.galneto.recognition360.ui.activities.login.LoginWithEmailCodeActivity
import com.galneto.recognition360.ui.activities.login.LoginWithUsernamePasswordActivity
import com.galneto.recognition360.ui.activities.onboarding.DarkModeActivity
import com.galneto.recognition360.ui.activities.recognition.GiveRecognitionActivity
import com.galneto.recognition360.ui.fragments.FaqFragment
import com.galneto.recognition360.ui.fragments.FeedFragment
import com.galneto.recognition360.ui.fragments.LogoutFragment
import com.galneto.recognition360.ui.fragments.MyProfileFragment
import com.galneto.recognition360.ui.fragments.PinnedWallPostsFragment
import com.galneto.recognition360.ui.fragments.dashboard.UpcomingBirthdaysFragment
import app.sheets.RecipientListSheet2
import app.databinding2.ConstraintToolbarBinding
import app.databinding2.GiveRecognitionBinding
import app.databinding2.RetryAction
import app.databinding2.ScreenBinding
import app.databinding2.WallPostBinding
import app.databinding.ActivityUserPhotoBinding
import app.ui.adapters.MixedItemAdapter
import app.gallery.LoadingDialogFragment
import app.login.company.SnackbarDismissListener
import app.user.RecipientReference
import app.api.ActionLambda
import com.galneto.recognition360.ui.controls.ErrorState
import com.skydoves.androidveil.VeilRecyclerFrameView
import app.model.UpcomingMilestone
import app.user.FileCache
import app.state2.HttpState
import app.state2.NavigationState
import app.ui.items.DateHeaderItem
import app.ui.items.FeedItem
import app.ui.items.MilestoneItem
import fragments.ActionFragment
import fragments.BindingFragment
import fragments.HistoryFragment
import app.feed.GroupListFragment
import app.feed.RecyclerFragment
import kotlinx.coroutines.flow.FlowCollector

/** Routes values collected from view-model flows to the screen or view [host], chosen by [mask]. */
class EventRouter(val host: Any, val mask: Int) : FlowCollector<Any?> {

  /** Shows the pinned-posts messages in a snackbar on the screen's root (mask 25). */
  constructor(binding: ConstraintToolbarBinding) : this(binding, 25)

  /** Sends the pinned-posts screen to the login when its session ends (mask 24). */
  constructor(fragment: PinnedWallPostsFragment) : this(fragment, 24)

  /**
   * Called once per collected value. Views are touched directly, so the collecting coroutine has
   * to run on Android's main thread. Masks that cast with "as Boolean", "as String" or "as
   * HttpState" throw on a null value, while masks 11, 12, 16 and 28 accept null.
   */
  override suspend fun emit(value: Any?) {
    when (mask) {
      // On true, FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TASK removes every activity in
      // the task, so Back cannot return to this screen; false does nothing. Masks 1, 2, 6, 7, 9
      // and 18 repeat this for their own activity.
      0 -> if (value as Boolean) with(host as CreateAnnouncementActivity) {
        Intent(this, LoginWithEmailActivity::class.java)
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
          .run { startActivity(this) }
        // The transition is overridden after startActivity so that it applies to the launch just
        // made.
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right)
      }
      1 -> if (value as Boolean) with(host as EditUserInfoActivity) {
        Intent(this, LoginWithEmailActivity::class.java)
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
          .run { startActivity(this) }
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right)
      }
      2 -> if (value as Boolean) with(host as EditUserNotificationSettingsActivity) {
        Intent(this, LoginWithEmailActivity::class.java)
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
          .run { startActivity(this) }
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right)
      }
      3 -> {
        val state = value as HttpState
        // Only status ordinal 2 reacts: its message is shown on the root and the language list is
        // repopulated. Every other ordinal is ignored.
        if (state.status.ordinal == 2) with(host as LanguageSettingActivity) {
          Snackbar.make(binding.root, state.message, Snackbar.LENGTH_LONG).show()
          populateLanguages("")
        }
      }
      4 -> {
        // The ordinal picks the next screen. Ordinal 1 opens the offline screen without calling
        // finish, so this activity stays under it. Ordinals 2 to 7 finish first, and ordinal 0 or
        // any higher value does nothing.
        val status = (value as NavigationState).status.ordinal
        with(host as MainActivity) {
          when (status) {
            1 -> {
              startActivity(Intent(this, OfflineActivity::class.java))
              overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right)
            }
            2 -> {
              finish()
              startActivity(Intent(this, EulaActivity::class.java))
            }
            3 -> {
              finish()
              startActivity(Intent(this, MainCoreActivity::class.java))
              overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right)
            }
            4 -> {
              finish()
              val toActivity = Intent(this, MainNavigationActivity::class.java)
              // The incoming deep-link Uri, when present, is forwarded so that the navigation
              // screen receives the same data.
              if (getIntent().data != null) {
                toActivity.data = getIntent().data
              }
              startActivity(toActivity)
              overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right)
            }
            5 -> {
              finish()
              startActivity(Intent(this, AppOutdatedActivity::class.java))
              overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right)
            }
            6 -> {
              finish()
              startActivity(Intent(this, LoginWithEmailActivity::class.java))
              overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right)
            }
            7 -> {
              finish()
              // This dead-end error screen gets HideTryAgain set to true and the cannot_continue
              // text as ErrorMessage.
              val toActivity = Intent(this, ErrorActivity::class.java)
              toActivity.putExtra("HideTryAgain", true)
              toActivity.putExtra("ErrorMessage", getString(R.string.cannot_continue))
              startActivity(toActivity)
              overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right)
            }
          }
        }
      }
      5 -> {
        // Going through Number accepts an Int or a Long. For example, 0 hides the badge and clears
        // its number, while 5 makes it visible with 5. A count above Int.MAX_VALUE wraps when it
        // is converted with toInt.
        val count = (value as Number).toLong()
        with(host as BadgeDrawable) {
          if (count == 0L) {
            setVisible(false)
            clearNumber()
          } else {
            setVisible(true)
            number = count.toInt()
          }
        }
      }
      6 -> if (value as Boolean) with(host as MyAwardsActivity) {
        Intent(this, LoginWithEmailActivity::class.java)
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
          .run { startActivity(this) }
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right)
      }
      7 -> if (value as Boolean) with(host as OrganizationFeedActivity) {
        Intent(this, LoginWithEmailActivity::class.java)
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
          .run { startActivity(this) }
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right)
      }
      // Masks 8 and 10 behave the same: the non-null message goes in a long snackbar on the
      // screen's coordinator.
      8 -> Snackbar.make((host as ScreenBinding).coordinator, value as String, Snackbar.LENGTH_LONG).show()
      9 -> if (value as Boolean) with(host as UserFeedActivity) {
        Intent(this, LoginWithEmailActivity::class.java)
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
          .run { startActivity(this) }
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right)
      }
      10 -> Snackbar.make((host as ScreenBinding).coordinator, value as String, Snackbar.LENGTH_LONG).show()
      // A null message is skipped, so clearing the source produces no snackbar.
      11 -> (value as String?)?.let {
        Snackbar.make((host as WallPostBinding).root, it, Snackbar.LENGTH_LONG).show()
      }
      12 -> (value as String?)?.let {
        Snackbar.make((host as RetryAction).root, it, Snackbar.LENGTH_LONG).show()
      }
      13 -> {
        val state = value as HttpState
        // Ordinal 4 creates the loading dialog and keeps it in helper. Ordinals 1 and 2 dismiss it
        // through the nullable helper, which is a no-op if no dialog was shown.
        with(host as LoginWithEmailActivity) {
          when (state.status.ordinal) {
            1 -> {
              // dismissAllowingStateLoss lets the dismiss happen even after the activity has saved
              // its state.
              helper?.dismissAllowingStateLoss()
              val toActivity = Intent(this, LoginWithEmailCodeActivity::class.java)
              // The typed address is read before finish and passed to the code screen as
              // EmailAddress.
              toActivity.putExtra("EmailAddress", (binding.textInput as android.widget.TextView).text.toString())
              finish()  // Close current email screen
              startActivity(toActivity)
              overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right)
            }

            2 -> {
              helper?.dismissAllowingStateLoss()
              // An empty server message falls back to the string resource in messageRes.
              val message = state.message.ifEmpty { getString(state.messageRes) }
              // The snackbar is indefinite and allows up to six lines, so a long error stays
              // readable until the user takes the dismiss action.
              Snackbar.make(binding.root, message, Snackbar.LENGTH_INDEFINITE).apply {
                setAction(R.string.dismiss_snackbar, SnackbarDismissListener(this, 1))
                setTextMaxLines(6)
              }.show()
            }

            // The dialog is tagged "LoadingOverlayDialog" in the activity's fragment manager.
            4 -> LoadingDialogFragment().also { helper = it }.show(
              supportFragmentManager, "LoadingOverlayDialog"
            )
          }
        }
      }
      14 -> {
        val state = value as HttpState
        with(host as LoginWithEmailCodeActivity) {
          when (state.status.ordinal) {
            1 -> {
              // Here helper is non-null and is dismissed only while it is added to a fragment
              // manager.
              if (helper.isAdded) helper.dismissAllowingStateLoss()
              // loginInProgress picks the destination: true opens NewAppActivity, and false opens
              // MainNavigationActivity.
              val toActivity =
                if (authenticationModel.loginInProgress) {
                  Intent(this, NewAppActivity::class.java)
                } else {
                  Intent(this, MainNavigationActivity::class.java)
                }
              finish()
              startActivity(toActivity)
              overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right)
            }

            2 -> {
              if (helper.isAdded) helper.dismissAllowingStateLoss()
              val message = state.message.ifEmpty { getString(state.messageRes) }
              Snackbar.make(binding.root, message, Snackbar.LENGTH_INDEFINITE).apply {
                setAction(R.string.dismiss_snackbar, SnackbarDismissListener(this, 2))
                setTextMaxLines(6)
              }.show()
            }
            // LOADING: the screen's own collector shows its one dialog.
          }
        }
      }
      15 -> {
        val state = value as HttpState
        with(host as LoginWithUsernamePasswordActivity) {
          when (state.status.ordinal) {
            1 -> {
              // Same flow as mask 14, but helper is nullable here and is dismissed through a safe
              // call.
              helper?.dismissAllowingStateLoss()
              val toActivity =
                if (authenticationModel.loginInProgress) {
                  Intent(this, NewAppActivity::class.java)
                } else {
                  Intent(this, MainNavigationActivity::class.java)
                }
              finish()
              startActivity(toActivity)
              overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right)
            }

            2 -> {
              helper?.dismissAllowingStateLoss()
              val message = state.message.ifEmpty { getString(state.messageRes) }
              Snackbar.make(binding.root, message, Snackbar.LENGTH_INDEFINITE).apply {
                setAction(R.string.dismiss_snackbar, SnackbarDismissListener(this, 3))
                setTextMaxLines(6)
              }.show()
            }

            // LOADING: the screen's own collector shows its dialog.
          }
        }
      }
      // A null value is ignored, which matters because the reset below emits null.
      16 -> (value as String?)?.let {
        with(host as DarkModeActivity) {
          Snackbar.make(binding.scrollView, it, Snackbar.LENGTH_LONG).show()
          // Clearing errorMessage after the snackbar stops a later collection from showing the
          // same message again. The null this emits is skipped by the let above.
          viewModel.errorMessage.value = null
        }
      }
      // Masks 17 and 19 show the non-null message on their binding's root.
      17 -> Snackbar.make((host as ActivityUserPhotoBinding).root, value as String, Snackbar.LENGTH_LONG).show()
      18 -> if (value as Boolean) with(host as GiveRecognitionActivity) {
        Intent(this, LoginWithEmailActivity::class.java)
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
          .run { startActivity(this) }
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right)
      }
      19 -> Snackbar.make((host as GiveRecognitionBinding).root, value as String, Snackbar.LENGTH_LONG).show()
      20 -> if (value as Boolean) with(host as FaqFragment) {
        // requireActivity throws IllegalStateException if the fragment is not attached when the
        // value arrives.
        val activity = requireActivity()
        Intent(activity, LoginWithEmailActivity::class.java)
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
          .run { startActivity(this) }
        activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right)
      }
      21 -> if (value as Boolean) with(host as FeedFragment) {
        val activity = requireActivity()
        Intent(activity, LoginWithEmailActivity::class.java)
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
          .run { startActivity(this) }
        activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right)
      }
      22 -> with(host as LogoutFragment) {
        if (value as Boolean) {
          // The language-change flag belongs to the session that ended, so it is cleared.
          viewModel.securePref.put("LANGUAGE_CHANGE_REQUIRED", null)
          val activity = requireActivity()
          Intent(activity, LoginWithEmailActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .run { startActivity(this) }
          activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right)
        } else {
          // A false value keeps the user signed in and only reports the failure in a toast.
          Toast.makeText(requireContext(), R.string.logout_failed, Toast.LENGTH_LONG).show()
        }
      }
      23 -> {
        val state = value as HttpState
        with(host as MyProfileFragment) {
          when (state.status.ordinal) {
            1 -> {
              // Only these three widget types become tabs, and each tab index is the widget's
              // position in the filtered list. For example, [Points, News, Awards] filters to
              // [Points, Awards], so Awards is added at index 1.
              val shownTypes = listOf("Points", "Orders", "Awards")
              // The unchecked cast assumes that the data for status 1 is a List of Widget.
              val widgets = (state.data as List<Widget>).filter { shownTypes.contains(it.type) }
              for ((i, widget) in widgets.withIndex()) {
                when (widget.type) {
                  "Points" ->
                    if (viewModel.tabOrder.contains("Points")) addTabFragment(ActionFragment(), i)
                  "Awards" ->
                    if (viewModel.tabOrder.contains("Awards")) addTabFragment(HistoryFragment(), i)
                  "Orders" ->
                    if ("Points" in viewModel.tabOrder || "Awards" in viewModel.tabOrder) {
                      // The Orders tab is added when either Points or Awards is in tabOrder.
                      addTabFragment(BindingFragment(), i)
                    }
                }
              }
            }

            // Only ordinals 1 and 2 react; loading and any other status leave the tabs untouched.
            2 -> Toast.makeText(
              requireActivity(), getString(R.string.error_get_recognitions), Toast.LENGTH_LONG
            ).show()
          }
        }
      }
      24 -> if (value as Boolean) with(host as PinnedWallPostsFragment) {
        val activity = requireActivity()
        Intent(activity, LoginWithEmailActivity::class.java)
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
          .run { startActivity(this) }
        activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right)
      }
      25 -> Snackbar.make((host as ConstraintToolbarBinding).root, value as String, Snackbar.LENGTH_LONG).show()
      26 -> {
        val state = value as HttpState
        with(host as RecyclerFragment) {
          when (state.status.ordinal) {
            1 -> binding.run {
              // Status 1 hides the empty and error views and unveils the list before filling it.
              stateList.emptyState.visibility = View.GONE
              stateList.errorState.visibility = View.GONE
              stateList.veilRecyclerView.run { visibility = View.VISIBLE; unVeil() }

              // One date header followed by the entries of that date
              adapter.items = buildList {
                (state.data as Iterable<FileCache>).groupBy { it.birthday!! }.forEach { (date, files) ->
                  add(DateHeaderItem(date))
                  // groupBy keeps dates in first-seen order, and each group keeps the input order.
                  // For example, A on d1, B on d2 and C on d1 give header d1, A, C, then header
                  // d2, B. A null birthday throws because of the !! operator.
                  files.forEach { add(FeedItem(it)) }
                }
              }
              // The whole item list is replaced, so the full rebind is needed.
              adapter.notifyDataSetChanged()
            }

            2 -> binding.run {
              with(stateList) {
                veilRecyclerView.visibility = View.GONE
                emptyState.visibility = View.GONE
                // The error text formats failed_load_more with the view model's message.
                errorState.setErrorMessage(getString(R.string.failed_load_more, viewModel.message))
                errorState.visibility = View.VISIBLE
              }
            }
            // Ordinal 3 swaps in the empty-folder image and text, and hides the list and the
            // error.
            3 -> binding.stateList.run {
              veilRecyclerView.visibility = View.GONE
              errorState.visibility = View.GONE
              emptyState.setImageAndText(R.drawable.ic_folder_empty, getString(R.string.empty_no_files))
              emptyState.visibility = View.VISIBLE
            }
            // Ordinal 4 shows the list veiled as a placeholder while loading.
            4 -> binding.stateList.run {
              emptyState.visibility = View.GONE
              errorState.visibility = View.GONE
              veilRecyclerView.visibility = View.VISIBLE; veilRecyclerView.veil()
            }
            else -> binding.stateList.run {
              emptyState.visibility = View.GONE
              errorState.visibility = View.GONE
              veilRecyclerView.visibility = View.GONE
            }
          }
        }
      }
      // Mask 27 mirrors mask 26 but fills groupAdapter with milestones grouped by date. A null
      // date throws.
      27 -> {
        val state = value as HttpState
        with(host as GroupListFragment) {
          when (state.status.ordinal) {
            1 -> binding.run {
              stateList.emptyState.visibility = View.GONE
              stateList.errorState.visibility = View.GONE
              stateList.veilRecyclerView.run { visibility = View.VISIBLE; unVeil() }

              // One date header followed by the milestones of that date
              groupAdapter.items = buildList {
                (state.data as Iterable<UpcomingMilestone>).groupBy { it.date!! }.forEach { (date, milestones) ->
                  add(DateHeaderItem(date))
                  milestones.forEach { add(MilestoneItem(it)) }
                }
              }
              groupAdapter.notifyDataSetChanged()
            }

            2 -> binding.run {
              with(stateList) {
                veilRecyclerView.visibility = View.GONE
                emptyState.visibility = View.GONE
                // The failure text here uses the group view model's title instead of a message.
                errorState.setErrorMessage(getString(R.string.failed_load_more, groupViewModel.title))
                errorState.visibility = View.VISIBLE
              }
            }
            3 -> binding.stateList.run {
              veilRecyclerView.visibility = View.GONE
              errorState.visibility = View.GONE
              emptyState.setImageAndText(R.drawable.ic_folder_empty, getString(R.string.empty_no_files))
              emptyState.visibility = View.VISIBLE
            }
            4 -> binding.stateList.run {
              emptyState.visibility = View.GONE
              errorState.visibility = View.GONE
              veilRecyclerView.visibility = View.VISIBLE; veilRecyclerView.veil()
            }
            else -> binding.stateList.run {
              emptyState.visibility = View.GONE
              errorState.visibility = View.GONE
              veilRecyclerView.visibility = View.GONE
            }
          }
        }
      }
      // The bottom sheet handles its own state mapping in applyListState below.
      28 -> (host as RecipientListSheet2).applyListState(value as HttpState)
      else -> {
        // Every mask not matched above lands here, so a stray mask value is cast to
        // UpcomingBirthdaysFragment.
        val state = value as HttpState
        with(host as UpcomingBirthdaysFragment) {
          // The title is loaded before the first state that is not LOADING.
          binding.messageText.text = viewModel.message
          when (state.status.ordinal) {
            // This binding holds the state views directly, not under stateList.
            1 -> binding.run {
              emptyState.visibility = View.GONE
              errorState.visibility = View.GONE
              veilRecyclerView.run { visibility = View.VISIBLE; unVeil() }

              // One date header followed by the entries of that date
              adapter.items = buildList {
                (state.data as Iterable<FileCache>).groupBy { it.birthday!! }.forEach { (date, files) ->
                  add(DateHeaderItem(date))
                  files.forEach { add(FeedItem(it)) }
                }
              }
              adapter.notifyDataSetChanged()
            }

            2 -> binding.run {
              veilRecyclerView.visibility = View.GONE
              emptyState.visibility = View.GONE
              errorState.setErrorMessage(getString(R.string.failed_load_more, viewModel.message))
              errorState.visibility = View.VISIBLE
            }
            3 -> binding.run {
              veilRecyclerView.visibility = View.GONE
              errorState.visibility = View.GONE
              emptyState.setImageAndText(R.drawable.ic_folder_empty, getString(R.string.empty_no_files))
              emptyState.visibility = View.VISIBLE
            }
            4 -> binding.run {
              emptyState.visibility = View.GONE
              errorState.visibility = View.GONE
              veilRecyclerView.visibility = View.VISIBLE; veilRecyclerView.veil()
            }
            else -> binding.run {
              emptyState.visibility = View.GONE
              errorState.visibility = View.GONE
              veilRecyclerView.visibility = View.GONE
            }
          }
        }
      }
    }
  }

  /**
   * Maps a list status onto the sheet's veiled recycler: ordinal 1 fills it and ordinal 4 veils
   * it. Every other ordinal, including 0, 2 and 3, shows the share-list error.
   */
  private fun RecipientListSheet2.applyListState(state: HttpState) {
    when (state.status.ordinal) {
      1 -> {
        (binding.veilRecycler as VeilRecyclerFrameView).unVeil()

        // Null data gives an empty list, so the adapter is still set.
        val listItems = (state.data as List<FileCache>?) ?: emptyList()
        // Each row is a user; a tap dismisses the sheet and hands the user to recipientSource.
        val onPicked: (RecipientReference) -> Unit = { recipient -> ActionLambda(this, 24).invoke(recipient) }
        // A new adapter and layout manager are installed on every status 1, replacing any earlier
        // ones.
        MixedItemAdapter(listItems, onPicked).let {
          (binding.veilRecycler as VeilRecyclerFrameView).apply {
            setAdapter(it)
            // The layout manager is built with the application context held in App.
            setLayoutManager(LinearLayoutManager(App.context))
          }
        }
      }

      // Status 4 only veils the list; the error view is left as it was.
      4 -> (binding.veilRecycler as VeilRecyclerFrameView).veil()

      else -> {
        with(binding) {
          (veilRecycler as VeilRecyclerFrameView).unVeil()
          // The error view is made visible and given error_share_list whatever the state's own
          // message is.
          errorState.visibility = View.VISIBLE
          (errorState as ErrorState).setErrorMessage(getString(R.string.error_share_list))
        }
      }
    }
  }
}
