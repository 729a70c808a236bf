/*
 * Shows a profile edit form. One collector routes the view model's save result to finish or a
 * toast, a state collector fills the form from the stored profile, and two more collectors refresh
 * the department and location dropdowns. Which text fields are editable is decided once in
 * onCreate from the view model's permissions and account type, and a feature-flag bit decides
 * whether the location and department pickers appear. Saving is started from the toolbar menu
 * provider.
 */
package com.galneto.recognition360.ui.activities

import app.ui.handlers.BaseHiltActivity
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galneto.recognition360.R
import dagger.hilt.android.AndroidEntryPoint
import app.prereq.EditUserInfoBinding
import app.ui.handlers.EditUserInfoStateCollector
import app.ui.handlers.MenuActionHandler
import app.gallery.LoadingDialogFragment as LoadingDialog
import kotlinx.coroutines.launch
import viewmodel.EditUserInfoViewModel

/**
 * Activity for editing the current user's profile information.
 */
@AndroidEntryPoint
class EditUserInfoActivity : BaseHiltActivity(5, 2) {

    lateinit var binding: EditUserInfoBinding
    /**
     * This dialog is only dismissed when isAdded is true, so a save result that arrives while it
     * is not shown skips the dismiss.
     */
    val loadingDialog = LoadingDialog()
    val viewModel: EditUserInfoViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditUserInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        title = getString(2131951819)

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every result dismisses the loading dialog first. Success then closes the screen,
                // while failure keeps the form open and shows the error message in a toast.
                viewModel.saveResult.collect { result ->
                    if (loadingDialog.isAdded) loadingDialog.dismiss()
                    result.fold(
                        { finish() },
                        { error ->
                            Toast.makeText(this@EditUserInfoActivity, error.message.orEmpty(), Toast.LENGTH_LONG).show()
                        }
                    )
                }
            }
        }

        // The stored profile fills the form once it is loaded.
        lifecycleScope.launch { EditUserInfoStateCollector(this@EditUserInfoActivity, binding)() }

        // Email stays disabled whenever the account type contains "Wellness", even if
        // EditEmailAddress is granted. The other fields depend on their permission alone.
        with(binding) {
            // Editable fields depend on the permissions granted to the user
            txtEmail.isEnabled = !viewModel.accountType.contains("Wellness") &&
                viewModel.permissions.contains("EditEmailAddress")
            txtNickname.isEnabled = viewModel.permissions.contains("EditNickname")
            txtFirstName.isEnabled = viewModel.permissions.contains("EditFirstName")
            txtLastName.isEnabled = viewModel.permissions.contains("EditLastName")
            // Tests bit 0x20 of featureFlags. For example, 0x21 & 0x20 = 32 keeps both pickers
            // visible, while 0x1F & 0x20 = 0 hides them.
            if ((viewModel.featureFlags and 0x20) != 32) {
                spinnerLocationLayout.visibility = View.GONE
                spinnerDepartmentLayout.visibility = View.GONE
            }

            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Each emission replaces the dropdown's adapter with a new ArrayAdapter built
                    // from the latest department list.
                    viewModel.departments.collect { departments ->
                        spinnerDepartment.setAdapter(
                            ArrayAdapter(this@EditUserInfoActivity, android.R.layout.simple_list_item_1, departments)
                        )
                    }
                }
            }

            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Works the same way for locations: each emitted list becomes a new adapter,
                    // so the previous entries are dropped.
                    viewModel.locations.collect { locations ->
                        spinnerLocation.setAdapter(
                            ArrayAdapter(this@EditUserInfoActivity, android.R.layout.simple_list_item_1, locations)
                        )
                    }
                }
            }
        }

        // The form's checks and birthday handling build the request (MenuActionHandler kind 1).
        addMenuProvider(MenuActionHandler(this, 1))
    }
}
