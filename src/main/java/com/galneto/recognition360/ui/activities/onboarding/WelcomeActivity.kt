package com.galneto.recognition360.ui.activities.onboarding

import app.ui.handlers.BaseHiltActivity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint
import databinding.WelcomeBinding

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

        // Start button navigation
        binding.startButton.setOnClickListener {
            // finish() drops the welcome screen, so back from the next screen does not return
            // here.
            val intent = Intent(this@WelcomeActivity, com.galneto.recognition360.ui.activities.IntroductionContainerActivity::class.java)
            startActivity(intent)
            finish()
        }

        // Login button navigation
        binding.loginButton.setOnClickListener {
            // Sign-in replaces this screen on the stack as well.
            val intent = Intent(this@WelcomeActivity, com.galneto.recognition360.ui.activities.login.LoginWithEmailActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Ignores the back button.
     */
    override fun onBackPressed() {
        //Do nothing

    }
}
