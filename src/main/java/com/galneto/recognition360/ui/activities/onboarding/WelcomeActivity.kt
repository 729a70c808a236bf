package com.galneto.recognition360.ui.activities.onboarding

import app.ui.handlers.BaseHiltActivity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint
import databinding.WelcomeBinding
import app.injection.WelcomeClickListener

@AndroidEntryPoint
class WelcomeActivity : BaseHiltActivity(6, 2) {

    private lateinit var binding: WelcomeBinding


    /**
     * Initializes the welcome screen and sets up button click listeners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Inflate layout using View Binding
        binding = WelcomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Start button navigation: the onboarding steps (appearance, then the profile photo)
        binding.startButton.setOnClickListener(WelcomeClickListener(this, this, 1))

        // Login button navigation: straight to the home screen
        binding.loginButton.setOnClickListener(WelcomeClickListener(this, this, 0))
    }

    /**
     * Ignores the back button.
     */
    override fun onBackPressed() {
        //Do nothing

    }
}
