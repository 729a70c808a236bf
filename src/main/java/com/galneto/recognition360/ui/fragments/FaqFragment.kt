/*
 * Shows the FAQ screen. onCreateView inflates the layout, checks that its five required views
 * exist, builds the binding and logs an analytics event. It then installs the toolbar as the host
 * activity's action bar, with an up button and the FAQ title. onViewCreated launches two
 * collectors in the view lifecycle scope, passing the binding to one of them. The binding must
 * therefore be set before onViewCreated runs.
 */
package com.galneto.recognition360.ui.fragments

import app.ui.handlers.BaseHiltFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.skydoves.androidveil.VeilRecyclerFrameView
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.controls.EmptyState
import com.galneto.recognition360.ui.controls.ErrorState
import dagger.hilt.android.AndroidEntryPoint
import app.profile.UserRoleViewModel
import app.feed.FaqEventCollector
import app.feed.FaqStateCollector
import kotlinx.coroutines.launch
import app.databinding2.ConstraintToolbarBinding
import timber.log.Timber
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

@AndroidEntryPoint
class FaqFragment : BaseHiltFragment() {

    /**
     * Without the by delegate, this field holds the Lazy itself; the view model is created only
     * when its value is read.
     */
    val viewModel = viewModels<UserRoleViewModel>()

    /**
     * Set only in onCreateView once all five views are found; the state collector launched in
     * onViewCreated receives it.
     */
    private lateinit var binding: ConstraintToolbarBinding


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The view is inflated without a parent, so no layout params from the container are
        // applied.
        val view = inflater.inflate(2131492976, null, false)

        // Bind the layout's views; the first missing one is reported by its resource name.
        var missingId = 2131296367
        // For example, if the app bar and error view are found but the empty-state view is not,
        // missingId keeps the empty-state ID when control falls through to the throw.
        if (ViewBindings.findChildViewById<AppBarLayout>(view, 2131296367) != null) {
            missingId = 2131296578
            val errorState = ViewBindings.findChildViewById<ErrorState>(view, 2131296578)
            if (errorState != null) {
                missingId = 2131296601
                val emptyState = ViewBindings.findChildViewById<EmptyState>(view, 2131296601)
                if (emptyState != null) {
                    missingId = 2131297048
                    val recyclerView = ViewBindings.findChildViewById<VeilRecyclerFrameView>(view, 2131297048)
                    if (recyclerView != null) {
                        missingId = 2131297208
                        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, 2131297208)
                        if (toolbar != null) {
                            // The cast assumes the inflated root is a ConstraintLayout; any other
                            // root type throws ClassCastException.
                            binding = ConstraintToolbarBinding(
                                view as ConstraintLayout, errorState, emptyState, recyclerView, toolbar
                            )

                            // Log the screen view; failures are only logged.
                            val context = requireContext()
                            try {
                                FirebaseAnalytics.getInstance(context).logEvent("FAQs", Bundle.EMPTY)
                            } catch (e: Throwable) {
                                Timber.e(e)
                            }

                            (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)
                            (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
                            (requireActivity() as AppCompatActivity).supportActionBar!!.setTitle(
                                getString(R.string.faq_title)
                            )

                            // The action-bar calls above cast the host to AppCompatActivity, so
                            // the fragment must be hosted by one, or those casts throw
                            // ClassCastException before this return is reached.
                            return binding.root
                        }
                    }
                }
            }
        }
        // Reached as soon as any lookup returns null. getResourceName turns the saved ID into a
        // readable resource name for the message.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The two collectors run as separate coroutines, so one suspending never holds up the
        // other. Both are cancelled when the fragment's view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { FaqEventCollector(this@FaqFragment).run() }
        // This collector takes the binding, which the fragment lifecycle guarantees was set in
        // onCreateView before onViewCreated is called.
        viewLifecycleOwner.lifecycleScope.launch { FaqStateCollector(this@FaqFragment, binding).run() }
    }


}
