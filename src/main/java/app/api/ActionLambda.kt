/*
 * Adapts many unrelated one-argument callbacks into one function object. The constructor stores a
 * target and a kind, and each call casts the argument and the target to the types that kind
 * expects before acting. Branches build multipart forms and auth headers for Ktor requests, map or
 * react to engine failures, edit view-model lists and adapter rows, open activities, and route
 * menu and sheet selections. A target or argument of the wrong type for the kind fails with
 * ClassCastException at the first cast, so each caller must pair the kind with the matching
 * target.
 */
package app.api

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import io.ktor.client.plugins.auth.providers.BearerTokens as AuthToken
import app.context.SharedUtils
import app.dialogs.FragmentDialogClickListener
import app.employee.EmployeeInfoFragment
import app.feed2.UserFeedFragment
import app.textitem.TbyTextItem
import app.media.MediaItem
import app.model.Recipient
import app.model.RedeemAwardConfig
import listeners.RecipientSelectionListener
import app.sheets.RecipientArraySheet
import app.sheets.RecipientListSheet
import app.sheets.RecipientListSheet2
import app.sheets.RecognitionTypeSheet
import app.state.RequestStatus
import app.ui.adapters.MediaAdapter
import app.ui.adapters.PhotoPickerAdapter
import app.ui.adapters.SettingsCategoryAdapter
import app.ui.handlers.collectLanguageSettings
import app.ui.handlers.DialogClickListener
import app.state2.HttpState
import app.uploads.AnnouncementRequest
import app.user.RecipientReference
import app.profile.UpdateLanguageContinuation
import app.recognition.emitItems
import app.recognition.loadCount
import app.recognition.uploadPending
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galneto.recognition360.App
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.activities.CreateAnnouncementActivity
import com.galneto.recognition360.ui.activities.LanguageSettingActivity
import com.galneto.recognition360.ui.activities.MyAwardsActivity
import com.galneto.recognition360.ui.activities.UserDirectoryActivity
import com.galneto.recognition360.ui.activities.recognition.GiveRecognitionActivity
import com.galneto.recognition360.ui.activities.recognition.SelectRecipientActivity
import com.galneto.recognition360.ui.activities.webui.RedeemAwardActivity
import com.galneto.recognition360.ui.controls.ReactButton
import com.galneto.recognition360.ui.fragments.LeftMenuFragment
import com.galneto.recognition360.ui.fragments.MyProfileFragment
import com.galneto.recognition360.ui.fragments.RightMenuFragment
import io.ktor.client.request.forms.FormBuilder
import io.ktor.http.Headers
import io.ktor.http.HeadersBuilder
import io.ktor.client.request.HttpRequestData
import io.ktor.util.logging.KtorSimpleLogger
import kotlinx.coroutines.CompletableJob
import io.ktor.http.HttpHeaders
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * One lambda class serves several callbacks, and kind picks the branch. Only kinds 1, 7, 9 and 26
 * return a value; the rest fall through to Unit.
 */
class ActionLambda(private val target: Any?, private val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // Adds one "files" part per media part, each with its own Content-Type and a
                // Content-Disposition that carries only the filename, then the appName field.
                // Description and referenceId are appended only when non-empty, so an empty string
                // leaves that field out of the form entirely.
                val formBuilder = value as FormBuilder
                val announcement = target as AnnouncementRequest
                for (part in announcement.mediaParts) {
                    val headers = Headers.build {
                        append(HttpHeaders.ContentType, part.mimeType)
                        append(HttpHeaders.ContentDisposition, "filename=\"${part.filename}\"")
                    }
                    formBuilder.append("files", part.fileBytes, headers)
                }
                formBuilder.append("appName", announcement.appName)
                if (announcement.description.isNotEmpty()) formBuilder.append("description", announcement.description)
                if (announcement.referenceId.isNotEmpty()) formBuilder.append("referenceId", announcement.referenceId)
            }

            // Renders one element for a collection's toString. When the element is the collection
            // itself it prints "(this Collection)", because calling toString on it would re-enter
            // the same toString without end.
            1 -> return if (value === target as kotlin.collections.AbstractCollection<*>) "(this Collection)" else value.toString()

            // Kinds 2, 3, 4, 27 and 28 were copies of WorkManager, DataStore, Ktor and lifecycle
            // lambdas that reach members private to those libraries; the libraries run their own.
            5 -> {
                (target as java.io.Closeable).close()
            }

            6 -> {
                // Removes the item from a copy of the view model's list, stores the copy back and
                // emits it from the view-model scope, so collectors receive a new list instance.
                // remove drops only the first equal item and changes nothing when the item is
                // absent.
                val mediaItem = value as MediaItem
                val viewModel = (target as CreateAnnouncementActivity).viewModel
                val list = viewModel.mediaItems.toMutableList()
                list.remove(mediaItem)
                viewModel.mediaItems = list
                viewModel.viewModelScope.launch { viewModel.mediaItemsFlow.emit(list) }
            }

            7 -> {
                // Starts the language update in the view-model scope and returns the Job of the
                // settings collection launched in the activity's lifecycle scope. The try guards
                // only the launch call; a failure inside the coroutine goes to its scope and not
                // to this catch.
                val item = value as TbyTextItem
                val activity = target as LanguageSettingActivity
                val viewModel = activity.viewModel
                // The chosen item's id is used as the language code handed to the update.
                val languageCode = item.id
                try {
                    viewModel.viewModelScope.launch { UpdateLanguageContinuation(viewModel, languageCode)() }
                } catch (e: Throwable) {
                    Timber.e(e)
                }
                return activity.lifecycleScope.launch { activity.collectLanguageSettings(item) }
            }

            8 -> {
                val config = value as RedeemAwardConfig
                val activity = target as MyAwardsActivity
                // Any reader of these extras must use the same keys, AwardGuid and
                // RedemptionPlatform.
                val intent = Intent(activity, RedeemAwardActivity::class.java)
                intent.putExtra("AwardGuid", config.awardGuid)
                intent.putExtra("RedemptionPlatform", config.redemptionPlatform)
                activity.startActivity(intent)
            }

            9 -> {
                val throwable = value as Throwable?
                // Walk down to the innermost cause.
                var rootCause: Throwable? = throwable
                // Follows cause links down to the innermost throwable. For example, a wrapper
                // around an IOException around a java.net.SocketTimeoutException ends on the
                // timeout, which is then rewrapped as Ktor's SocketTimeoutException tied to the
                // request data. Any other root cause, or a null input, returns the input
                // unchanged.
                while (rootCause?.cause != null) rootCause = rootCause?.cause
                return if (rootCause is SocketTimeoutException) io.ktor.client.plugins.SocketTimeoutException(target as HttpRequestData, throwable) else throwable
            }

            10 -> {
                // Runs when the engine job finishes. A non-null throwable cancels the request job
                // with a CancellationException that carries the error as its cause, while normal
                // completion completes the job, so the request job ends either way once this runs.
                // Both paths log at trace level first.
                val throwable = value as Throwable?
                val job = target as CompletableJob
                if (throwable != null) {
                    KtorSimpleLogger("io.ktor.client.plugins.HttpRequestLifecycle").trace("Cancelling request because engine Job failed with error: $throwable")
                    job.cancel(CancellationException("Engine failed", throwable))
                } else {
                    KtorSimpleLogger("io.ktor.client.plugins.HttpRequestLifecycle").trace("Cancelling request because engine Job completed")
                    job.complete()
                }
            }

            11 -> {
                val position = (value as Number).toInt()
                val adapter = target as MediaAdapter
                // Toggles the expanded flag of the row at this position in the adapter's state map
                // and redraws only that row. Because of the !!, a position with no entry throws
                // NullPointerException, so the map needs a flag for each position before clicks
                // arrive.
                val states = adapter.state as LinkedHashMap<Int, Boolean>
                val expanded = states[position]
                states[position] = !expanded!!
                adapter.notifyItemChanged(position)
            }

            12 -> {
                val itemView = value as View
                val adapter = target as PhotoPickerAdapter
                // Maps the clicked view to its adapter position. A view not bound to a position
                // yields a negative value, and the click is ignored.
                val position = adapter.recyclerView!!.getChildAdapterPosition(itemView)
                if (position >= 0) {
                    val item = adapter.items[position]
                    val selected = adapter.selectedItems
                    // Membership is tested by id, so an item counts as selected when any selected
                    // entry shares its id.
                    val isSelected = selected.firstOrNull { it.id == item.id } != null
                    var previous: MediaItem? = null
                    // In single-select mode a new choice replaces the previous one.
                    if (!adapter.enabled && !isSelected) {
                        previous = selected.firstOrNull()
                        selected.clear()
                    }
                    // In multi-select mode with a positive limit, adding one more item is refused
                    // with a long toast once the list already holds count items. For example, with
                    // count 5 and five items selected a sixth is blocked. Deselecting still works,
                    // because isSelected skips this check. A count of zero or less means there is
                    // no limit.
                    if (adapter.enabled && adapter.count > 0 && !isSelected && selected.size == adapter.count) {
                        App.instance
                        Toast.makeText(SharedUtils.appContext(), 2131952023, Toast.LENGTH_LONG).show()
                    } else {
                        if (isSelected) {
                            selected.removeAt(selected.indexOf(item))
                        } else {
                            selected.add(item)
                        }
                        // The listener is told after the list changes and before the row is
                        // redrawn.
                        adapter.onSelectedChanged.onSelectionChanged()
                        adapter.notifyItemChanged(position)
                        if (!adapter.enabled) {
                            // In single-select mode the previously chosen row is also rebound, so
                            // it no longer shows as selected. A previous item that is no longer in
                            // items gives index -1 and is skipped.
                            val previousPosition = if (previous == null) -1 else adapter.items.indexOf(previous)
                            if (previousPosition >= 0) {
                                adapter.notifyItemChanged(previousPosition)
                            }
                        }
                    }
                }
            }

            13 -> {
                val position = (value as Number).toInt()
                val adapter = target as SettingsCategoryAdapter
                // Same toggle as kind 11, but on the settings adapter's expandedStates. A position
                // with no entry throws at the !!.
                val expanded = adapter.expandedStates[position]
                adapter.expandedStates[position] = !expanded!!
                adapter.notifyItemChanged(position)
            }

            14 -> {
                val position = (value as Number).toInt()
                val adapter = target as MediaAdapter
                (adapter.state as (Any?) -> Unit).invoke(adapter.items[position])
                adapter.notifyItemRemoved(position)
            }

            15 -> {
                val mediaItem = value as MediaItem
                val viewModel = (target as GiveRecognitionActivity).recognitionViewModel
                // Like kind 6 but for the recognition payload. The copy with the item removed is
                // stored, and then a separate ArrayList copy is passed to uploadPending, so later
                // edits to the stored list do not reach that call.
                val list = viewModel.payload.toMutableList()
                list.remove(mediaItem)
                viewModel.payload = list
                viewModel.viewModelScope.launch { viewModel.uploadPending(ArrayList(list)) }
            }

            16 -> {
                val recipient = value as Recipient
                val activity = target as SelectRecipientActivity
                val viewModel = activity.recipientViewModel
                // Exact, case-sensitive match: only "User" recipients go into the selected-user,
                // history and employee lists, and any other type goes into drafts and group ids.
                if (recipient.type == "User") {
                    viewModel.selectedUserIds.add(recipient.guid)
                    viewModel.history.add(recipient.guid)
                    viewModel.selectedEmployees.add(recipient)
                } else {
                    viewModel.drafts.add(recipient.guid)
                    viewModel.addedGroupIds.add(recipient.guid)
                }
                viewModel.selected.add(recipient)
                // Everyone picked: the chips show them, and with no group queries Next counts the recipients from here.
                viewModel.extraItems.add(recipient)
                // Both calls run in one coroutine in this order, so loadCount starts only after
                // emitItems returns.
                viewModel.viewModelScope.launch { viewModel.emitItems(); viewModel.loadCount() }
                activity.recipientViewModel.uiState.value = HttpState(RequestStatus.NO_STATE)
                // After a pick, the toolbar's right button is enabled, the empty view is hidden
                // and the search field is cleared for the next query.
                val item = (activity.binding.toolbar as MaterialToolbar).menu.findItem(R.id.rightButton)
                if (!item.isEnabled) {
                    item.isEnabled = true
                }
                (activity.binding.emptyView as TextView).visibility = View.GONE
                (activity.binding.searchInput as EditText).setText("")
                activity.recipientViewModel.uiState.value = HttpState(RequestStatus.NO_STATE)
            }

            17 -> {
                val headers = value as HeadersBuilder
                // Removes any existing Authorization header before appending, so the builder ends
                // with exactly one Bearer value built from the token's access token.
                val authorization = "Bearer " + (target as AuthToken).accessToken
                if (headers.contains(HttpHeaders.Authorization)) {
                    headers.remove(HttpHeaders.Authorization)
                }
                headers.append(HttpHeaders.Authorization, authorization)
            }

            18 -> {
                ReactButton.NO_REACTION
                (target as ReactButton).selectReaction(value as String)
            }

            19 -> {
                val string = value as String
                val leftMenuFragment = target as LeftMenuFragment
                // Keys not listed are ignored. myWall opens the feed for the user guid held by the
                // fragment's view model.
                when (string) {
                    "myProfile" -> leftMenuFragment.showFragment(MyProfileFragment())
                    "myWall" -> leftMenuFragment.showFragment(UserFeedFragment(leftMenuFragment.viewModel.userGuid))
                    "employeeInfo" -> leftMenuFragment.showFragment(EmployeeInfoFragment())
                }
            }

            20 -> {
                val menuId = value as String
                val rightMenuFragment = target as RightMenuFragment
                // Most keys navigate through the fragment's nav graph with an empty Bundle and no
                // options. directory starts an activity instead, and logout only shows a
                // confirmation dialog whose positive button listener does the work. Unlisted keys
                // do nothing.
                when (menuId) {
                    "hp" -> rightMenuFragment.findNavController().navigate(R.id.action_rightMenuFragment_to_hpAdapter, Bundle(), null)
                    "benefits" -> rightMenuFragment.findNavController().navigate(R.id.action_rightMenuFragment_to_benefits, Bundle(), null)
                    "directory" -> {
                        rightMenuFragment.startActivity(Intent(rightMenuFragment.requireActivity(), UserDirectoryActivity::class.java))
                        // Called right after startActivity so the slide animations apply to that
                        // transition.
                        rightMenuFragment.requireActivity().overridePendingTransition(R.anim.slide_up, R.anim.slide_down)
                    }

                    "wellness" -> rightMenuFragment.findNavController().navigate(R.id.action_rightMenuFragment_to_wellness, Bundle(), null)
                    "faq" -> rightMenuFragment.findNavController().navigate(R.id.action_rightMenuFragment_to_faq, Bundle(), null)
                    "logout" -> MaterialAlertDialogBuilder(rightMenuFragment.requireContext()).setTitle(R.string.logout_title).setMessage(R.string.are_you_sure_you_want_to_log_out).setPositiveButton(R.string.logout, FragmentDialogClickListener(rightMenuFragment, 1)).setNegativeButton(R.string.cancel, DialogClickListener(9)).show()
                    "appSettings" -> rightMenuFragment.findNavController().navigate(R.id.action_rightMenuFragment_to_tbySettingsFragment, Bundle(), null)
                    "walkerTracker" -> rightMenuFragment.findNavController().navigate(R.id.action_rightMenuFragment_to_walkerTrackerFragment, Bundle(), null)
                }
            }

            21 -> {
                val type = value as String
                val recognitionTypeSheet = target as RecognitionTypeSheet
                // The sheet is dismissed before the delegate hears the choice. The recipient
                // sheets below keep the same dismiss-then-notify order.
                recognitionTypeSheet.dismiss()
                recognitionTypeSheet.delegate.onActionSelected(type)
            }

            22 -> {
                val recipient = value as RecipientReference
                val recipientListSheet = target as RecipientListSheet
                // onFinish is cast to the selection listener and receives the reference once the
                // sheet is closing.
                recipientListSheet.dismiss()
                (recipientListSheet.onFinish as RecipientSelectionListener).onRecipientSelected(recipient)
            }

            23 -> {
                val recipient = value as RecipientReference
                val recipientArraySheet = target as RecipientArraySheet
                // Same dismiss-then-notify order as kind 22, for the array-backed sheet.
                recipientArraySheet.dismiss()
                (recipientArraySheet.onFinish as RecipientSelectionListener).onRecipientSelected(recipient)
            }

            24 -> {
                val reference = value as RecipientReference
                val sheet = target as RecipientListSheet2
                sheet.dismiss()
                // The ?. call skips notification when no source is set, so the sheet then just
                // closes.
                sheet.recipientSource?.onRecipientSelected(reference)
            }

            26 -> {
                val entry = value as Map.Entry<*, *>
                // Returns whether target contains the transition name of the entry's view. A view
                // without a transition name gives null, which matches only if target holds null.
                return (target as Iterable<*>).contains(ViewCompat.getTransitionName(entry.value as View))
            }

            else -> {
                (target as CancellableContinuation<Unit>).resumeWith(Result.success(Unit))
            }
        }
        // Any kind without its own branch treats target as a continuation and resumes it with
        // Unit. That path and every branch without an early return end here with Unit.
        return Unit
    }
}
