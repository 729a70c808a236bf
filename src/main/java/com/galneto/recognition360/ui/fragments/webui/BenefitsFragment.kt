/*
 * Shows the Benefits web page in a WebBaseFragment. onCreateView inflates the layout, logs a
 * "Benefits" analytics event and makes the toolbar the activity's action bar with an up button.
 * onViewCreated runs the base setUpWebView, then sets its own client and user agent. It loads the
 * page with the token in both the query string and a header, and finally sets the action bar title
 * from the view model.
 */
package com.galneto.recognition360.ui.fragments.webui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import com.google.firebase.analytics.FirebaseAnalytics
import app.databinding2.WebViewScreenBinding
import app.ui.fragments.WebBaseFragment as BaseBenefitsFragment
import redeem.RedeemViewModel
import timber.log.Timber
import webview.UrlOverrideWebViewClient

class BenefitsFragment : BaseBenefitsFragment() {
    private lateinit var binding: WebViewScreenBinding

    private val viewModel: RedeemViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WebViewScreenBinding.inflate(inflater)

        val context = requireContext()
        // An analytics failure is only logged through Timber and does not stop the view from being
        // built.
        runCatching {
            val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            firebaseAnalytics.logEvent("Benefits", Bundle.EMPTY)
        }.onFailure { Timber.e(it) }

        // Throws ClassCastException if the host activity is not an AppCompatActivity.
        val activity = (requireActivity() as AppCompatActivity)
        activity.setSupportActionBar(binding.toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpWebView(binding.webView)

        // Set after setUpWebView, so it replaces any client that call may have installed.
        binding.webView.webViewClient = UrlOverrideWebViewClient(0)

        // Replaces the whole user agent string instead of appending to the default one.
        binding.webView.settings.userAgentString = "RewardsPortalApp"

        // The token is read twice and sent both as a query parameter here and as a header below.
        val siteUrl = "https://users.rewards-portal.example/auth/Benefits?token=${viewModel.securePref.getToken()}"

        // add authentication header to main load
        val token = viewModel.securePref.getToken()
        val headers = mapOf("giveawow-auth-token" to token)

        // The title is set in onViewCreated, after onCreateView has installed the toolbar as the
        // action bar.
        binding.webView.loadUrl(siteUrl, headers)

        (requireActivity() as AppCompatActivity).supportActionBar?.title = viewModel.title
    }
}
