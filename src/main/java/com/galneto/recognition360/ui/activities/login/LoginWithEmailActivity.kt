/*
 * Checks an email address and starts an email login request, showing a loading dialog while it
 * runs. onCreate builds the binding from views the layout must contain and wires the keyboard
 * action and submit button to submitEmail, one button to the username and password screen and one
 * to a navigation listener. submitEmail trims the field, clears any old error, rejects an empty or
 * malformed address, and otherwise sets loginState to LOADING and launches fetchName. A collector
 * bound to the STARTED state shows the dialog on LOADING, dismisses it on SUCCESS or ERROR, and
 * then resets the state to NO_STATE.
 */
package com.galneto.recognition360.ui.activities.login

import app.ui.handlers.BaseHiltActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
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
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import com.galneto.recognition360.R
import dagger.hilt.android.AndroidEntryPoint
import app.gallery.LoadingDialogFragment
import formbindings.AwardsHistoryBinding
import kotlinx.coroutines.launch
import app.state2.HttpState
import app.state.RequestStatus
import app.profile.AuthViewModel2
import app.login.company.observeLoginWithEmail
import app.login.company.LoginWithEmailNavigationListener
import java.util.regex.Pattern

/**
 * The LoginWithEmailActivity is activity that enables the user log into the
 * application by using the users email.
 */

@AndroidEntryPoint
class LoginWithEmailActivity : BaseHiltActivity(5, 27) {

    /**
     * Assigned in onCreate before any listener is set; submitEmail reads textInput and errorText
     * through it, so calling it before onCreate throws for an uninitialized lateinit.
     */
    lateinit var binding: AwardsHistoryBinding
    val authenticationModel: AuthViewModel2 by viewModels()
    /**
     * Holds the loading dialog only while it is shown; null means none is shown, and the collector
     * relies on that to show one dialog at most.
     */
    var helper: LoadingDialogFragment? = null

    fun submitEmail() {

        // remove the spaces surrounding the text within the edit text field
        var strippedText = (binding.textInput as EditText).text.trim()
        (binding.textInput as EditText).setText(strippedText)

        // clear the previous error message
        if ((this.binding.errorText as TextView).visibility == View.VISIBLE) {
            (this.binding.errorText as TextView).visibility = View.INVISIBLE
            (this.binding.errorText as TextView).text = ""
        }

        // An empty field after trimming, including one that held only spaces, gets the "enter a
        // valid email" message, and no request is sent.
        if ((this.binding.textInput as EditText).text.length == 0) {
            // get the resource definition from the apps string preferences
            (this.binding.errorText as TextView).text = this.getString(R.string.enter_a_valid_email)
            (this.binding.errorText as TextView).visibility = View.VISIBLE
        } else {
            // check if the email entered is valid
            val emailValidator:Pattern = Pattern.compile(
                "^\\S+@\\S+\\.\\S+$",Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)
            if ((this.binding.textInput as EditText).text.length > 0 &&
                !emailValidator.matcher((this.binding.textInput as EditText).text).matches()) {

                // display the error message
                (this.binding.errorText as TextView).text = this.getString(R.string.enter_a_valid_email_hint)
                (this.binding.errorText as TextView).visibility = View.VISIBLE
            } else {

                // remove the keyboard
                val view: View = this.currentFocus ?: View(this)
                // When nothing has focus, a new View is used instead so that the call below still
                // has a View to take a window token from.
                val imm: InputMethodManager =
                    this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)

                // mark the login request as loading and send the email
                val email = (this.binding.textInput as EditText).text.toString()
                // LOADING is set here, before the launch, so the collector shows the dialog right
                // away, whenever fetchName later changes the state.
                authenticationModel.loginState.value = HttpState(RequestStatus.LOADING)
                // The request runs in the view model's scope rather than the activity's, so it
                // outlives a configuration change that recreates this activity.
                authenticationModel.viewModelScope.launch {
                    authenticationModel.fetchName(email)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // inflate the layout and look up the views it must contain
        val view = layoutInflater.inflate(2131492903, null, false)
        // Each lookup throws a NullPointerException that names the missing resource. Lookups whose
        // result is discarded only check that the view exists.
        ViewBindings.findChildViewById<TextView>(view, 2131296406)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131296406))
        val usernameButton = ViewBindings.findChildViewById<Button>(view, 2131296415)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131296415))
        val submitButton = ViewBindings.findChildViewById<Button>(view, 2131296424)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131296424))
        val ssoButton = ViewBindings.findChildViewById<Button>(view, 2131296429)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131296429))
        ViewBindings.findChildViewById<ImageView>(view, 2131296700)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131296700))
        val errorText = ViewBindings.findChildViewById<TextView>(view, 2131296745)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131296745))
        ViewBindings.findChildViewById<TextView>(view, 2131296762)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131296762))
        val emailInput = ViewBindings.findChildViewById<EditText>(view, 2131297267)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131297267))
        val layout = view as ConstraintLayout
        // The listeners below use primaryView as the submit button, actionButton as the username
        // and password button, secondaryView as the single sign-on button, and errorText and
        // textInput for the message and the email field.
        this.binding = AwardsHistoryBinding(layout, usernameButton, submitButton, ssoButton, errorText, emailInput)
        setContentView(layout)

        // set focus on the text field
        (this.binding.textInput as EditText).requestFocus()

        // submit the email from the keyboard action
        (this.binding.textInput as EditText).setOnEditorActionListener( object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Next, Done, or any key event whose action is ACTION_DOWN submits the email and
                // consumes the event.
                return if(actionId == EditorInfo.IME_ACTION_NEXT
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || event?.action == KeyEvent.ACTION_DOWN
                    || event?.action == KeyEvent.KEYCODE_ENTER) {
                    // handle the event
                    submitEmail()
                    true
                } else {
                    // Returning false leaves the action to the field's default handling.
                    false
                }
            } })

        // set the login button click listener
        (this.binding.primaryView as Button).setOnClickListener( object : View.OnClickListener {
            override fun onClick(p0: View?) {
                submitEmail()
            } })


        // open the username and password login
        (this.binding.actionButton as Button).setOnClickListener( object : View.OnClickListener{
            // The activity finishes before the username screen starts, so it leaves the back
            // stack. That screen's onBackPressed starts a fresh LoginWithEmailActivity instead.
            override fun onClick(p0: View?) {
                // close this activity
                finish()

                // redirect to another activity
                val _navigator = Intent(this@LoginWithEmailActivity,
                    LoginWithUsernamePasswordActivity::class.java)
                startActivity(_navigator)

                // animate the transition from the other activity
                this@LoginWithEmailActivity.overridePendingTransition(
                    R.anim.fade_match_activity,R.anim.modal_slide_down_link)
            } })


        // single sign-on button: the company look-up
        (this.binding.secondaryView as Button).setOnClickListener(LoginWithEmailNavigationListener(this, this, 1))


        // the outcome of the request goes to the event router: the code screen, or the error
        this.lifecycleScope.launch { observeLoginWithEmail() }

        // listen for the state of the login request
        this.lifecycleScope.launch {
            // repeatOnLifecycle cancels the collection when the activity stops and starts it again
            // on each return to STARTED.
            this@LoginWithEmailActivity.let {
                // collect while the activity is started
                it.repeatOnLifecycle(Lifecycle.State.STARTED){
                    authenticationModel.loginState.collect {
                        state ->
                        when(state.requestStatus) {
                            // Both finished states close the dialog and clear helper. The reset to
                            // NO_STATE means a collector that starts again reads NO_STATE rather
                            // than the old result.
                            RequestStatus.SUCCESS, RequestStatus.ERROR -> {
                                // remove the spinning wheel
                                if(helper!=null) {
                                    helper!!.dismiss()
                                    helper = null
                                }
                                authenticationModel.loginState.value = HttpState(RequestStatus.NO_STATE)
                            }

                            // A new dialog is created only when helper is null, so repeated
                            // LOADING values while the dialog is up do not stack dialogs.
                            RequestStatus.LOADING -> {
                                // display the spinning wheel
                                if (helper == null) {
                                    helper = LoadingDialogFragment()
                                    helper!!.show(supportFragmentManager, "loading")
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
    }
}
