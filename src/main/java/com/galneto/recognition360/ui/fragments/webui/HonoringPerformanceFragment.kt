/*
 * Shows the performance web page in a WebBaseFragment, with the toolbar as the action bar titled
 * from a string resource. After the base setUpWebView it turns on content and file access, sets
 * its own client and loads a login URL. That URL carries the repository token only as a query
 * parameter and sends no auth header.
 */
package com.galneto.recognition360.ui.fragments.webui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import com.galneto.recognition360.R
import app.databinding2.WebViewScreenBinding
import app.ui.fragments.WebBaseFragment as BaseHonoringPerformanceFragment
import redeem.SecurePrefViewModel
import webview.UrlOverrideWebViewClient

class HonoringPerformanceFragment : BaseHonoringPerformanceFragment() {
    private lateinit var binding: WebViewScreenBinding

    private val viewModel: SecurePrefViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = WebViewScreenBinding.inflate(inflater)

        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Unlike the other web screens here, the title comes from a string resource rather than
        // from the view model.
        activity.supportActionBar?.setTitle(getString(R.string.home_performance))

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpWebView(binding.webView)

        // Set after setUpWebView, so these values apply even if that call set the flags
        // differently.
        binding.webView.settings.allowContentAccess = true
        binding.webView.settings.allowFileAccess = true

        binding.webView.webViewClient = UrlOverrideWebViewClient(2)

        // The token is concatenated unencoded onto the end of the URL, so characters reserved in
        // URLs would alter the query.
        val siteUrl = "https://performance.rewards-portal.example/authorize/mobilelogin?token=" +
            viewModel.repository.getToken()
        // No headers map is passed, so the query token is the only credential on this request.
        binding.webView.loadUrl(siteUrl)
    }
}
