/*
 * Handles toolbar menus for many activities and fragments behind a single MenuProvider, using the
 * integer `kind` to choose which host class `host` is cast to and which branch runs. onCreateMenu
 * inflates a menu into the host's binding toolbar for only a few kinds. onMenuItemSelected then
 * handles back presses for every kind and does the screen-specific work for the rest: validating
 * and posting an announcement, validating and saving a user profile, checking recognition text
 * length, and saving a recipient draft to the cache directory. Each branch reads its state from
 * the host's binding and view model and starts any network work in that view model's coroutine
 * scope.
 */
package app.ui.handlers

import android.content.Intent
import android.util.Patterns
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.MenuProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import androidx.navigation.ui.NavigationUI
import app.util.HiltUtils
import app.draft.RecognitionDraft
import app.recognition.loadCount
import app.sheets.SelectionSheetFragment
import app.state.RequestStatus
import app.state2.HttpState
import app.users.requests.UpdateUserProfileRequest
import com.google.android.material.snackbar.Snackbar
import com.galneto.recognition360.App
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.activities.CreateAnnouncementActivity
import com.galneto.recognition360.ui.activities.EditUserInfoActivity
import com.galneto.recognition360.ui.activities.EditUserNotificationSettingsActivity
import com.galneto.recognition360.ui.activities.LanguageSettingActivity
import com.galneto.recognition360.ui.activities.MainNavigationActivity
import com.galneto.recognition360.ui.activities.MyAwardsActivity
import com.galneto.recognition360.ui.activities.UpcomingBirthdaysActivity
import com.galneto.recognition360.ui.activities.UpcomingMilestonesActivity
import com.galneto.recognition360.ui.activities.UserDirectoryActivity
import com.galneto.recognition360.ui.activities.UserFeedActivity
import com.galneto.recognition360.ui.activities.WallPostActivity
import com.galneto.recognition360.ui.activities.WallPostCommentsActivity
import com.galneto.recognition360.ui.activities.legacy.GiveEcardActivity
import com.galneto.recognition360.ui.activities.legacy.GivePointsActivity
import com.galneto.recognition360.ui.activities.legacy.ReadEcardActivity
import com.galneto.recognition360.ui.activities.legacy.RecognitionReelActivity
import com.galneto.recognition360.ui.activities.recognition.GiveRecognitionActivity
import com.galneto.recognition360.ui.activities.recognition.SelectRecipientActivity
import com.galneto.recognition360.ui.activities.webui.RecognitionMailboxActivity
import com.galneto.recognition360.ui.activities.webui.RedeemAwardActivity
import com.galneto.recognition360.ui.activities.webui.ShoppingActivity
import com.galneto.recognition360.ui.fragments.DashboardFragment
import com.galneto.recognition360.ui.fragments.NotificationContentFragment
import com.galneto.recognition360.ui.fragments.PinnedWallPostsFragment
import com.galneto.recognition360.ui.fragments.dashboard.LegacyCommunityFragment
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.serialization.json.Json
import java.io.File

// Toolbar menu handling shared by several screens; `kind` selects the screen `host` belongs to.
class MenuActionHandler(val host: Any, val kind: Int) : MenuProvider {
    /**
     * The supplied menu and menuInflater are not used. Each inflating branch inflates straight
     * into the host's binding toolbar, so items end up on that toolbar. Kinds not listed here add
     * no menu items at all.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        when (kind) {
            // The shared submit_menu has both rightButton and done; this screen hides rightButton
            // and keeps done, storing it in postMenuItem so the activity can reach the item later.
            0 -> {
                (host as CreateAnnouncementActivity).binding.toolbar.inflateMenu(R.menu.submit_menu)
                // Both lookups go through the toolbar's own menu, which is the one submit_menu was
                // just inflated into.
                val findItem = host.binding.toolbar.menu.findItem(R.id.rightButton)
                val findItem2 = host.binding.toolbar.menu.findItem(R.id.done)
                // Storing the item before changing visibility lets the activity toggle the done
                // item later through postMenuItem without searching the toolbar again.
                host.postMenuItem = findItem2
                findItem.isVisible = false
                host.postMenuItem?.isVisible = true
            }
            // edit_user_info_menu supplies the save item that kind 1 handles in
            // onMenuItemSelected.
            1 -> (host as EditUserInfoActivity).binding.toolbar.inflateMenu(R.menu.edit_user_info_menu)
            // Same setup as kind 0, except that the done item is kept on the activity's menuItem
            // field instead of postMenuItem.
            17 -> {
                (host as GiveRecognitionActivity).binding.toolbar.inflateMenu(R.menu.submit_menu)
                val findItem3 = host.binding.toolbar.menu.findItem(R.id.rightButton)
                val findItem4 = host.binding.toolbar.menu.findItem(R.id.done)
                host.menuItem = findItem4
                findItem3.isVisible = false
                host.menuItem?.isVisible = true
            }
            // Visibility is left as defined in submit_menu; kind 18 below reacts to rightButton
            // rather than done.
            18 -> (host as SelectRecipientActivity).binding.toolbar.inflateMenu(R.menu.submit_menu)
        }
    }

    /**
     * Returns true for every kind except 4, so the item counts as consumed even when its id
     * matches nothing in the branch. A host that does not match the class expected for `kind`
     * fails with a ClassCastException at the cast.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (kind) {
            0 -> {
                val itemId = menuItem.itemId
                val activity = host as CreateAnnouncementActivity
                // Item id 16908332 leads to a back press through the dispatcher in every branch
                // that checks it, so any registered back callbacks run before the screen closes.
                if (itemId == 16908332) {
                    activity.onBackPressedDispatcher.onBackPressed()
                } else if (itemId == R.id.done) {
                    // When nothing has focus, a new detached View is used; its null window token
                    // makes the hide request a no-op instead of a crash.
                    val view = activity.currentFocus ?: View(activity)
                    (activity.getSystemService("input_method") as InputMethodManager)
                        .hideSoftInputFromWindow(view.windowToken, 0)
                    val binding = activity.binding
                    val txtTitleError = binding.titleError
                    // Old errors are cleared first, so a message from an earlier tap does not
                    // remain after the field has been fixed.
                    HiltUtils.clearError(txtTitleError)
                    val txtBodyError = binding.bodyError
                    HiltUtils.clearError(txtBodyError)
                    // None of the checks return early. If title and message are both empty, both
                    // error messages show at once.
                    var isValid = true
                    if (binding.txtAnnouncementTitle.text.length == 0) {
                        isValid = false
                        HiltUtils.showError(
                            txtTitleError,
                            activity.getString(R.string.error_title_required)
                        )
                    }
                    if (binding.txtAnnouncementMessage.text.length == 0) {
                        isValid = false
                        HiltUtils.showError(
                            txtBodyError,
                            activity.getString(R.string.error_message_required)
                        )
                    }
                    // The limit is read from viewModel.pageSize. If the message is over the limit,
                    // this check writes to the same body error view as the empty check. Both
                    // cannot fail together unless pageSize is negative.
                    if (activity.binding.txtAnnouncementMessage.text.length > activity.viewModel.pageSize) {
                        isValid = false
                        HiltUtils.showError(
                            txtBodyError,
                            activity.getString(R.string.error_too_many_characters)
                        )
                    }
                    // Title and message are stored in the view model's currentQuery and lastQuery
                    // fields, which the post methods are expected to read.
                    if (isValid) {
                        val centralViewModel = activity.viewModel
                        centralViewModel.currentQuery = activity.binding.txtAnnouncementTitle.text.toString()
                        centralViewModel.lastQuery = activity.binding.txtAnnouncementMessage.text.toString()
                        // LOADING is published on the UI thread before the coroutine starts, so
                        // observers can react at once, before any network work.
                        centralViewModel.uiState.value = HttpState(RequestStatus.LOADING)
                        // A non-empty pendingQuery is added to selectedItems just before posting.
                        // A second tap appends it again, because nothing here removes or
                        // deduplicates it.
                        if (centralViewModel.pendingQuery.length > 0) {
                            centralViewModel.selectedItems.add(centralViewModel.pendingQuery)
                        }
                        // Whether any pendingItems exist picks the attachment upload path;
                        // otherwise the plain post is used.
                        if (centralViewModel.pendingItems.isNotEmpty()) {
                            centralViewModel.viewModelScope.launch {
                                centralViewModel.postAnnouncementWithAttachments()
                            }
                        } else {
                            centralViewModel.viewModelScope.launch {
                                centralViewModel.postAnnouncement()
                            }
                        }
                    }
                }
                return true
            }
            1 -> {
                val itemId2 = menuItem.itemId
                val activity = host as EditUserInfoActivity
                // Same back handling as kind 0. Save below is the only other item this branch acts
                // on.
                if (itemId2 == 16908332) {
                    activity.onBackPressedDispatcher.onBackPressed()
                } else if (itemId2 == R.id.save) {
                    val activityEditUserInfoBinding = activity.binding
                    // As in kind 0, all three fields are checked before deciding, so every problem
                    // is shown in one pass.
                    var isValid2 = true
                    val txtEmailError = activityEditUserInfoBinding.txtEmailError
                    HiltUtils.clearError(txtEmailError)
                    val txtFirstNameError = activityEditUserInfoBinding.txtFirstNameError
                    HiltUtils.clearError(txtFirstNameError)
                    val txtLastNameError = activityEditUserInfoBinding.txtLastNameError
                    HiltUtils.clearError(txtLastNameError)
                    val txtFirstName = activityEditUserInfoBinding.txtFirstName
                    if (txtFirstName.text.length == 0) {
                        isValid2 = false
                        HiltUtils.showError(
                            txtFirstNameError,
                            activity.getString(R.string.error_first_name_required)
                        )
                    }
                    val txtLastName = activityEditUserInfoBinding.txtLastName
                    if (txtLastName.text.length == 0) {
                        isValid2 = false
                        HiltUtils.showError(
                            txtLastNameError,
                            activity.getString(R.string.error_last_name_required)
                        )
                    }
                    // Email is optional. An empty field passes, and a non-empty one must match
                    // Android's Patterns.EMAIL_ADDRESS.
                    val txtEmail = activityEditUserInfoBinding.txtEmail
                    if (txtEmail.text.length > 0
                        && !Patterns.EMAIL_ADDRESS.matcher(txtEmail.text).matches()
                    ) {
                        isValid2 = false
                        HiltUtils.showError(txtEmailError, activity.getString(R.string.error_invalid_email))
                    }
                    // Unlike kinds 0 and 17, the keyboard is hidden only when validation passes,
                    // so it stays open while the user corrects errors.
                    if (isValid2) {
                        val view6 = activity.currentFocus ?: View(activity)
                        (activity.getSystemService("input_method") as InputMethodManager)
                            .hideSoftInputFromWindow(view6.windowToken, 0)
                        val updateUserProfileRequest = UpdateUserProfileRequest()
                        updateUserProfileRequest.firstName = txtFirstName.text.toString()
                        updateUserProfileRequest.nickName =
                            activityEditUserInfoBinding.txtNickname.text.toString()
                        updateUserProfileRequest.lastName = txtLastName.text.toString()
                        updateUserProfileRequest.emailAddress = txtEmail.text.toString()
                        // birthdaySwitch only sets the showBirthday flag; it does not decide
                        // whether a birthday is sent.
                        updateUserProfileRequest.showBirthday =
                            activityEditUserInfoBinding.birthdaySwitch.isChecked
                        val txtMonthValue = activityEditUserInfoBinding.monthInput
                        val noBirthdaySelected = txtMonthValue.text.length == 0
                        val txtDateValue = activityEditUserInfoBinding.dayInput
                        // A birthday is cleared only when both month and day are empty. If only
                        // one of them is filled, the code takes the parsing path below.
                        if (noBirthdaySelected && txtDateValue.text.isEmpty()) {
                            updateUserProfileRequest.birthday = null
                        } else {
                            // The month field holds display text, so it is matched against twelve
                            // localized string resources in turn to get its number. For example,
                            // text equal to month_value_3 gives 3.
                            val txtMonthValue2 = txtMonthValue.text.toString()
                            val monthInt: Int
                            if (txtMonthValue2 == activity.getString(R.string.month_value_1)) {
                                monthInt = 1
                            } else {
                                val monthValue2String = activity.getString(R.string.month_value_2)
                                if (txtMonthValue2 == monthValue2String) {
                                    monthInt = 2
                                } else {
                                    val monthValue3String =
                                        activity.getString(R.string.month_value_3)
                                    if (txtMonthValue2 == monthValue3String) {
                                        monthInt = 3
                                    } else {
                                        val monthValue4String =
                                            activity.getString(R.string.month_value_4)
                                        if (txtMonthValue2 == monthValue4String) {
                                            monthInt = 4
                                        } else {
                                            val monthValue5String =
                                                activity.getString(R.string.month_value_5)
                                            if (txtMonthValue2 == monthValue5String) {
                                                monthInt = 5
                                            } else {
                                                val monthValue6String =
                                                    activity.getString(R.string.month_value_6)
                                                if (txtMonthValue2 == monthValue6String) {
                                                    monthInt = 6
                                                } else {
                                                    val monthValue7String =
                                                        activity.getString(R.string.month_value_7)
                                                    if (txtMonthValue2 == monthValue7String) {
                                                        monthInt = 7
                                                    } else {
                                                        val monthValue8String =
                                                            activity.getString(R.string.month_value_8)
                                                        if (txtMonthValue2 == monthValue8String) {
                                                            monthInt = 8
                                                        } else {
                                                            val monthValue9String =
                                                                activity.getString(R.string.month_value_9)
                                                            if (txtMonthValue2 == monthValue9String) {
                                                                monthInt = 9
                                                            } else {
                                                                val monthValue10String =
                                                                    activity.getString(R.string.month_value_10)
                                                                if (txtMonthValue2 == monthValue10String) {
                                                                    monthInt = 10
                                                                } else {
                                                                    val monthValue11String =
                                                                        activity.getString(R.string.month_value_11)
                                                                    if (txtMonthValue2 == monthValue11String) {
                                                                        monthInt = 11
                                                                    } else {
                                                                        val monthValue12String =
                                                                            activity.getString(R.string.month_value_12)
                                                                        if (txtMonthValue2 == monthValue12String) {
                                                                            monthInt = 12
                                                                        } else {
                                                                            // Text that matches none of the twelve strings gives
                                                                            // 0. The LocalDateTime constructor below rejects 0
                                                                            // as a month.
                                                                            monthInt = 0
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            val rawDateValueString = txtDateValue.text.toString()
                            // NumberFormatException from toInt is a subclass of
                            // IllegalArgumentException, so this one catch covers a non-numeric or
                            // empty day as well as an out-of-range month or day.
                            val parsedDate = try {
                                val rawDateValueInt = rawDateValueString.toInt()
                                // Birthdays are stored with a fixed year
                                LocalDateTime(2000, monthInt, rawDateValueInt, 0, 0)
                            } catch (e: IllegalArgumentException) {
                                // On any parse failure the handler returns without showing an
                                // error or sending the update. For example, month 2 with day 30 is
                                // rejected because February 2000 has 29 days.
                                return true
                            }
                            // The fixed date at midnight is converted using the device's current
                            // time zone. For example, 15 March becomes 2000-03-15T00:00 local
                            // time, and the instant sent depends on where the device is.
                            val instant = parsedDate.toInstant(TimeZone.currentSystemDefault())
                            updateUserProfileRequest.birthday = instant
                        }
                        val centralViewModel2 = activity.viewModel
                        // The request is sent from the view model's scope, so the update can
                        // outlive this click. The result is left for the view model to report.
                        centralViewModel2.viewModelScope.launch {
                            centralViewModel2.updateUserProfile(updateUserProfileRequest)
                        }
                    }
                }
                return true
            }
            2 -> {
                if (menuItem.itemId == 16908332) {
                    (host as EditUserNotificationSettingsActivity).onBackPressedDispatcher.onBackPressed()
                }
                return true
            }
            3 -> {
                if (menuItem.itemId == 16908332) {
                    val languageSettingActivity = host as LanguageSettingActivity
                    languageSettingActivity.onBackPressedDispatcher.onBackPressed()
                    // The transition is overridden right after the back press, so the activity
                    // slides down while the screen underneath stays still. Kinds 6, 7 and 8 use
                    // the same pair.
                    languageSettingActivity.overridePendingTransition(
                        R.anim.anim_still,
                        R.anim.slide_down_out
                    )
                }
                return true
            }
            4 -> {
                // Kind 4 is the only branch that returns a computed value. It is true only when
                // NavigationUI can match the item id to a destination in the main nav graph.
                val navController =
                    (host as MainNavigationActivity).findNavController(R.id.mainNavHostFragment)
                return NavigationUI.onNavDestinationSelected(menuItem, navController)
            }
            5 -> {
                if (menuItem.itemId == 16908332) {
                    (host as MyAwardsActivity).onBackPressedDispatcher.onBackPressed()
                }
                return true
            }
            6 -> {
                if (menuItem.itemId == 16908332) {
                    val upcomingBirthdaysActivity =
                        host as UpcomingBirthdaysActivity
                    upcomingBirthdaysActivity.onBackPressedDispatcher.onBackPressed()
                    upcomingBirthdaysActivity.overridePendingTransition(
                        R.anim.anim_still,
                        R.anim.slide_down_out
                    )
                }
                return true
            }
            7 -> {
                if (menuItem.itemId == 16908332) {
                    val upcomingMilestonesActivity =
                        host as UpcomingMilestonesActivity
                    upcomingMilestonesActivity.onBackPressedDispatcher.onBackPressed()
                    upcomingMilestonesActivity.overridePendingTransition(
                        R.anim.anim_still,
                        R.anim.slide_down_out
                    )
                }
                return true
            }
            8 -> {
                if (menuItem.itemId == 16908332) {
                    val userDirectoryActivity = host as UserDirectoryActivity
                    userDirectoryActivity.onBackPressedDispatcher.onBackPressed()
                    userDirectoryActivity.overridePendingTransition(
                        R.anim.anim_still,
                        R.anim.slide_down_out
                    )
                }
                return true
            }
            9 -> {
                if (menuItem.itemId == 16908332) {
                    (host as UserFeedActivity).onBackPressedDispatcher.onBackPressed()
                }
                return true
            }
            10 -> {
                if (menuItem.itemId == 16908332) {
                    (host as WallPostActivity).onBackPressedDispatcher.onBackPressed()
                }
                return true
            }
            11 -> {
                if (menuItem.itemId == 16908332) {
                    // Instead of popping back, this branch finishes the comments screen and opens
                    // a new WallPostActivity. It passes the post id from commentsViewModel under
                    // the "WallPostId" extra so that the post can be loaded again.
                    val context = App.getAppContext()
                    var intent = Intent(context, WallPostActivity::class.java)
                    val wallPostCommentsActivity = host as WallPostCommentsActivity
                    intent.putExtra(
                        "WallPostId",
                        wallPostCommentsActivity.commentsViewModel.wallPostId
                    )
                    // finish is called before startActivity; the activity still exists until the
                    // framework destroys it, so starting from it and then setting the transition
                    // still work.
                    wallPostCommentsActivity.finish()
                    wallPostCommentsActivity.startActivity(intent)
                    wallPostCommentsActivity.overridePendingTransition(
                        R.anim.anim_still,
                        R.anim.slide_down_out
                    )
                }
                return true
            }
            12 -> {
                if (menuItem.itemId == 16908332) {
                    val giveEcardActivity = host as GiveEcardActivity
                    giveEcardActivity.onBackPressedDispatcher.onBackPressed()
                    // Passing 0 as the enter animation leaves the incoming screen without an
                    // animation, while the outgoing one uses slide_down. Kinds 13 and 14 do the
                    // same.
                    giveEcardActivity.overridePendingTransition(0, R.anim.slide_down)
                }
                return true
            }
            13 -> {
                if (menuItem.itemId == 16908332) {
                    val givePointsActivity = host as GivePointsActivity
                    givePointsActivity.onBackPressedDispatcher.onBackPressed()
                    givePointsActivity.overridePendingTransition(0, R.anim.slide_down)
                }
                return true
            }
            14 -> {
                if (menuItem.itemId == 16908332) {
                    // The fully qualified name is needed because the imported
                    // GiveRecognitionActivity, used by kind 17, is a different class in another
                    // package.
                    val giveRecognitionActivity =
                        host as com.galneto.recognition360.ui.activities.legacy.GiveRecognitionActivity
                    giveRecognitionActivity.onBackPressedDispatcher.onBackPressed()
                    giveRecognitionActivity.overridePendingTransition(0, R.anim.slide_down)
                }
                return true
            }
            15 -> {
                if (menuItem.itemId == 16908332) {
                    (host as ReadEcardActivity).onBackPressedDispatcher.onBackPressed()
                }
                return true
            }
            16 -> {
                if (menuItem.itemId == 16908332) {
                    (host as RecognitionReelActivity).onBackPressedDispatcher.onBackPressed()
                }
                return true
            }
            17 -> {
                val itemId3 = menuItem.itemId
                val activity = host as GiveRecognitionActivity
                if (itemId3 == 16908332) {
                    activity.onBackPressedDispatcher.onBackPressed()
                } else if (itemId3 == R.id.done) {
                    // The keyboard is hidden before validation, so a Snackbar shown below is not
                    // covered by it.
                    val view7 = activity.currentFocus ?: View(activity)
                    (activity.getSystemService("input_method") as InputMethodManager)
                        .hideSoftInputFromWindow(view7.windowToken, 0)
                    val editable = activity.binding.messageText.text
                    // An empty message is rejected even when the model sets no minimum.
                    if (editable.length == 0) {
                        Snackbar.make(
                            activity.binding.root,
                            R.string.give_recognition_message_too_short,
                            0
                        ).show()
                    } else {
                        // A null recognitionModel or a null limit skips that check. For example,
                        // with a minimum of 10, a 7-character message shows the too-short Snackbar
                        // filled in with "10".
                        val minChars = activity.recognitionViewModel.recognitionModel?.minRecognitionTextLength
                        if (minChars != null && activity.binding.messageText.text.length < minChars) {
                            val appContext = App.getAppContext()
                            val messageText01 = appContext.getString(R.string.give_recognition_message_too_short, minChars.toString())
                            Snackbar.make(activity.binding.root, messageText01, 0).show()
                        } else {
                            // The maximum is checked only after the minimum passes, so just one
                            // Snackbar appears per tap.
                            val maxChars = activity.recognitionViewModel.recognitionModel?.maxRecognitionTextLength
                            if (maxChars != null && activity.binding.messageText.text.length > maxChars) {
                                val appContext01 = App.getAppContext()
                                val messageText02 = appContext01.getString(R.string.give_recognition_message_too_long, maxChars.toString())
                                Snackbar.make(activity.binding.root, messageText02, 0).show()
                            } else {
                                // The accepted message is stored in lastSearch before the sheet
                                // opens, so the next step can read it from the view model.
                                activity.recognitionViewModel.lastSearch =
                                    activity.binding.messageText.text.toString()
                                // The sheet gets the activity's closeCallback and is shown under a
                                // fixed tag in the activity's fragment manager.
                                val recognitionSelectLevelsSelectionSheetFragment =
                                    SelectionSheetFragment(activity.closeCallback)
                                val recognitionSelectLevelsBottomSheetFragment =
                                    recognitionSelectLevelsSelectionSheetFragment
                                recognitionSelectLevelsBottomSheetFragment.show(
                                    activity.supportFragmentManager,
                                    "RecognitionSelectLevelsBottomSheetFragment"
                                )
                            }
                        }
                    }
                }
                return true
            }
            18 -> {
                val itemId4 = menuItem.itemId
                val selectRecipientActivity = host as SelectRecipientActivity
                if (itemId4 == 16908332) {
                    selectRecipientActivity.onBackPressedDispatcher.onBackPressed()
                } else if (itemId4 == R.id.rightButton) {
                    val selectRecipientViewModel =
                        selectRecipientActivity.recipientViewModel
                    // The current selection state is serialized as a RecognitionDraft and written
                    // to the cache directory as GiveRecognitionActivity.json. Each tap overwrites
                    // the previous file in full.
                    val buildStateResult = selectRecipientViewModel.buildState()
                    val appContext02 = App.getAppContext()
                    val cacheDir = appContext02.getCacheDir()
                    val giveRecognitionFile =
                        File(
                            cacheDir,
                            GiveRecognitionActivity::class.java.getSimpleName() + ".json"
                        )
                    val jsonEncoded =
                        Json.encodeToString(RecognitionDraft.serializer(), buildStateResult)
                    // writeText runs on the main thread and has no try or catch here, so any I/O
                    // exception goes straight out of this handler.
                    giveRecognitionFile.writeText(jsonEncoded)
                    val recipientViewModel2 = selectRecipientActivity.recipientViewModel
                    // A restored screen only needs to save the draft and close. Otherwise the
                    // screen stays open and its recipient list is refreshed.
                    if (recipientViewModel2.restored) {
                        selectRecipientActivity.finish()
                    } else {
                        // With no pages loaded, a SUCCESS load state is set right away and both
                        // count fields are set to the number of extraItems. For example, 3 extra
                        // items give a total of 3 with no network call.
                        if (recipientViewModel2.pages.isEmpty()) {
                            val initialLoadState = HttpState(RequestStatus.SUCCESS, true)
                            recipientViewModel2.loadState.value = initialLoadState

                            val extraCountLong = recipientViewModel2.extraItems.size.toLong()
                            recipientViewModel2.totalCount = extraCountLong

                            val liveCountState = recipientViewModel2.filterState
                            liveCountState.totalCount = extraCountLong
                        } else {
                            // When pages exist, the count comes from the network via loadCount in
                            // the view model's scope.
                            recipientViewModel2.viewModelScope.launch {
                                recipientViewModel2.loadCount()
                            }
                        }
                        // Collecting the recipients is tied to the activity's lifecycle scope, so
                        // it is cancelled when the activity is destroyed.
                        selectRecipientActivity.lifecycleScope.launch {
                            selectRecipientActivity.observeRecipients()
                        }
                    }
                    // The slide-up transition is applied on both paths, including right after
                    // finish on the restored path.
                    selectRecipientActivity.overridePendingTransition(
                        R.anim.slide_up_in,
                        R.anim.slide_up_out
                    )
                }
                return true
            }
            19 -> {
                if (menuItem.itemId == 16908332) {
                    (host as RecognitionMailboxActivity).onBackPressedDispatcher.onBackPressed()
                }
                return true
            }
            20 -> {
                if (menuItem.itemId == 16908332) {
                    (host as RedeemAwardActivity).onBackPressedDispatcher.onBackPressed()
                }
                return true
            }
            21 -> {
                if (menuItem.itemId == 16908332) {
                    (host as ShoppingActivity).onBackPressedDispatcher.onBackPressed()
                }
                return true
            }
            // Kinds 22 to 24 and the fallback are fragments, so the back press goes through the
            // fragment's currentActivity rather than the host itself.
            22 -> {
                if (menuItem.itemId == 16908332) {
                    (host as DashboardFragment).currentActivity.onBackPressedDispatcher.onBackPressed()
                }
                return true
            }
            23 -> {
                if (menuItem.itemId == 16908332) {
                    (host as NotificationContentFragment).currentActivity.onBackPressedDispatcher.onBackPressed()
                }
                return true
            }
            24 -> {
                if (menuItem.itemId == 16908332) {
                    (host as PinnedWallPostsFragment).currentActivity.onBackPressedDispatcher.onBackPressed()
                }
                return true
            }
            else -> {
                // Any kind other than 0 through 24, including a negative one, ends up here and
                // requires the host to be a LegacyCommunityFragment.
                if (menuItem.itemId == 16908332) {
                    (host as LegacyCommunityFragment).currentActivity.onBackPressedDispatcher.onBackPressed()
                }
                return true
            }
        }
    }
}
