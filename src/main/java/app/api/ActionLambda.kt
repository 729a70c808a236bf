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
import app.auth.AuthToken
import app.context.SharedUtils
import app.dialogs.FragmentDialogClickListener
import app.employee.EmployeeInfoFragment
import app.feed2.UserFeedFragment
import app.languages.LanguageItem
import app.media.MediaItem
import app.model.Recipient
import app.model.RedeemAwardConfig
import app.recipients.RecipientSelectionListener
import app.recognition.RefreshSelectedRecipientsJob
import app.recognition.UpdateRecognitionMediaJob
import app.sheets.RecipientArraySheet
import app.sheets.RecipientListSheet
import app.sheets.RecipientListSheet2
import app.sheets.RecognitionTypeSheet
import app.state.RequestStatus
import app.ui.adapters.MediaAdapter
import app.ui.adapters.PhotoPickerAdapter
import app.ui.adapters.SettingsCategoryAdapter
import app.ui.handlers.ApplyLanguageJob
import app.ui.handlers.DialogClickListener
import app.state2.HttpState
import app.uploads.AnnouncementRequest
import app.user.RecipientReference
import app.viewmodels.SaveLanguageJob
import app.profile.SecureConfig
import app.viewmodels.UpdateAnnouncementMediaJob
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
import app.data2.Headers
import app.data2.HeadersBuilder
import io.ktor.http.HttpHeaders
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * One lambda class serves several callbacks, and kind picks the branch. Only kinds 1, 7, 9, 25, 26
 * and 28 return a value; the rest fall through to Unit.
 */
class ActionLambda(private val target: Any?, private val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val formBuilder = value as FormBuilder
                val announcement = target as AnnouncementRequest
                for (part in announcement.mediaParts) {
                    val headers = Headers.build {
                        append(HttpHeaders.ContentType, part.contentType)
                        append(HttpHeaders.ContentDisposition, "filename=\"${part.fileName}\"")
                    }
                    formBuilder.append("files", part.bytes, headers)
                    // These fields are appended inside the loop, so they are sent once per media
                    // part, and never when mediaParts is empty.
                    formBuilder.append("appName", announcement.appName)
                    if (announcement.description.isNotEmpty()) formBuilder.append("description", announcement.description)
                    if (announcement.referenceId.isNotEmpty()) formBuilder.append("referenceId", announcement.referenceId)
                }
            }

            // Returns a placeholder when the element is the collection itself, so a
            // self-containing collection does not recurse in toString.
            1 -> return if (value === target as kotlin.collections.AbstractCollection<*>) "(this Collection)" else value.toString()

            2 -> {
                val throwable = value as Throwable?
                val holder = target as G0.m_2
                // A null throwable means normal completion, and require then throws
                // IllegalArgumentException unless holder.b is already done.
                if (throwable == null) {
                    require(holder.b.isDone)
                } else if (throwable is CancellationException) {
                    holder.b.cancel(true)
                } else {
                    // Unwraps one level, so a wrapped error is reported by its direct cause.
                    holder.b.j(throwable.cause ?: throwable)
                }
            }

            3 -> {
                val throwable = value as Throwable?
                if (throwable != null) {
                    (target as J.F_2).g.k(null, J.g_2(throwable))
                }
                // This runs for both outcomes, so the entry keyed by the absolute path is always
                // dropped, under the class-wide lock.
                val lock = J.F_2.k
                val store = target as J.F_2
                synchronized(lock) {
                    J.F_2.j.remove(store.b().absolutePath)
                }
            }

            4 -> {
                val client = value as L3.e_2
                val installedPlugins = client.j.a(Q3.x_2.a, L3.f.b) as r4.f
                val pluginConfigurations = client.l.b
                val plugin = target as Q3.w_2
                // The !! throws if no configuration is registered under the plugin key, so config
                // must be added before this runs.
                val config = pluginConfigurations[plugin.key]!!
                val pluginData = plugin.b(config as (Any?) -> Unit)
                // The plugin is installed on the client before it is recorded under its key.
                plugin.a(pluginData, client)
                installedPlugins.e(plugin.key, pluginData)
            }

            5 -> {
                (target as io.ktor.client.engine.cio.d_2).close()
            }

            6 -> {
                val mediaItem = value as MediaItem
                val viewModel = (target as CreateAnnouncementActivity).viewModel
                // Copies before removing and then reassigns, so the view model gets a new list
                // instance. remove drops only the first equal item.
                val list = viewModel.mediaItems.toMutableList()
                list.remove(mediaItem)
                viewModel.mediaItems = list
                viewModel.viewModelScope.launch(block = UpdateAnnouncementMediaJob(viewModel, list, null))
            }

            7 -> {
                val item = value as LanguageItem
                LanguageSettingActivity.REQUEST_CODE
                val activity = target as LanguageSettingActivity
                val viewModel = activity.viewModel
                val languageCode = item.languageCode
                // A failure while launching the save is only logged, and the language is still
                // applied. The returned value is that apply Job.
                try {
                    viewModel.viewModelScope.launch(block = SaveLanguageJob(viewModel, languageCode, null))
                } catch (e: Throwable) {
                    Timber.a.c(e)
                }
                return activity.lifecycleScope.launch(block = ApplyLanguageJob(activity, item, null))
            }

            8 -> {
                val config = value as RedeemAwardConfig
                val activity = target as MyAwardsActivity
                val intent = Intent(activity, RedeemAwardActivity::class.java)
                intent.putExtra("AwardGuid", config.awardGuid)
                intent.putExtra("RedemptionPlatform", config.redemptionPlatform)
                activity.startActivity(intent)
            }

            9 -> {
                val throwable = value as Throwable?
                // Walk down to the innermost cause.
                var rootCause: Throwable? = throwable
                // Stops at the innermost throwable. A null value leaves rootCause null, so null is
                // returned unchanged.
                while (rootCause?.cause != null) rootCause = rootCause?.cause
                // Only a timeout at the root is converted, and the outermost throwable is passed
                // along with it.
                return if (rootCause is SocketTimeoutException) Q3.Q_2.a(target as W3.e_2, throwable) else throwable
            }

            10 -> {
                val throwable = value as Throwable?
                val job = target as b5.w0_2
                if (throwable != null) {
                    Q3.G_2.a.c("Cancelling request because engine Job failed with error: $throwable")
                    // The engine error is kept as the cause of the cancellation.
                    job.h(CancellationException("Engine failed", throwable))
                } else {
                    Q3.G_2.a.c("Cancelling request because engine Job completed")
                    job.h0()
                }
            }

            11 -> {
                val position = (value as Number).toInt()
                val adapter = target as MediaAdapter
                val states = adapter.extra as LinkedHashMap<Int, Boolean>
                val expanded = states[position]
                // The !! throws if the position has no entry, so states must hold a flag for every
                // position before a toggle.
                states[position] = !expanded!!
                adapter.notifyItemChanged(position)
            }

            12 -> {
                val itemView = value as View
                val adapter = target as PhotoPickerAdapter
                // A view that is not bound gives -1 here, and the check below ignores it.
                val position = adapter._recyclerView.getChildAdapterPosition(itemView)
                if (position >= 0) {
                    val item = adapter.items[position]
                    val selected = adapter.selectedItems
                    // Selection is detected by id, not by object equality.
                    val isSelected = selected.firstOrNull { it.id == item.id } != null
                    var previous: MediaItem? = null
                    // In single-select mode a new choice replaces the previous one.
                    if (!adapter.multiSelect && !isSelected) {
                        previous = selected.firstOrNull()
                        selected.clear()
                    }
                    // maxSelection of 0 or less means no limit. For example, with a limit of 3 and
                    // 3 already chosen, tapping a fourth item only shows the toast.
                    if (adapter.multiSelect && adapter.maxSelection > 0 && !isSelected && selected.size == adapter.maxSelection) {
                        App.instance
                        Toast.makeText(SharedUtils.appContext(), 2131952023, Toast.LENGTH_LONG).show()
                    } else {
                        if (isSelected) {
                            selected.removeAt(selected.indexOf(item))
                        } else {
                            selected.add(item)
                        }
                        // The listener is told before the tapped row is redrawn.
                        adapter.listener.onSelectionChanged()
                        adapter.notifyItemChanged(position)
                        if (!adapter.multiSelect) {
                            // previous is set only in single-select mode when a new item replaces
                            // it, and that row is redrawn to clear its checked state.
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
                val expanded = adapter.expandedStates[position]
                // The !! throws if expandedStates has no entry for this position.
                adapter.expandedStates[position] = !expanded!!
                adapter.notifyItemChanged(position)
            }

            14 -> {
                val position = (value as Number).toInt()
                val adapter = target as MediaAdapter
                (adapter.extra as (Any?) -> Unit).invoke(adapter.items[position])
                adapter.notifyItemRemoved(position)
            }

            15 -> {
                val mediaItem = value as MediaItem
                val viewModel = (target as GiveRecognitionActivity).viewModel
                val list = viewModel.mediaItems.toMutableList()
                list.remove(mediaItem)
                viewModel.mediaItems = list
                viewModel.viewModelScope.launch(block = UpdateRecognitionMediaJob(viewModel, list, null))
            }

            16 -> {
                val recipient = value as Recipient
                val activity = target as SelectRecipientActivity
                val viewModel = activity.viewModel
                // Only the exact type "User" goes to the user lists, and every other type is
                // treated as a group.
                if (recipient.type == "User") {
                    viewModel.selectedUserIds.add(recipient.id)
                    viewModel.addedUserIds.add(recipient.id)
                    viewModel.selectedUsers.add(recipient)
                } else {
                    viewModel.selectedGroupIds.add(recipient.id)
                    viewModel.addedGroupIds.add(recipient.id)
                    viewModel.selectedGroups.add(recipient)
                }
                viewModel.selectedRecipients.add(recipient)
                viewModel.viewModelScope.launch(block = RefreshSelectedRecipientsJob(viewModel, null))
                activity.viewModel.uiState.value = HttpState(RequestStatus.NO_STATE)
                // The menu item is enabled once at least one recipient is selected.
                val item = (activity.binding.toolbar as MaterialToolbar).menu.findItem(2131297021)
                if (!item.isEnabled) {
                    item.isEnabled = true
                }
                (activity.binding.emptyView as TextView).visibility = View.GONE
                (activity.binding.searchInput as EditText).setText("")
                activity.viewModel.uiState.value = HttpState(RequestStatus.NO_STATE)
            }

            17 -> {
                val headers = value as HeadersBuilder
                val authorization = "Bearer " + (target as AuthToken).accessToken
                // Any existing Authorization header is removed first, so exactly one remains. An
                // access token abc becomes "Bearer abc".
                if (headers.contains(HttpHeaders.Authorization)) {
                    headers.remove(HttpHeaders.Authorization)
                }
                headers.append(HttpHeaders.Authorization, authorization)
            }

            18 -> {
                ReactButton.NO_REACTION
                (target as ReactButton).togglePrivacy(value as String)
            }

            19 -> {
                val string = value as String
                val leftMenuFragment = target as LeftMenuFragment
                // Unrecognised keys are ignored.
                when (string) {
                    "myProfile" -> leftMenuFragment.addFragment(MyProfileFragment())
                    "myWall" -> leftMenuFragment.addFragment(UserFeedFragment((leftMenuFragment.readIfChanged.value as SecureConfig).userGuid))
                    "employeeInfo" -> leftMenuFragment.addFragment(EmployeeInfoFragment())
                }
            }

            20 -> {
                val menuId = value as String
                val rightMenuFragment = target as RightMenuFragment
                when (menuId) {
                    "hp" -> rightMenuFragment.findNavController().navigate(R.id.action_rightMenuFragment_to_hpAdapter, Bundle(), null)
                    "benefits" -> rightMenuFragment.findNavController().navigate(R.id.action_rightMenuFragment_to_benefits, Bundle(), null)
                    "directory" -> {
                        // The directory opens as a separate activity with a slide animation, not
                        // through the navigation graph.
                        rightMenuFragment.startActivity(Intent(rightMenuFragment.requireActivity(), UserDirectoryActivity::class.java))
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
                // The sheet is dismissed before the delegate runs, so the callback may open new
                // UI.
                recognitionTypeSheet.dismiss()
                recognitionTypeSheet.delegate.onSelected(type)
            }

            22 -> {
                val recipient = value as RecipientReference
                val recipientListSheet = target as RecipientListSheet
                // Dismissed before the listener is called.
                recipientListSheet.dismiss()
                (recipientListSheet.onFinish as RecipientSelectionListener).onRecipientSelected(recipient)
            }

            23 -> {
                val recipient = value as RecipientReference
                val recipientArraySheet = target as RecipientArraySheet
                // Dismissed before the listener is called.
                recipientArraySheet.dismiss()
                (recipientArraySheet.onFinish as RecipientSelectionListener).onRecipientSelected(recipient)
            }

            24 -> {
                val reference = value as RecipientReference
                val sheet = target as RecipientListSheet2
                sheet.dismiss()
                sheet.recipientSource.onRecipientSelected(reference)
            }

            25 -> {
                val index = (value as Number).toInt()
                return (target as Z4.e_2).e(index)
            }

            26 -> {
                val entry = value as Map.Entry<*, *>
                // Keeps an entry when its view's transition name is in target. A view with no
                // transition name is looked up as null.
                return (target as Iterable<*>).contains(ViewCompat.getTransitionName(entry.value as View))
            }

            27 -> {
                (target as StringBuilder).append(b4.c_2.a((value as Number).toByte()))
            }

            28 -> return androidx.lifecycle.p_2(1, target as c0.f, value as a0.j_2)

            else -> {
                (target as CancellableContinuation<Unit>).resumeWith(Result.success(Unit))
            }
        }
        // Branches without their own return give Unit to the caller.
        return Unit
    }
}
