package com.galneto.recognition360.ui.activities.login

import app.ui.handlers.BaseHiltActivity
import android.content.Intent
import android.os.Bundle
import android.view.View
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
import com.galneto.recognition360.R
import dagger.hilt.android.AndroidEntryPoint
import app.gallery.LoadingDialogFragment
import formbindings.AwardsHistoryBinding
import kotlinx.coroutines.launch
import app.state.RequestStatus
import app.profile.AuthViewModel2
import app.ui.clicks.ClickDispatcher
import app.login.company.observeLoginWithEmailCode

/**
 * The LoginWithEmailCodeActivity is activity that enables the user verify the
 * security code sent to them via the provided email.
 */

@AndroidEntryPoint
class LoginWithEmailCodeActivity : BaseHiltActivity(5, 28) {

    lateinit var binding: AwardsHistoryBinding
    val authenticationModel: AuthViewModel2 by viewModels()
    /**
     * One dialog instance is created with the activity and reused for every request it sees.
     */
    val helper: LoadingDialogFragment = LoadingDialogFragment()
    /**
     * An empty string means the caller passed no address.
     */
    var emailAddress = ""

    private fun verifiedEmailAction () {
        // checks the code and signs in (click dispatcher kind 7)
        ClickDispatcher(7, this, binding).onClick(binding.actionButton)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // inflate the layout and look up the views it must contain
        val view = layoutInflater.inflate(2131492904, null, false)
        val verifyButton = ViewBindings.findChildViewById<Button>(view, 2131296450)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131296450))
        val emailText = ViewBindings.findChildViewById<TextView>(view, 2131296568)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131296568))
        ViewBindings.findChildViewById<ImageView>(view, 2131296700)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131296700))
        val messageText = ViewBindings.findChildViewById<TextView>(view, 2131296737)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131296737))
        val errorText = ViewBindings.findChildViewById<TextView>(view, 2131296762)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131296762))
        val codeInput = ViewBindings.findChildViewById<EditText>(view, 2131297257)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131297257))
        val layout = view as ConstraintLayout
        this.binding = AwardsHistoryBinding(layout, verifyButton, emailText, messageText, errorText, codeInput)
        setContentView(layout)

        // fetch the information stored within the bundle
        emailAddress = this.intent.extras?.getString("EmailAddress") ?: ""
        // With no address, the address text and the error text are hidden rather than left blank.
        // INVISIBLE keeps their space in the layout, so the other views do not move.
        if (emailAddress.length > 0) {
            (this.binding.primaryView as TextView).text = emailAddress
        } else {
            // hide the email address views
            (this.binding.primaryView as TextView).visibility = View.INVISIBLE
            (this.binding.errorText as TextView).visibility = View.INVISIBLE
        }

        // add a listener to the verify button
        (this.binding.actionButton as Button).setOnClickListener {
            verifiedEmailAction()
        }

        // the outcome of the request goes to the event router: the home screen, or the error
        this.lifecycleScope.launch { observeLoginWithEmailCode() }

        // follow the login request to show or hide the spinning wheel
        this.lifecycleScope.launch {
            // Collection runs only while the activity is started and resumes when it starts again. The
            // finished state is left in place after SUCCESS or ERROR.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
            authenticationModel.loginState.collect { state ->
                when(state.requestStatus) {
                    RequestStatus.SUCCESS, RequestStatus.ERROR -> {
                        // remove the spinning wheel
                        if (helper.isAdded) {
                            helper.dismiss()
                        }
                    }

                    RequestStatus.LOADING -> {
                        // display the spinning wheel
                        if (!helper.isAdded) {
                            helper.show(supportFragmentManager, "loading")
                        }
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
            }
        }
    }

    /**
     * Back always returns to the email login screen rather than to whatever started this one, with
     * the slide-down transition.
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
