/*
 * Routes clicks from many screens through one listener. The integer kind picks a branch, and that
 * branch casts the two untyped values to the objects it needs. Whoever creates the listener must
 * pair each kind with the right first and second types, because each branch casts without checking
 * and a mismatch throws ClassCastException at click time. Branches read view state, update a view
 * model or launch suspend work in its scope, start or finish activities, show sheets and popups,
 * or forward the click to a callback held by a view holder or adapter. Any kind without its own
 * branch falls through to the menu item branch at the end.
 */
package app.ui.clicks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.transition.Fade
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.awards.AwardItem
import app.binding.FormBinding
import listeners.RecipientSelectionListener
import app.common.SwitchBinding
import com.galneto.recognition360.App
import app.databinding.QuantityBinding
import app.databinding2.ExpandableSectionBinding
import app.databinding2.PanelBinding
import app.databinding2.ScreenBinding
import app.databinding2.WallPostBinding
import ui.dialog.EntryDialogFragment as AnnouncementLinkDialog
import app.directory.DirectoryFilterSheet
import app.filters.LocationSwitchBinding
import app.ui.handlers.PlusMenuDismissListener
import app.main.MainNavigationBinding
import app.model.MenuItem2
import app.model.LegacyPlusMenuItem
import app.model.WallPostReactionSummary
import app.model2.PostRequestBuilder
import orders.OrderHolder
import app.user.RecipientReference
import app.sheets.FeedFilterSheet
import app.sheets.SearchBottomSheet as GifSearchSheet
import app.sheets.RecognitionTypeSheet as LegacyPlusMenuBottomSheetFragment
import app.sheets.NavigationSheet
import app.sheets.OrderDetailsSheetFragment
import app.sheets.FilterSheetFragment as SearchBottomSheet
import app.state.RequestStatus
import app.state2.HttpState
import app.tenor.response.GifCategory
import app.tenor.response.GifMedia
import app.media.ChipItem
import app.ui.adapters.MixedItemAdapter
import app.ui.adapters.NotificationListAdapter
import app.ui.notifications.NotificationHolder
import app.ui.holders.LegacyRowHolder
import app.ui.holders.SelectableItemViewHolder
import app.ui.holders.ClickableCardViewHolder
import app.ui.holders.CardItemViewHolder
import app.ui.holders.CallbackItemViewHolder
import app.ui.holders.DelegateItemViewHolder
import app.ui.holders.FragmentItemViewHolder
import app.ui.holders.ItemViewHolder
import app.ui.holders.LinearItemViewHolder
import app.ui.holders.QuantityViewHolder
import app.util.HiltUtils
import communications.CommunicationsNotificationReference
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.activities.EulaActivity
import com.galneto.recognition360.ui.activities.IntroductionContainerActivity
import com.galneto.recognition360.ui.activities.MainNavigationActivity
import com.galneto.recognition360.ui.activities.OfflineActivity
import com.galneto.recognition360.ui.activities.OrganizationFeedActivity
import com.galneto.recognition360.ui.activities.UserFeedActivity
import com.galneto.recognition360.ui.activities.WallPostActivity
import com.galneto.recognition360.ui.activities.login.LoginWithEmailCodeActivity
import com.galneto.recognition360.ui.activities.login.LoginWithUsernamePasswordActivity
import com.galneto.recognition360.ui.activities.onboarding.DarkModeActivity
import com.galneto.recognition360.ui.activities.onboarding.UserPhotoActivity
import java.util.regex.Pattern
import kotlinx.coroutines.launch

/**
 * Holds a branch selector and two payloads fixed at construction. kind is matched in onClick,
 * while first and second mean different things per kind: kind 1 expects an EulaActivity and then
 * an Activity, and kind 9 a MixedItemAdapter and then a RecipientReference. The same instance
 * handles every tap on the view it is set on.
 */
class ClickDispatcher(
    val kind: Int,
    val first: Any,
    val second: Any
) : View.OnClickListener {
    /**
     * Work runs in the click call itself, except the coroutines launched in view model scopes,
     * which continue after the click and are cancelled when their view model is cleared. The
     * clicked view is used only by kind 18; every other branch acts on the objects held in first
     * and second.
     */
    override fun onClick(view: View) {
        when (kind) {
            // the position is read but not used
            0 -> (first as CardItemViewHolder).bindingAdapterPosition
            // Kind 1 leaves the EULA screen: it starts observing app settings, finishes the EULA
            // activity and opens the introduction with a fade. The fade is applied through second,
            // not through the EULA activity.
            1 -> run {
                val binding = first as EulaActivity
                val prevActivity = second as Activity
                val settingsViewModel = binding.viewModel
                settingsViewModel.viewModelScope.launch { settingsViewModel.observeAppSettings() }
                binding.finish()
                binding.startActivity(Intent(prevActivity, IntroductionContainerActivity::class.java))
                prevActivity.overridePendingTransition(
                    R.anim.fade_in, R.anim.fade_out
                )
            }

            // Kind 2 opens the plus menu from the bottom navigation's plus button.
            2 -> run {
                val navigationActivity = first as MainNavigationActivity
                val navigationBinding = second as MainNavigationBinding

                // Legacy companies get the bottom sheet, and everyone else gets
                // the popup built below. Only one of the two is shown per tap.
                if (navigationActivity.mainViewModel.isRejected) {
                    // The sheet gets new mutable lists of nullable strings built from both access
                    // lists, not the view model's own lists.
                    LegacyPlusMenuBottomSheetFragment(
                        navigationActivity.mainViewModel.moduleAccess.toMutableList<String?>(),
                        navigationActivity.mainViewModel.functionalAccess.toMutableList<String?>(), false, navigationActivity
                    ).show(
                        navigationActivity.supportFragmentManager,
                        "LegacyPlusMenuBottomSheetFragment"
                    )
                } else {
                    // set animation for button press
                    val plusAnimation =
                        AnimationUtils.loadAnimation(navigationActivity, R.anim.plus_animation)

                    // set popup menu for plus button in bottom sheet
                    val layoutInflater =
                        navigationActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    // inflate the layout of the popup window
                    val popUpView =
                        layoutInflater.inflate(R.layout.floor_award_popup_menu, null, false)

                    val menuList = popUpView.findViewById<RecyclerView>(R.id.floor_award_menu_list)

                    // build plus menu list
                    val menuActionList = ArrayList<MenuItem2>()

                    // An entry is added only when both the module and the matching function right
                    // are present. For example, moduleAccess with "Recognize" but functionalAccess
                    // without "GiveRecognition" gives no wow entry. With neither pair, the list is
                    // empty and the popup still opens with no rows.
                    if (navigationActivity.mainViewModel.moduleAccess.contains(
                            "Recognize"
                        ) && navigationActivity.mainViewModel.functionalAccess.contains(
                            "GiveRecognition"
                        )
                    ) {
                        val menuItem = MenuItem2(
                            "GiveWow",
                            R.drawable.floor_award,
                            navigationActivity.getString(R.string.plus_menu_wow)
                        )
                        menuActionList.add(menuItem)
                    }
                    if (navigationActivity.mainViewModel.moduleAccess.contains(
                            "Announcement"
                        ) && navigationActivity.mainViewModel.functionalAccess.contains(
                            "EditAnnouncements"
                        )
                    ) {
                        // Entries keep this order, so the wow entry comes before the announcement
                        // entry when both are allowed.
                        val menuItem = MenuItem2(
                            "CreateAnnouncement",
                            R.drawable.floor_announcement,
                            navigationActivity.getString(R.string.plus_menu_announcement)
                        )
                        menuActionList.add(menuItem)
                    }
                    val menuDropDownAdapter = MixedItemAdapter(menuActionList, navigationActivity)

                    // add custom adapter to recycler view
                    menuList.adapter = menuDropDownAdapter
                    menuList.layoutManager = LinearLayoutManager(navigationActivity)

                    // set values regarding popup menu position
                    val iArray = IntArray(2)
                    // iArray starts as zeros and nothing here fills it, so x and y are both 0 and
                    // popUpHeight is 500. The popup is therefore placed with Gravity.BOTTOM at
                    // horizontal offset 0 and vertical offset 500 pixels.
                    val x = iArray[0]
                    val y = iArray[1]
                    val popUpHeight = 500 + y

                    (navigationBinding.plusButton as FloatingActionButton).animate().rotationBy(45f)
                    // rotationBy adds to the button's current angle, so each opening turns it a
                    // further 45 degrees from wherever it stands.
                    popUpView.startAnimation(plusAnimation)

                    // create popup window
                    navigationActivity._popUpWindow = PopupWindow(
                        popUpView,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        true
                    )
                    // The popup was built focusable (the last constructor argument is true), so it
                    // takes focus while shown. The new window replaces the one stored on the
                    // activity before the listener and transition are attached.
                    navigationActivity._popUpWindow.elevation = 10.0f
                    navigationActivity._popUpWindow.exitTransition = Fade().setDuration(300)

                    // add on dismiss listener to plus menu
                    navigationActivity._popUpWindow.setOnDismissListener(
                        PlusMenuDismissListener(navigationBinding)
                    )

                    // show popup menu
                    navigationActivity._popUpWindow.showAtLocation(
                        popUpView,
                        Gravity.BOTTOM,
                        x,
                        popUpHeight
                    )
                }
            }

            // Kind 3 is the offline screen's retry. It finishes second only when a network is
            // available; otherwise it shows a long toast and stays put.
            3 -> {
                val offlineActivity = first as OfflineActivity
                val prevActivity = second as Activity

                val cm =
                    offlineActivity.getSystemService(
                        Context.CONNECTIVITY_SERVICE
                    ) as ConnectivityManager

                // On Android 10 and newer, the active network's capabilities must report cellular,
                // Wi-Fi or VPN transport, so a network reporting only Ethernet takes the toast
                // path. Older versions use the NetworkInfo connected flag instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // activeNetwork is null when there is no network, and getNetworkCapabilities
                    // then returns null, which the null check sends to the toast.
                    val networkRequest = cm.getNetworkCapabilities(cm.activeNetwork)

                    if (networkRequest != null &&
                        (
                                networkRequest.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                        networkRequest.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                        networkRequest.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                                )
                    ) {
                        //we are connected to a network
                        prevActivity.finish()
                    } else {
                        Toast.makeText(
                            offlineActivity, R.string.offline_toast_error, Toast.LENGTH_LONG
                        ).show()
                    }
                } else {
                    val networkInfo = cm.activeNetworkInfo
                    if (networkInfo != null && networkInfo.isConnected) {
                        //we are connected to a network
                        prevActivity.finish()
                    } else {
                        Toast.makeText(
                            offlineActivity, R.string.offline_toast_error, Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }

            // Kind 4 favorites or unfavorites the organization wall. The FAB icon is switched at
            // once, and the view model is updated in a coroutine.
            4 -> run {
                val organizationFeedActivity = first as OrganizationFeedActivity
                val organizationBinding = second as ScreenBinding
                val isFavorite = organizationFeedActivity.feedViewModel.isFavorite

                // The icon shows the state the tap makes (the opposite of isFavorite as read before
                // updateFavorite is launched); the coroutine may finish after the icon changes.
                if (!isFavorite) {
                    organizationBinding.fab.setImageResource(
                        R.drawable.ic_star_24_dp
                    )
                } else {
                    organizationBinding.fab.setImageResource(
                        R.drawable.ic_star_border_24_dp
                    )
                }
                val feedViewModel = organizationFeedActivity.feedViewModel
                feedViewModel.viewModelScope.launch { feedViewModel.updateFavorite() }
            }

            // Kind 5 serves the same FAB on a user wall. When the wall's userId equals the
            // signed-in user's id, it opens the profile photo actions sheet instead of changing
            // the favorite.
            5 -> run {
                val userFeedActivity = first as UserFeedActivity
                val binding = second as ScreenBinding
                if (userFeedActivity.viewModel.userId == userFeedActivity.viewModel.loggedInUserId) {
                    val bottomSheet =
                        NavigationSheet(
                            userFeedActivity
                        )
                    bottomSheet.show(
                        userFeedActivity.supportFragmentManager,
                        "ProfilePhotoActionsBottomSheetFragment"
                    )
                } else {
                    val isFavorite = userFeedActivity.viewModel.isFavorite

                    // The icon shows the state the tap makes, as on the team's wall.
                    if (!isFavorite) {
                        binding.fab.setImageResource(
                            R.drawable.ic_star_24_dp
                        )
                    } else {
                        binding.fab.setImageResource(
                            R.drawable.ic_star_border_24_dp
                        )
                    }
                    val feedViewModel = userFeedActivity.viewModel
                    // On a user wall the favorite change goes through updateDatabase, not
                    // updateFavorite as on the organization wall.
                    feedViewModel.viewModelScope.launch { feedViewModel.updateDatabase() }
                }
            }

            // Kind 6 removes the attached image from a post draft. It hides the preview, clears
            // the image and its path, then sets the post button from the text length alone.
            6 -> run {
                val postBinding = first as WallPostBinding
                val wallPostActivity = second as WallPostActivity
                postBinding.imagePreviewLayout.visibility = View.GONE
                wallPostActivity.viewModel.attachedImage = null
                wallPostActivity.viewModel.attachedImagePath = ""
                // The text must be longer than 3 characters: "Hi!" (3) leaves the button disabled,
                // while "Hey!" (4) enables it.
                if (postBinding.postEditText.text.length > 3) {
                    postBinding.postButton.isEnabled = true
                } else {
                    postBinding.postButton.isEnabled = false
                }
            }

            // Kind 7 submits the emailed login code.
            7 -> run {
                val loginEmailCodeActivity = first as LoginWithEmailCodeActivity
                val binding = second as FormBinding
                val registrationErrorField = loginEmailCodeActivity.binding.errorText as TextView

                // A visible earlier error is hidden and emptied first, so the outcome of this
                // attempt is what shows.
                if (registrationErrorField.visibility == View.VISIBLE) {
                    registrationErrorField.visibility = View.INVISIBLE
                    registrationErrorField.text = ""
                }

                if ((loginEmailCodeActivity.binding.primaryField as EditText).text.isNotEmpty()) {
                    val authViewModel = loginEmailCodeActivity.authenticationModel
                    val code = (binding.primaryField as EditText).text.toString()
                    val email = loginEmailCodeActivity.emailAddress
                    // The state is set to LOADING before the coroutine starts. validateLoginCode
                    // then runs in the view model scope with the typed code and the email address
                    // held by the activity.
                    authViewModel.loginState.value = HttpState(RequestStatus.LOADING)
                    authViewModel.viewModelScope.launch {
                        authViewModel.validateLoginCode(code, email)
                    }
                } else {
                    // An empty code shows the code error in the error field and sends no request.
                    val registrationErrorField = loginEmailCodeActivity.binding.errorText as TextView
                    registrationErrorField.text =
                        loginEmailCodeActivity.getString(R.string.login_email_code_error)
                    registrationErrorField.visibility = View.VISIBLE
                }
            }

            // Kind 8 signs in with a username and password.
            8 -> run {
                val loginWithCredentialsActivity = first as LoginWithUsernamePasswordActivity
                val binding = second as FormBinding
                // reset the username error field
                HiltUtils.clearError(loginWithCredentialsActivity.binding.primaryLabel as TextView)
                // reset the password error field
                HiltUtils.clearError(loginWithCredentialsActivity.binding.secondaryLabel as TextView)

                // Both fields are checked before the verdict, so an empty username and an empty
                // password show both errors on the same tap.
                var isValid = true
                // run checks to ensure valid input
                if ((loginWithCredentialsActivity.binding.primaryField as EditText).text.isEmpty()) {
                    HiltUtils.showError(
                        loginWithCredentialsActivity.binding.primaryLabel as TextView,
                        loginWithCredentialsActivity.getString(R.string.login_username_error)
                    )
                    isValid = false
                }
                if ((loginWithCredentialsActivity.binding.secondaryField as TextInputEditText).text!!.isEmpty()) {
                    HiltUtils.showError(
                        loginWithCredentialsActivity.binding.secondaryLabel as TextView,
                        loginWithCredentialsActivity.getString(R.string.login_password_error)
                    )
                    isValid = false
                }
                if (isValid) {
                    val authViewModel = loginWithCredentialsActivity.authenticationModel
                    val companyIdentifier = loginWithCredentialsActivity.companyIdentifier
                    val username = (binding.primaryField as EditText).text.toString()
                    val password = (binding.secondaryField as TextInputEditText).text.toString()
                    // As with the email code, the state becomes LOADING before interactiveLogin is
                    // launched with the activity's company identifier, username and password.
                    authViewModel.loginState.value = HttpState(RequestStatus.LOADING)
                    authViewModel.viewModelScope.launch {
                        authViewModel.interactiveLogin(companyIdentifier, username, password)
                    }
                }
            }

            // Kind 9 hands the tapped recipient to the adapter's callback, which must implement
            // RecipientSelectionListener for the cast to succeed.
            9 -> run {
                val adapter = first as MixedItemAdapter
                val recipient = second as RecipientReference
                (adapter.callback as RecipientSelectionListener).onRecipientSelected(recipient)
            }

            // Kind 10 opens a tapped notification in the way its action asks for.
            10 -> run {
                val adapter = first as NotificationListAdapter
                val notificationViewHolder = second as NotificationHolder
                val fragment = adapter.activityCallback
                val notificationDetails = notificationViewHolder.details

                // Only the exact action "ShowWallpost" opens a wall post; every other action opens
                // the email dialog with the notification body.
                if (notificationDetails.action == "ShowWallpost") {
                    // get the wall post reference if it exists
                    val wallPostObject: CommunicationsNotificationReference? =
                        notificationDetails.references?.firstOrNull { it.name == "wallpost" || it.name == "WallPost" || it.name == "Wallpost" }

                    // The reference name is compared against three spellings, and the first match
                    // wins. A null reference list also gives null through ?., so both cases show a
                    // short snackbar anchored to the main activity's plus button.
                    if (wallPostObject == null) {
                        // display snackbar, could not find the notification reference
                        val mainLayout = fragment.binding.root as ConstraintLayout
                        val mySnackbar = Snackbar.make(
                            mainLayout, R.string.dialog_failed_load_wallpost, Snackbar.LENGTH_SHORT
                        )
                        mySnackbar.setAnchorView((fragment.activity as MainNavigationActivity).btnPlus)
                        mySnackbar.show()
                    } else {
                        // Details are requested for the notification's mongoId in the background.
                        // The wall post screen opens at once with the reference's value as the
                        // WallPostId extra, without waiting for that request.
                        val notificationViewModel = fragment.viewModel
                        notificationViewModel.viewModelScope.launch {
                            notificationViewModel.requestNotificationDetails(notificationDetails.mongoId)
                        }

                        // redirect to wall post activity
                        val intent = Intent(fragment.requireActivity(), WallPostActivity::class.java)

                        // add data to intent
                        intent.putExtra("WallPostId", wallPostObject.value)

                        fragment.startActivity(intent)
                        fragment.requireActivity().overridePendingTransition(
                            R.anim.fade_in, R.anim.fade_out
                        )
                    }
                } else {
                    val notificationViewModel = fragment.viewModel
                    notificationViewModel.viewModelScope.launch {
                        notificationViewModel.requestNotificationDetails(notificationDetails.mongoId)
                    }

                    // htmlContent is used unless it is null; an empty htmlContent is passed on as
                    // it is, and content serves only when htmlContent is null.
                    val emailBody = notificationDetails.htmlContent ?: notificationDetails.content

                    // The body travels under the "emailContent" key to the destination of the
                    // notification-to-email action.
                    io.sentry.config.a_2.V(fragment).navigate(
                        R.id.action_notification_dialog_fragment_to_emailDialogFragment,
                        Bundle().apply {
                            putString("emailContent", emailBody)
                        },
                        null
                    )
                }
            }

            // Kind 11 replaces the dark mode onboarding step with the user photo step. Both first
            // and second are of type DarkModeActivity; second is used as the intent's context.
            11 -> run {
                val darkModeActivity = first as DarkModeActivity
                val localDarkModeActivity = second as DarkModeActivity
                darkModeActivity.finish()
                darkModeActivity.startActivity(
                    Intent(localDarkModeActivity, UserPhotoActivity::class.java)
                )
                darkModeActivity.overridePendingTransition(
                    R.anim
                        .fade_in, R.anim.fade_out
                )
            }

            // Kind 12 ends onboarding by replacing the user photo step with the main navigation
            // screen, with a fade.
            12 -> run {
                val userPhotoActivity = first as UserPhotoActivity
                val localUserPhotoActivity = second as UserPhotoActivity
                userPhotoActivity.finish()
                userPhotoActivity.startActivity(
                    Intent(localUserPhotoActivity, MainNavigationActivity::class.java)
                )
                userPhotoActivity.overridePendingTransition(
                    R.anim.fade_in, R.anim.fade_out
                )
            }

            // Kind 13 copies the toggle switch's checked state into the feed filter's
            // filterEnabled flag.
            13 -> run {
                val feedFilterSheet = first as FeedFilterSheet
                val switchBinding = second as SwitchBinding
                feedFilterSheet.viewModel.filterEnabled = (switchBinding.toggleSwitch as SwitchMaterial).isChecked
            }

            // Kind 14 selects a filter option by the tapped chip's title.
            14 -> run {
                val searchBottomSheet = first as SearchBottomSheet
                val chip = second as ChipItem

                val chipTitle = chip.title

                val settings = searchBottomSheet.filterViewModel.options

                // Options are matched by title text. If none matches, nothing changes; if several
                // match, the first is used.
                val selectedChip = settings.firstOrNull { it.title == chipTitle }

                if (selectedChip != null) {
                    // Each chip in the group is checked only when its text equals the option's
                    // title, so every other chip is unchecked before the option's id is selected
                    // in the view model.
                    for (position in 0 until (searchBottomSheet.binding.primaryLabel as ChipGroup).childCount) {
                        ((searchBottomSheet.binding.primaryLabel as ChipGroup).getChildAt(position) as Chip).run {
                            isChecked = text == selectedChip.title
                        }
                    }

                    searchBottomSheet.filterViewModel.selectOption(selectedChip.id)
                }
            }

            // Kind 15 runs a GIF search with the tapped category's search term.
            15 -> run {
                val gifSearchSheet = first as GifSearchSheet
                val gifCategory = second as GifCategory
                gifSearchSheet.searchViewModel.search(gifCategory.searchTerm)
            }

            // Kind 16 validates the announcement link dialog and stores an external link.
            16 -> run {
                val fragment = first as AnnouncementLinkDialog
                val announcementBinding = second as FormBinding
                var hasError = false

                val fragmentView = fragment.requireContext()

                val inputManager = fragmentView.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager

                // The keyboard is hidden through the dialog view's window token before validation,
                // whatever its outcome.
                val currentFocusedView = fragment.requireView()
                inputManager.hideSoftInputFromWindow(
                    currentFocusedView.windowToken,
                    0
                )
                // Both errors are cleared before the checks, so only this attempt's problems are
                // shown.
                val descriptionError = announcementBinding.secondaryLabel as TextView
                HiltUtils.clearError(descriptionError)
                val urlError = announcementBinding.primaryLabel as TextView
                HiltUtils.clearError(urlError)
                val descriptionField = announcementBinding.secondaryField as EditText
                val urlField = announcementBinding.primaryField as EditText

                // check for errors in the created link
                if (descriptionField.text.isEmpty()) {
                    HiltUtils.showError(descriptionError, fragment.getString(R.string.announcement_error_title))
                    hasError = true
                }

                if (urlField.text.isEmpty()) {
                    HiltUtils.showError(urlError, fragment.getString(R.string.announcement_error_body))
                    hasError = true
                }
                val urlPattern = Pattern.compile(
                    "(https?)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]",
                    Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE
                )

                // The pattern runs only on non-empty text, so an empty URL gets only the
                // empty-field error.
                if (urlField.text.isNotEmpty()) {
                    val urlString: CharSequence =
                        urlField.text
                    val match = urlPattern.matcher(urlString).matches()

                    if (!match) {
                        HiltUtils.showError(urlError, fragment.getString(R.string.announcement_url_not_valid_error))
                        hasError = true
                    }
                }
                // With no errors, the view model's links become a list holding just this link,
                // replacing any earlier list, and the dialog closes. With errors, it stays open
                // showing them.
                if (!hasError) {
                    val announcementViewModel = fragment.viewModel
                    val requestBuilder = PostRequestBuilder()
                    requestBuilder.description = descriptionField.text.toString()
                    requestBuilder.url = urlField.text.toString()
                    requestBuilder.linkType = "ExternalLink"

                    announcementViewModel.links = listOf(requestBuilder)

                    // dismiss dialog
                    fragment.dismiss()
                }
            }

            // Kind 17 copies the location switch's checked state into the directory filter's
            // location flag.
            17 -> run {
                val fragment = first as DirectoryFilterSheet
                val appLocationBinding = second as LocationSwitchBinding
                fragment.filterViewModel.locationFilterEnabled =
                    (appLocationBinding.locationSwitch as SwitchMaterial).isChecked
            }

            // A snackbar's action: the wrapped listener gets the clicked view, then the snackbar
            // closes.
            18 -> run {
                (second as View.OnClickListener).onClick(view)
                (first as Snackbar).dismiss()
            }

            // Kind 19 reports the tapped award's awardGuid through the holder's onItemSelected
            // callback.
            19 -> run {
                val holder = first as SelectableItemViewHolder
                val item = second as AwardItem
                holder.onItemSelected.invoke(item.awardGuid)
            }

            // Kind 20 expands or collapses a panel by flipping the body's visibility, then styles
            // the header from the new state.
            20 -> run {
                val cardBinding = first as PanelBinding
                val context = second as Context
                val expandableLayout = cardBinding.expandableLayout as LinearLayout
                expandableLayout.visibility = if (expandableLayout.visibility == View.VISIBLE) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                // isExpanded is read after the flip. A visible body becomes GONE, so the arrow
                // points right, the summary shows and the header turns transparent. A GONE or
                // INVISIBLE body becomes VISIBLE, with a down arrow, a hidden summary and the feed
                // background.
                val isExpanded = expandableLayout.visibility == View.VISIBLE
                val headerLayout = cardBinding.headerLayout as LinearLayout
                val summaryText = cardBinding.summaryText as TextView
                val arrowIcon = cardBinding.arrowIcon as ImageView
                if (isExpanded) {
                    arrowIcon.setImageDrawable(
                        HiltUtils.getDrawableCompat(
                            context,
                            R.drawable.ic_baseline_keyboard_arrow_down_24
                        )
                    )
                    // INVISIBLE keeps the summary's space in the layout, unlike GONE.
                    summaryText.visibility = View.INVISIBLE
                    headerLayout.setBackgroundColor(
                        context.getColor(R.color.color_background_feed)
                    )
                } else {
                    arrowIcon.setImageDrawable(
                        HiltUtils.getDrawableCompat(
                            context,
                            R.drawable.ic_baseline_keyboard_arrow_right_24
                        )
                    )
                    summaryText.visibility = View.VISIBLE
                    headerLayout.setBackgroundColor(Color.TRANSPARENT)
                }
            }

            // Kind 21 passes a chosen GIF's URL and preview URL to the holder's callback.
            21 -> {
                val viewHolder = first as LinearItemViewHolder
                val feedEntry = second as GifMedia
                val url = feedEntry.url
                // fall back to the full url when there is no preview
                val previewUrl = if (feedEntry.preview == "") url else feedEntry.preview
                // With preview "", both arguments are the same full URL.
                viewHolder.onItemSelected.invoke(url, previewUrl)
            }

            // Kind 22 reports the tapped legacy plus menu item's actionId.
            22 -> run {
                val viewHolder = first as LegacyRowHolder
                val item = second as LegacyPlusMenuItem
                viewHolder.onItemClick.invoke(item.actionId)
            }

            // Kind 23 shows the order details sheet for the order in first, using the fragment
            // manager held by the view holder.
            23 -> run {
                val order = first as OrderHolder
                val viewHolder = second as FragmentItemViewHolder
                OrderDetailsSheetFragment(order).show(
                    viewHolder.fragmentManager,
                    "OrderDetailsBottomSheetFragment"
                )
            }

            // Kind 24 passes the menu item's id to the holder's delegate.
            24 -> run {
                val adapter = first as DelegateItemViewHolder
                val temporaryCard = second as MenuItem2
                adapter.delegate.onActionSelected(temporaryCard.id)
            }

            // Kind 25 applies the same toggle and styling as kind 20 to an expandable section.
            25 -> run {
                val cardBinding = first as ExpandableSectionBinding
                val context = second as Context
                val isExpanded = cardBinding.expandableLayout.visibility == View.VISIBLE
                cardBinding.expandableLayout.visibility = if (isExpanded) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                // This value is taken after the flip, so its true branch is the open state: down
                // arrow, hidden summary and feed background.
                val isCollapsed = cardBinding.expandableLayout.visibility == View.VISIBLE
                val headerLayout = cardBinding.headerLayout as LinearLayout
                val summaryText = cardBinding.summaryText as TextView
                val arrowIcon = cardBinding.arrowIcon as ImageView
                if (isCollapsed) {
                    arrowIcon.setImageDrawable(
                        HiltUtils.getDrawableCompat(
                            context,
                            R.drawable.ic_baseline_keyboard_arrow_down_24
                        )
                    )
                    summaryText.visibility = View.INVISIBLE
                    headerLayout.setBackgroundColor(
                        context.getColor(R.color.color_background_feed)
                    )
                } else {
                    arrowIcon.setImageDrawable(
                        HiltUtils.getDrawableCompat(
                            context,
                            R.drawable.ic_baseline_keyboard_arrow_right_24
                        )
                    )
                    summaryText.visibility = View.VISIBLE
                    headerLayout.setBackgroundColor(Color.TRANSPARENT)
                }
            }

            // Kind 26 hands the recipient reference to the holder's onItemClick callback.
            26 -> {
                val recipientReference =
                    second as RecipientReference
                val viewHolder =
                    first as CallbackItemViewHolder
                viewHolder.onItemClick.invoke(recipientReference)
            }

            // Kind 27 confirms a quantity. It hides the keyboard using the application context and
            // the binding root's window token, then reports the typed number.
            27 -> run {
                val quantityBinding = first as QuantityBinding
                val viewHolder = second as QuantityViewHolder
                val context = App.getAppContext()
                val root = quantityBinding.root
                val inputManager = context.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager
                inputManager.hideSoftInputFromWindow(root.windowToken, 0)
                val quantityInput = quantityBinding.quantityInput as EditText
                val text = quantityInput.text
                // an empty quantity counts as one
                if (!text.isNullOrEmpty()) {
                    // The text is parsed as a base-10 int, so "12" reports 12 and "007" reports 7.
                    viewHolder.onUpdateQuantity.invoke(Integer.parseInt(quantityInput.text.toString()))
                } else {
                    viewHolder.onUpdateQuantity.invoke(1)
                }
            }

            // Kind 28 passes the reaction summary's recipient to the holder's onItemClicked
            // callback.
            28 -> {
                val wallPostReactionSummary = second as WallPostReactionSummary
                val viewHolder = first as ClickableCardViewHolder
                viewHolder.onItemClicked.invoke(wallPostReactionSummary.recipient)
            }

            else -> run {
                // Any kind not matched above, such as 29 or a negative value, lands here. It needs
                // an ItemViewHolder and a MenuItem2, and the item's id goes to onItemSelected.
                val listener = first as ItemViewHolder
                val item = second as MenuItem2
                listener.onItemSelected.invoke(item.id)
            }
        }
    }
}
