package com.galneto.recognition360.ui.activities.login

import app.ui.handlers.BaseHiltActivity
import app.ui.adapters.CompanyAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.prereq.CompanyLookUpBinding
import com.galneto.recognition360.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import app.profile.ClientRepository
import app.login.company.observeCompanyEvents

/**
 * CompanyLookUpActivity is an activity class that enables the user
 * to look up a company by providing the company name.
 */

@AndroidEntryPoint
class CompanyLookUpActivity : BaseHiltActivity(5, 26) {

    lateinit var binding: CompanyLookUpBinding
    private val clientViewModel: ClientRepository by viewModels()
    /** The lookup view model under the name the company field's watcher reads. */
    val viewModel: ClientRepository get() = clientViewModel

    /**
     * Back always leads to the email login screen. The default handling runs first, then this
     * screen is finished and a fresh LoginWithEmailActivity is started with the slide-down
     * transition.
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


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // inflate the layout and look up the views it must contain
        val _view = layoutInflater.inflate(2131492902, null, false)
        // This image view is only checked for presence and is not kept in the binding. A layout
        // without it still fails here, before setContentView.
        ViewBindings.findChildViewById<ImageView>(_view, 2131296700)
            ?: throw NullPointerException(
                "Missing required view with ID: " + _view.resources.getResourceName(2131296700))
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(_view, 2131296981)
            ?: throw NullPointerException(
                "Missing required view with ID: " + _view.resources.getResourceName(2131296981))
        val companyNameTextview = ViewBindings.findChildViewById<AutoCompleteTextView>(_view, 2131297259)
            ?: throw NullPointerException(
                "Missing required view with ID: " + _view.resources.getResourceName(2131297259))
        val layout = _view as ConstraintLayout
        this.binding = CompanyLookUpBinding(layout, progressBar, companyNameTextview, 13)
        setContentView(layout)

        // set up the company name field as a search view
        var mAdapter = CompanyAdapter(this, emptyList())
        (binding.companyNameTextview as AutoCompleteTextView).let {
            it.setAdapter(mAdapter)
            // Suggestions open only once at least three characters are typed. Shorter text never
            // shows the dropdown.
            it.threshold = 3
            it.requestFocus()
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Every edit, including deletions and text under three characters, starts a
                // lookup. Its results come back through clients below, not here.
                override fun afterTextChanged(s: Editable?) {
                    // fetch the company records
                    clientViewModel.checkCompanyValidation(s.toString())
                }
            })

            it.setOnItemClickListener { parent, view, position, id ->
                // Handle item click event
                // Get the selected item
                val selectedItem = mAdapter.getItem(position)

                // dismiss the keyboard
                var imm = getSystemService(Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager
                imm.hideSoftInputFromWindow(it.windowToken, 0)

                // A null item leaves the stored domain unchanged and keeps this screen open.
                if (selectedItem != null) {
                    // store the selected company domain
                    ClientRepository.setCompanyDomain(
                        this@CompanyLookUpActivity,selectedItem.domain)

                    // navigate to the login with email
                    finish()
                    // This screen is finished before the next one starts, so back from the email
                    // screen does not return here.
                    var _prefinitialized_values = Intent(
                        this@CompanyLookUpActivity, LoginWithEmailActivity::class.java
                    )
                    startActivity(_prefinitialized_values)
                    // animate the slide view
                    overridePendingTransition(
                        R.anim.modal_slide_up_link,R.anim.fade_dismiss_activity)
                }
            }
        }

        // fill the suggestions with the looked up companies
        this.lifecycleScope.launch {
            // Each emission replaces the whole suggestion list, and a null list empties it.
            // Collection runs in the lifecycle scope, so it stops only when the activity is
            // destroyed.
            this@CompanyLookUpActivity.clientViewModel.clients.collect(){ clients ->
                // Clear existing suggestions and add new ones
                mAdapter.clear()
                mAdapter.addAll(clients ?: emptyList())
                mAdapter.notifyDataSetChanged()
            }
        }
        // each answer's state: the spinner goes, a failed look-up shows its message
        this.lifecycleScope.launch { observeCompanyEvents(binding, this@CompanyLookUpActivity) }
    }
}
