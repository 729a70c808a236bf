/*
 * Bottom sheet that looks up users by the GUIDs it was given and lists them so the user can pick
 * one. The constructor inputs feed the header (title and count) and a FindUsersRequest, which is
 * sent through the DraftStore view model once the view exists. The sheet then collects the view
 * model's locations flow and renders each HttpState. Loading veils the list. Success installs an
 * adapter whose item taps report to the listener and then dismiss. Any other status only unveils.
 * A sheet recreated from saved state closes at once, because the empty constructor leaves it
 * without inputs.
 */
package app.sheets

import app.ui.handlers.BaseHiltBottomSheet
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.viewmodel.DraftStore
import app.recipients.RecipientListener
import app.startup.AppStartup
import app.users.requests.FindUsersRequest
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galneto.recognition360.App
import com.galneto.recognition360.R
import app.prereq.CardItemBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import kotlinx.coroutines.launch
import app.state.RequestStatus
import app.state2.HttpState
import app.ui.adapters.MixedItemAdapter
import app.user.RecipientReference

@AndroidEntryPoint
class RecipientListSheet2(val title: String?, val recipientGuids: List<UUID>, val recipientSource: RecipientListener?) : BaseHiltBottomSheet() {
    /** The fragment manager's, when it restores the sheet: its inputs are gone, so onCreate closes it. */
    constructor() : this(null, listOf(), null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the sheet was recreated through the empty constructor.
        // dismissAllowingStateLoss lets the dismissal go through even when it happens while state
        // is being restored.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    lateinit var binding: CardItemBinding
    val featureViewModel: DraftStore by viewModels()
    val dismissAction: () -> Unit = { dismiss() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme)
        binding = CardItemBinding.inflateRecipientList(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCancelable(false)
        dialog?.setCanceledOnTouchOutside(true)
        val binding = binding
        binding.setUp(recipientGuids, requireContext(), title)

        lifecycleScope.launch {
            val request = FindUsersRequest()
            // GUIDs are sent as strings. An empty list still sends the request.
            request.userGuids = recipientGuids.map { it.toString() }.toMutableList()
            featureViewModel.sendRecipientMessage(request)

            // collect does not return while the flow stays active, so it must come after the
            // request is sent. It stops when the lifecycle scope is cancelled.
            featureViewModel.locations.collect { renderRecipients(it) }
        }
    }

    /** Shows the looked-up recipients; a tap on one reports it to [recipientSource] and closes the sheet. */
    fun renderRecipients(state: HttpState) {
        val list = binding.avatarContainer
        when (state.status) {
            RequestStatus.LOADING -> list.veil()
            RequestStatus.SUCCESS -> {
                list.unVeil()
                // Null data shows an empty list instead of failing the cast. Data that is not a
                // List still throws.
                list.setAdapter(MixedItemAdapter(state.data as List<*>? ?: emptyList<Any>()) { recipient: RecipientReference ->
                    recipientSource?.onRecipientSelected(recipient)
                    dismissAction()
                })
            }
            else -> list.unVeil()
        }
    }
}

// Header texts and a veiled list sized to the number of recipients.
private fun CardItemBinding.setUp(recipientGuids: List<UUID>, context: Context, title: String?) {
    loadDynamicSkeleton.text = title
    // With 3 GUIDs the label gets "3" and "s". With 1 it gets "1" and an empty suffix, and 0 also
    // gets no suffix.
    secondaryText.setText(context.getString(R.string.card_back_lbl, recipientGuids.size.toString(), if (recipientGuids.size > 1) "s" else ""))
    App.instance
    AppStartup.ensureInitialized()
    avatarContainer.setLayoutManager(LinearLayoutManager(context))
    // Adds one placeholder row per GUID, so the veil matches the expected result count. Zero GUIDs
    // adds none.
    avatarContainer.addVeiledItems(recipientGuids.size)
}
