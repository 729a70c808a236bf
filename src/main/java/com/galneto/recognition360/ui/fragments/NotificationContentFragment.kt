/*
 * Displays one notification's HTML body in a WebView under a toolbar titled with the notifications
 * string. onCreateView installs the toolbar as the activity's support action bar with an up arrow.
 * It also registers a menu provider, bound to the view lifecycle, that handles only that arrow by
 * navigating up. onViewCreated configures the WebView, forces dark rendering in night mode where
 * supported, and loads the emailContent argument wrapped in a minimal HTML page.
 */
package com.galneto.recognition360.ui.fragments

import app.ui.handlers.BaseHiltFragment
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.galneto.recognition360.R
import dagger.hilt.android.AndroidEntryPoint
import webview.RoutingWebViewClient
import app.feed.NotificationContentArgs
import app.feed.FragmentLambda
import app.databinding2.WebViewScreenBinding

@AndroidEntryPoint
class NotificationContentFragment : BaseHiltFragment() {

    private val args: NotificationContentArgs by navArgs()
    private val linkHandler: () -> Unit = { findNavController().navigateUp() }

    private lateinit var binding: WebViewScreenBinding
    lateinit var currentActivity: AppCompatActivity

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = WebViewScreenBinding.inflate(inflater)
        // The cast requires the host to be an AppCompatActivity; any other host throws
        // ClassCastException here.
        currentActivity = requireActivity() as AppCompatActivity
        currentActivity.setSupportActionBar(binding.toolbar)
        currentActivity.supportActionBar!!.title = getString(R.string.notifications)
        currentActivity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        (requireActivity() as MenuHost).addMenuProvider(object : MenuProvider {
            // No items are added. The provider only catches the up arrow, which arrives as
            // android.R.id.home. Because it is tied to viewLifecycleOwner, a recreated view does
            // not stack duplicate providers.
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == android.R.id.home) {
                    findNavController().navigateUp()
                    return true
                }
                // Returning false leaves every other item to other providers or the activity.
                return false
            }
        }, viewLifecycleOwner)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = binding.webView
        webView.settings.useWideViewPort = true
        webView.webViewClient = RoutingWebViewClient(FragmentLambda(this, 0))
        // uiMode also carries the UI mode type bits, so only the night bits are masked out and
        // compared.
        if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_YES) == Configuration.UI_MODE_NIGHT_YES) {
            // Force dark needs API 29 or higher and a WebView that reports the feature; otherwise
            // the page renders in its own colours.
            if (Build.VERSION.SDK_INT >= 29 && WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(webView.settings, WebSettingsCompat.FORCE_DARK_ON)
            }
        }

        // emailContent is placed as raw markup inside the body. The viewport tag fits the page to
        // the device width, and relative URLs resolve against the base URL.
        webView.loadDataWithBaseURL("https://app.example", "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>notification message</title></head><body>${args.emailContent}</body></html>", "text/html", "UTF-8", "")
    }
}
