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
import app.gallery.LoadingDialogFragment as LoadingDialog
import kotlinx.coroutines.launch
import viewmodel.EditUserInfoViewModel

/**
 * Activity for editing the current user's profile information.
 */
@AndroidEntryPoint
class EditUserInfoActivity : BaseHiltActivity(5, 2) {

    lateinit var binding: EditUserInfoBinding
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
                // The loading dialog is dismissed for both outcomes. Only a success closes the
                // screen.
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

        // Email can never be edited on an account type containing "Wellness", even with the
        // EditEmailAddress permission.
        with(binding) {
            // Editable fields depend on the permissions granted to the user
            txtEmail.isEnabled = !viewModel.accountType.contains("Wellness") &&
                viewModel.permissions.contains("EditEmailAddress")
            txtNickname.isEnabled = viewModel.permissions.contains("EditNickname")
            txtFirstName.isEnabled = viewModel.permissions.contains("EditFirstName")
            txtLastName.isEnabled = viewModel.permissions.contains("EditLastName")
            // When bit 0x20 (32) of featureFlags is clear, the location and department pickers are
            // hidden. Their lists are still collected below.
            if ((viewModel.featureFlags and 0x20) != 32) {
                spinnerLocationLayout.visibility = View.GONE
                spinnerDepartmentLayout.visibility = View.GONE
            }

            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // A new adapter is set on every emission, replacing the previous choices.
                    viewModel.departments.collect { departments ->
                        spinnerDepartment.setAdapter(
                            ArrayAdapter(this@EditUserInfoActivity, android.R.layout.simple_list_item_1, departments)
                        )
                    }
                }
            }

            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.locations.collect { locations ->
                        spinnerLocation.setAdapter(
                            ArrayAdapter(this@EditUserInfoActivity, android.R.layout.simple_list_item_1, locations)
                        )
                    }
                }
            }
        }

        addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_save, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
                android.R.id.home -> {
                    // Up closes the screen without saving, discarding any edits.
                    finish()
                    true
                }
                R.id.action_save -> {
                    // The guard stops repeated taps from showing the loading dialog twice.
                    if (!loadingDialog.isAdded) loadingDialog.show(supportFragmentManager, null)
                    // All four texts are sent even when their fields are disabled; a disabled
                    // field still holds its text.
                    viewModel.saveUserInfo(
                        binding.txtEmail.text.toString(),
                        binding.txtFirstName.text.toString(),
                        binding.txtLastName.text.toString(),
                        binding.txtNickname.text.toString()
                    )
                    true
                }
                else -> false
            }
        })
    }
}
