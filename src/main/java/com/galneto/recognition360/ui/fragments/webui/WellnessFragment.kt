/*
 * Shows the wellness page in a WebView. onCreateView inflates the layout, records an analytics
 * event and makes the layout's toolbar the host activity's action bar. onViewCreated then loads
 * the page with the session token and sets the title on that action bar. The lateinit binding is
 * assigned in onCreateView, so onViewCreated depends on that call order.
 */
package com.galneto.recognition360.ui.fragments.webui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import com.google.firebase.analytics.FirebaseAnalytics
import app.ui.fragments.WebBaseFragment as BaseFragment
import app.databinding2.WebViewScreenBinding
import redeem.AnalyticsService
import webview.UrlOverrideWebViewClient
import timber.log.Timber

class WellnessFragment : BaseFragment() {

    private lateinit var binding: WebViewScreenBinding
    private val viewModel: AnalyticsService by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WebViewScreenBinding.inflate(inflater)
        // Any analytics failure is logged and swallowed, so the screen still inflates and shows.
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
            firebaseAnalytics.logEvent("Wellness", Bundle.EMPTY)
        } catch (e: Throwable) {
            Timber.e(e)
        }

        (requireActivity() as AppCompatActivity).apply {
            // The cast requires the host to be an AppCompatActivity; any other host throws
            // ClassCastException here.
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val token = viewModel.session.getToken()
        val url = "https://users.app.example/auth/Wellness?token=$token"
        // The token is also sent as a request header
        val additionalHeaders = mapOf ("giveawow-auth-token" to viewModel.session.getToken())
        binding.webView.apply {
            setUpWebView(this)
            webViewClient = UrlOverrideWebViewClient(3)
            loadUrl(url, additionalHeaders)
        }

        (requireActivity() as AppCompatActivity).apply {
            // The title is set only after setSupportActionBar has run in onCreateView, so it
            // appears on this fragment's toolbar.
            this.supportActionBar?.title = viewModel.title
        }
    }

}
