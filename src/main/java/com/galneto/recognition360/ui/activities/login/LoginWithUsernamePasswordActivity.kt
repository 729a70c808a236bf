package com.galneto.recognition360.ui.activities.login

import app.ui.handlers.BaseHiltActivity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.galneto.recognition360.R
import dagger.hilt.android.AndroidEntryPoint
import app.gallery.LoadingDialogFragment
import formbindings.AwardsHistoryBinding
import kotlinx.coroutines.launch
import app.state.RequestStatus
import app.profile.AuthViewModel2
import app.ui.clicks.ClickDispatcher
import app.login.company.observeLoginWithUsernamePassword

/**
 * The LoginWithUsernamePasswordActivity is activity that enables the user
 * log into the application by using the users login details.
 */
@AndroidEntryPoint
class LoginWithUsernamePasswordActivity : BaseHiltActivity(5, 29) {

    lateinit var binding: AwardsHistoryBinding
    val authenticationModel: AuthViewModel2 by viewModels()
    /**
     * Null whenever no loading dialog is shown.
     */
    var helper: LoadingDialogFragment?=null
    /**
     * Left empty when the caller passes no identifier.
     */
    var companyIdentifier = ""

    private fun loginWithUserProfileAction() {
        // checks both fields and signs in (click dispatcher kind 8)
        ClickDispatcher(8, this, binding).onClick(binding.actionButton)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // inflate the layout and look up the views it must contain
        val view = layoutInflater.inflate(2131492905, null, false)
        val loginButton = ViewBindings.findChildViewById<Button>(view, 2131296424)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131296424))
        ViewBindings.findChildViewById<ImageView>(view, 2131296700)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131296700))
        val labelText = ViewBindings.findChildViewById<TextView>(view, 2131296772)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131296772))
        val messageText = ViewBindings.findChildViewById<TextView>(view, 2131296793)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131296793))
        val passwordInput = ViewBindings.findChildViewById<TextInputEditText>(view, 2131297270)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131297270))
        // The layout must contain this TextInputLayout, but the binding does not keep it.
        ViewBindings.findChildViewById<TextInputLayout>(view, 2131297271)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131297271))
        val usernameInput = ViewBindings.findChildViewById<EditText>(view, 2131297278)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131297278))
        val layout = view as ConstraintLayout
        this.binding = AwardsHistoryBinding(layout, loginButton, labelText, messageText, passwordInput, usernameInput)
        setContentView(layout)

        // set focus on the text field
        (this.binding.textInput as EditText).requestFocus()
        (this.binding.actionButton as Button).setOnClickListener {
           loginWithUserProfileAction()
        }

        // read the company identifier passed by the caller
        val extras = intent.extras ?: null
        // A missing extras bundle and a missing key both leave the identifier as an empty string.
        this.companyIdentifier = extras?.getString("CompanyIdentifier") ?: ""

        // the outcome of the request goes to the event router: the home screen, or the error
        this.lifecycleScope.launch { observeLoginWithUsernamePassword() }

        // follow the login request to show or hide the spinning wheel
        this.lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Collection runs only while the activity is started. The
            // finished state is not reset here.
            authenticationModel.loginState.collect { state ->
                when(state.requestStatus){
                    RequestStatus.SUCCESS,
                        RequestStatus.ERROR -> {
                            // remove the spinning wheel
                            if(helper == null) helper = supportFragmentManager.findFragmentByTag("loading") as? LoadingDialogFragment
                            if(helper!=null) {
                                helper!!.dismiss()
                                helper = null
                            }
                        }

                    RequestStatus.LOADING -> {
                        // display the spinning wheel
                        helper = supportFragmentManager.findFragmentByTag("loading") as? LoadingDialogFragment
                            ?: LoadingDialogFragment().also { it.show(supportFragmentManager, "loading") }
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
        } }

    }

    /**
     * Back always returns to the email login screen with the slide-down transition.
     */
    @Override
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        startActivity(Intent(this, LoginWithEmailActivity::class.java))
        // animate the slide view
        overridePendingTransition(
            R.anim.fade_match_activity,R.anim.modal_slide_down_link)
    }
}
