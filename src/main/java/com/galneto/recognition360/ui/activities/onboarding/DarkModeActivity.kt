/*
 * Lets the user pick a light, dark or system appearance during onboarding and then moves on to
 * UserPhotoActivity. Each option click passes the choice to the view model and applies it at once
 * through setNightMode, which sets the AppCompat default night mode and stores the result as a
 * boolean in prefs. The view model's uiState drives the radio buttons, reapplies light or dark,
 * shows each error as a toast and navigates once the state reports completion. A separate progress
 * flow shows or dismisses a dialog, and the back button is ignored.
 */
package com.galneto.recognition360.ui.activities.onboarding

import app.ui.handlers.BaseHiltActivity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.galneto.recognition360.utils.Constants
import com.galneto.recognition360.utils.DataUtils
import com.galneto.recognition360.utils.DialogUtils
import dagger.hilt.android.AndroidEntryPoint
import databinding.DarkModeBinding
import kotlinx.coroutines.launch
import viewmodels.DarkModeState
import viewmodels.DarkModeViewModel

@AndroidEntryPoint
class DarkModeActivity : BaseHiltActivity(6, 0) {
    /**
     * Set in onCreate before the listeners and observers that read it are installed; touching it
     * earlier throws, since it is lateinit.
     */
    lateinit var binding: DarkModeBinding
    val viewModel: DarkModeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DarkModeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Set up click listeners
        setupClickListeners()

        // Observe UI state changes
        setupObservers()
    }

    private fun setupObservers() {
        lifecycleScope.launch {

            // The LiveData observer is registered before the collect below because collect
            // suspends this coroutine for as long as the flow runs. Only true shows the dialog;
            // false or null dismisses it.
            viewModel.isInProgress.asLiveData().observe(this@DarkModeActivity) {
                if (it == true) {
                    DialogUtils.showAlertDialog(this@DarkModeActivity)
                } else {
                    DialogUtils.dismissDialog()
                }
            }
            viewModel.uiState.collect { state ->

                // Update radio buttons based on state
                when (state.darkModeState) {
                    DarkModeState.LIGHT -> {
                        binding.optionLight.isChecked = true
                        setNightMode(false)

                    }

                    DarkModeState.DARK -> {
                        binding.optionDark.isChecked = true
                        setNightMode(true)
                    }

                    // SYSTEM only checks its radio button and leaves the night mode alone; the
                    // click listener has already applied the mode that the system reports.
                    DarkModeState.SYSTEM -> {
                        binding.optionSystem.isChecked = true
                    }
                }

                // Handle error messages
                state.errorMessage?.let {
                    Toast.makeText(this@DarkModeActivity, it, Toast.LENGTH_SHORT).show()
                    // The view model is told to clear the error once it has been toasted.
                    viewModel.clearError()
                }

                // Navigate to next screen when completed
                if (state.isCompleted) {
                    startActivity(
                        Intent(
                            this@DarkModeActivity, UserPhotoActivity::class.java
                        )
                    )
                    // Finishing removes this screen from the back stack, so it cannot be returned
                    // to.
                    finish()
                }
            }
        }
    }

    override fun onBackPressed() {
        //Do nothing
    }

    private fun setupClickListeners() {

        // Light mode option
        binding.optionLight.setOnClickListener {
            viewModel.selectDarkModeOption(DarkModeState.LIGHT)
            setNightMode(false)
        }

        // Dark mode option
        binding.optionDark.setOnClickListener {
            viewModel.selectDarkModeOption(DarkModeState.DARK)
            setNightMode(true)
        }

        // System option
        binding.optionSystem.setOnClickListener {
            viewModel.selectDarkModeOption(DarkModeState.SYSTEM)
            // The system setting is turned into an explicit light or dark value; for example, a
            // device in night mode stores true, exactly as the dark option does.
            setNightMode(isSystemInDarkMode())
        }

        // Save button
        binding.saveButton.setOnClickListener {
            viewModel.saveAndContinue()
        }
    }

    /**
     * Determines if the system is in dark mode
     * @return True if system is in dark mode, false otherwise
     */
    private fun isSystemInDarkMode(): Boolean {
        // Resources.getSystem reads the device configuration rather than this app's overridden
        // one. Only UI_MODE_NIGHT_YES counts as dark; NO and UNDEFINED both give false.
        return when (android.content.res.Resources.getSystem().configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) {
            android.content.res.Configuration.UI_MODE_NIGHT_YES -> true
            else -> false
        }
    }

    /**
     * Sets the night mode of the app
     * @param isDarkMode True for dark mode, false for light mode
     */
    private fun setNightMode(isDarkMode: Boolean) {
            // The default night mode applies app-wide, and AppCompat may recreate running
            // activities to apply it. Only the boolean is saved, so the system choice is not
            // stored separately from light or dark.
            AppCompatDelegate.setDefaultNightMode(if (isDarkMode) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
            DataUtils.saveToPrefs(Constants.PrefKeys.DARK_MODE_KEY, isDarkMode)
    }
}
