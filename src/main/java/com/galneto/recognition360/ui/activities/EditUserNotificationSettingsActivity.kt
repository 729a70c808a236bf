/*
 * Shows notification settings in a list and sends each changed setting to the view model. onCreate
 * checks the inflated layout's required views, builds the binding and sets the toolbar with an up
 * arrow. It then starts the settings load and the coroutines that collect state. One of them
 * pushes each emitted settings list into the adapter. saveNotificationSetting turns one changed
 * setting into a one-entry update request and runs it in the view model's scope.
 */
package com.galneto.recognition360.ui.activities

import app.ui.handlers.BaseHiltActivity
import app.ui.handlers.EditUserNotificationSettingsCollector
import app.ui.handlers.EditUserNotificationSettingsLoader
import app.ui.handlers.MenuActionHandler
import app.ui.adapters.SettingsCategoryAdapter
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MenuProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import communications.NotificationSettingTypeAndValues
import communications.NotificationSettingValues
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import dagger.hilt.android.AndroidEntryPoint
import app.prereq.CompanyLookUpBinding
import app.gallery.LoadingDialogFragment
import io.sentry.config.a_2
import javax.inject.Inject
import kotlinx.coroutines.launch
import settings.NotificationSetting
import viewmodels.HistoryRepository

@AndroidEntryPoint
class EditUserNotificationSettingsActivity : BaseHiltActivity(5, 3) {
    /**
     * Shared by onCreate, which loads and observes settings through it, and by
     * saveNotificationSetting, which sends updates through it.
     */
    val viewModel: HistoryRepository by viewModels()
    private lateinit var binding: CompanyLookUpBinding
    @Inject
    lateinit var settingsHelper: LoadingDialogFragment
    /**
     * Assigned in onCreate before the coroutine that calls submitList on it is launched; being
     * lateinit, reading it before that throws.
     */
    lateinit var adapter: SettingsCategoryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131492895, null, false)
        // missingId always holds the id of the view being checked, so the exception at the end
        // names the first one that came back null.
        var missingId = 2131296367
        if ((a_2.U(view, 2131296367) as AppBarLayout?) != null) {
            missingId = 2131297058
            val recyclerView = a_2.U(view, 2131297058) as RecyclerView?
            if (recyclerView != null) {
                missingId = 2131297208
                val toolbar = a_2.U(view, 2131297208) as MaterialToolbar?
                if (toolbar != null) {
                    val layout = view as ConstraintLayout
                    binding = CompanyLookUpBinding(layout, recyclerView, toolbar, 9)
                    setContentView(layout)

                    setSupportActionBar(binding.thirdView as MaterialToolbar)
                    title = getString(2131951928)
                    supportActionBar!!.setDisplayHomeAsUpEnabled(true)

                    adapter = SettingsCategoryAdapter(this)

                    // The load runs in its own coroutine so onCreate is not blocked; its results
                    // reach the screen through notificationSettings below.
                    lifecycleScope.launch { viewModel.loadNotificationSettings() }
                    // The load's and saves' states (a refused save shows its message) and the
                    // session events.
                    lifecycleScope.launch { EditUserNotificationSettingsCollector(this@EditUserNotificationSettingsActivity, binding)() }
                    lifecycleScope.launch { EditUserNotificationSettingsLoader(this@EditUserNotificationSettingsActivity)() }
                    val currentBinding = binding
                    lifecycleScope.launch {
                        // Each emitted list replaces the adapter's contents, and collection lasts
                        // as long as lifecycleScope is active.
                        viewModel.notificationSettings.collect { settings ->
                            adapter.submitList(settings)
                        }
                    }
                    // currentBinding is the same binding object stored above, so this is the
                    // RecyclerView passed to its constructor.
                    val settingsRecyclerView = currentBinding.secondView as RecyclerView
                    settingsRecyclerView.adapter = adapter
                    settingsRecyclerView.layoutManager = LinearLayoutManager(this)
                    settingsRecyclerView.setHasFixedSize(true)
                    // This provider adds no items and returns false for every selection, so no
                    // menu item is handled here.
                    addMenuProvider(object : MenuProvider {
                        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                        }

                        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                            return when (menuItem.itemId) {
                                else -> {
                                    false
                                }
                            }
                        }
                    })
                    addMenuProvider(MenuActionHandler(this, 2))
                    return
                }
            }
        }
        // Reached only when one of the required views was null; missingId names that view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Only the field matching the setting's kind is filled; any other kind leaves all values
     * unset, and the request is still sent. Example: kind "Sms" with value true sets only smsOptIn
     * to true and sends one entry carrying the setting's type.
     */
    fun saveNotificationSetting(notificationSetting: NotificationSetting) {
        val repo = viewModel
        val notificationSettingValues = NotificationSettingValues()

        when (notificationSetting.kind) {
            "RedeApp" -> {
                notificationSettingValues.redeAppOptIn = notificationSetting.value
            }
            "Schedule" -> {
                // Schedule takes the setting's schedule instead of its value, unlike every other
                // kind.
                notificationSettingValues.schedule = notificationSetting.schedule
            }
            "Sms" -> {
                notificationSettingValues.smsOptIn = notificationSetting.value
            }
            "Push" -> {
                notificationSettingValues.pushOptIn = notificationSetting.value
            }
            "Email" -> {
                notificationSettingValues.emailOptIn = notificationSetting.value
            }
            "Slack" -> {
                notificationSettingValues.slackOptIn = notificationSetting.value
            }
            "Teams" -> {
                notificationSettingValues.teamsOptIn = notificationSetting.value
            }
        }

        val notify = NotificationSettingTypeAndValues(notificationSetting.type, notificationSettingValues)

        // The update call takes an array, so the single entry is wrapped in a one-element array.
        val notificationSettings = listOf(notify).toTypedArray()

        // Launched in the view model's scope rather than lifecycleScope, so a configuration change
        // that recreates the activity does not cancel the update.
        repo.viewModelScope.launch {
            repo.updateNotificationSettings(notificationSettings)
        }
    }
}
