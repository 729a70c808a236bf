/*
 * Shows the Walker Tracker web page in a WebBaseFragment. onCreateView logs an analytics event and
 * installs the toolbar with an up button. onViewCreated runs setUpWebView and gives the WebView a
 * RoutingWebViewClient built from the parent fragment's NavController. It then loads the page with
 * the token in the query and a header and sets the title from the view model.
 */
package com.galneto.recognition360.ui.fragments.webui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.firebase.analytics.FirebaseAnalytics
import app.databinding2.WebViewScreenBinding
import app.ui.fragments.WebBaseFragment as BaseWalkerTrackerFragment
import redeem.UpdateService
import timber.log.Timber
import webview.RoutingWebViewClient

class WalkerTrackerFragment : BaseWalkerTrackerFragment() {
    private lateinit var binding: WebViewScreenBinding

    private val viewModel: UpdateService by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = WebViewScreenBinding.inflate(inflater)

        val context = requireContext()
        // An analytics failure is logged through Timber and does not block the screen.
        runCatching {
            val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            firebaseAnalytics.logEvent("Walker_Tracker", Bundle.EMPTY)
        }.onFailure { Timber.e(it) }

        val activity = (requireActivity() as AppCompatActivity)
        activity.setSupportActionBar(binding.toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpWebView(binding.webView)

        // requireParentFragment throws IllegalStateException unless this fragment is nested in
        // another fragment; the NavController found is the parent's, not this fragment's own.
        val nc = requireParentFragment().findNavController()
        // Assigned after setUpWebView, so this client is the one in effect.
        binding.webView.webViewClient = RoutingWebViewClient(nc)

        // The same token goes into the query string here and into the header below.
        val siteUrl = "https://users.rewards-portal.example/auth/WalkerTracker?token=${viewModel.securePref.getToken()}"
        val token = viewModel.securePref.getToken()

        val headers = mapOf("giveawow-auth-token" to token)

        // The header goes only with this first request; after the load starts, the title is taken
        // from the view model.
        binding.webView.loadUrl(siteUrl, headers)
        (requireActivity() as AppCompatActivity).supportActionBar?.title = viewModel.title
    }
}
