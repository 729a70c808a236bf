/*
 * Lets the user choose who receives a recognition, switching between employees and teams with two
 * radio buttons and typing into a search field. onCreate binds the layout and restores any saved
 * draft into MainViewModel's selected employees, teams and groups. It then starts coroutines that
 * collect, load and search recipients with that selection already in place. The list is a veiled
 * RecyclerView backed by MixedItemAdapter, whose items report clicks to itemClickListener.
 */
package com.galneto.recognition360.ui.activities.recognition

import android.os.Bundle
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.chip.ChipGroup
import com.google.firebase.analytics.FirebaseAnalytics
import com.skydoves.androidveil.VeilRecyclerFrameView
import com.galneto.recognition360.ui.controls.EmptyState
import com.galneto.recognition360.ui.controls.ErrorState
import app.ui.adapters.MixedItemAdapter
import app.api.ActionLambda
import app.context.SharedUtils
import app.databinding2.PanelBinding
import app.gallery.LoadingDialogFragment
import app.draft.RecognitionDraft
import app.ui.handlers.BackPressCallback
import app.ui.handlers.BaseHiltActivity
import app.ui.handlers.MenuActionHandler
import app.ui.handlers.ReplyTextWatcher
import app.recipients.SelectRecipientTypeClickListener
import app.recipients.CollectRecipientsBlock
import app.recipients.LaunchSearchBlock
import app.recipients.LoadRecipientsBlock
import app.recipients.ObserveRecipientsBlock
import app.recognition.MainViewModel as RecipientViewModel
import app.recognition.loadSelectedGroups
import io.sentry.config.a_2
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import java.io.File
import timber.log.Timber

class SelectRecipientActivity : BaseHiltActivity(4) {
    companion object {
        // Read by the dialog and navigation handlers (app.ui.handlers).
        @JvmField
        var initialFlag = 0
    }


    val recipientViewModel: RecipientViewModel by viewModels()
    /**
     * Null until setupRecyclerView runs during onCreate.
     */
    var recipientAdapter: MixedItemAdapter? = null
    lateinit var binding: PanelBinding
    var _loadingOverlay: LoadingDialogFragment? = null
    val itemClickListener = ActionLambda(this, 16)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131492915, null, false)
        var id = 2131296367
        // Same binding pattern as the recognition screen: the first missing view yields null, and
        // id still names it in the thrown exception.
        binding = run bind@{
            // The app bar is only checked for presence and is not kept in the binding.
            a_2.U(view, id) as AppBarLayout? ?: return@bind null
            id = 2131296466
            val chipGroup = a_2.U(view, id) as ChipGroup? ?: return@bind null
            id = 2131296589
            val errorState = a_2.U(view, id) as ErrorState? ?: return@bind null
            id = 2131296608
            val emptyState = a_2.U(view, id) as EmptyState? ?: return@bind null
            id = 2131296788
            val infoText = a_2.U(view, id) as TextView? ?: return@bind null
            id = 2131297010
            val employeeRadioButton = a_2.U(view, id) as RadioButton? ?: return@bind null
            id = 2131297014
            val teamRadioButton = a_2.U(view, id) as RadioButton? ?: return@bind null
            id = 2131297068
            val recipientList = a_2.U(view, id) as VeilRecyclerFrameView? ?: return@bind null
            id = 2131297208
            val toolbar = a_2.U(view, id) as MaterialToolbar? ?: return@bind null
            id = 2131297273
            val searchText = a_2.U(view, id) as EditText? ?: return@bind null
            PanelBinding(
                view as CoordinatorLayout, chipGroup, errorState, emptyState, infoText,
                employeeRadioButton, teamRadioButton, recipientList, toolbar, searchText
            )
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        setContentView(binding.rootLayout)

        setSupportActionBar(binding.toolbar as MaterialToolbar)


        title = getString(2131951927)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Analytics failures of any kind are only logged and do not interrupt setup.
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
            firebaseAnalytics.logEvent("Giving_Recognition_Choose_Recipient", Bundle.EMPTY)
        }catch (e: Throwable){
            Timber.e(e)
        }
        //Restore payload for recipients
        if (File(SharedUtils.context().cacheDir, "GiveRecognitionActivity" + ".json").exists()){
            val file = File(SharedUtils.context().cacheDir, "GiveRecognitionActivity.json")
            val text = file.readText()
            // The file is deleted before decoding, so a draft that cannot be decoded is discarded.
            // Only IllegalArgumentException is caught, which kotlinx.serialization's decoding
            // errors extend.
            file.delete()
            val model = try {
                Json.decodeFromString(RecognitionDraft.serializer(), text)
            } catch (e: IllegalArgumentException) {
                Timber.e(e)
                null
            }
            if (model != null) {
                // The restored flag and the draft are set before any selection is copied from it.
                recipientViewModel.restored = true
                recipientViewModel.draft = model
                val viewModel = recipientViewModel
                // Each non-empty list is appended to the matching selection. Example: a draft with
                // 2 employees, 0 teams and 1 group adds 2 employees, leaves teams untouched, adds
                // 1 group and starts loadSelectedGroups in viewModelScope.
                if (viewModel.draft.employees.isNotEmpty()) {
                    viewModel.selectedEmployees.addAll(viewModel.draft.employees)
                }
                if (viewModel.draft.teams.isNotEmpty()) {
                    viewModel.selectedTeams.addAll(viewModel.draft.teams)
                }
                if (viewModel.draft.groups.isNotEmpty()) {
                    viewModel.selectedGroups.addAll(viewModel.draft.groups)
                    viewModel.viewModelScope.launch {
                        viewModel.loadSelectedGroups()
                    }
                }
            }
        }

        // Launched after the restore above, so the collector starts with the draft's selections
        // already present.
        lifecycleScope.launch {
            CollectRecipientsBlock(this@SelectRecipientActivity).run()
        }

        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 2))

        addMenuProvider(MenuActionHandler(this, 18))

        //Sets up the recipient list
        setupRecyclerView()

        (binding.employeeRadioButton as RadioButton).setOnClickListener(
            SelectRecipientTypeClickListener(
                this,
                0
            )
        )

        (binding.teamRadioButton as RadioButton).setOnClickListener(
            SelectRecipientTypeClickListener(
                this,
                1
            )
        )


        // Loading and search run in separate lifecycleScope coroutines, which are cancelled when
        // the activity is destroyed.
        lifecycleScope.launch {
            LoadRecipientsBlock(this@SelectRecipientActivity, binding).run()
        }


        lifecycleScope.launch {
            LaunchSearchBlock(this@SelectRecipientActivity, binding).run()
        }


        (binding.searchText as EditText).addTextChangedListener(ReplyTextWatcher(2, this, binding))

    }

    /** Follows the recipient view model's loading state (ActivityEventHandler kind 1). */
    suspend fun observeRecipients() = ObserveRecipientsBlock(this).run()

    /**
     * Stores the adapter in recipientAdapter and attaches it to a vertical list.
     * addVeiledItems(10) adds ten placeholder rows, which are shown while the list is veiled.
     */
    private fun setupRecyclerView() {
        val adapter = MixedItemAdapter(itemClickListener)
        recipientAdapter = adapter

        val layoutManager = LinearLayoutManager(this)

        val recipientList = binding.recipientList as VeilRecyclerFrameView
        recipientList.setAdapter(adapter, layoutManager)
           recipientList.addVeiledItems(10)
    }


}
