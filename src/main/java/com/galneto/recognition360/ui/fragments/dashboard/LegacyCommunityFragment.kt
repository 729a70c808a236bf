/*
 * Shows a web page in a WebView, loaded from a host taken from the view model's title with a fixed
 * returnUrl path, and sends the stored token in a request header. Before loading, it wipes the
 * WebView's cache, history and form data and all cookies. The showToolbar flag starts from the
 * constructor argument, is restored in onCreate and saved in onSaveInstanceState. onCreateView
 * then reads it and either installs the toolbar and menu or hides the app bar.
 */
package com.galneto.recognition360.ui.fragments.dashboard

import app.ui.handlers.BaseHiltFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuHost
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.galneto.recognition360.R
import dagger.hilt.android.AndroidEntryPoint
import app.ecard.ProfileViewModel
import app.ui.handlers.MenuActionHandler
import app.prereq.CardItemBinding
import webview.UrlOverrideWebViewClient

@AndroidEntryPoint
class LegacyCommunityFragment(private val hasToolbar: Boolean = true) : BaseHiltFragment() {
    private lateinit var binding: CardItemBinding
    /**
     * Mutable copy of the constructor argument, so that onCreate can replace it with the value
     * saved under the "hasToolbar" key.
     */
    private var showToolbar = hasToolbar

    private val viewModel: ProfileViewModel by viewModels()

    private lateinit var webClient: UrlOverrideWebViewClient
    /**
     * Assigned only when showToolbar is true; reading it in the other case throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentActivity: AppCompatActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation the bundle is null and the elvis keeps the constructor value; on
        // recreation the saved boolean wins.
        showToolbar = savedInstanceState?.getBoolean("hasToolbar", showToolbar) ?: showToolbar
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("hasToolbar", showToolbar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CardItemBinding.inflate(layoutInflater)

        webClient = UrlOverrideWebViewClient(3)
        val wb = binding.webView

        wb.settings.domStorageEnabled = true
        wb.settings.javaScriptEnabled = true

        wb.webViewClient = webClient

        // Runs before loadUrl, so the page below loads without cached content, back history or
        // form data from an earlier load.
        wb.clearCache(true)
        wb.clearHistory()
        wb.clearFormData()

        // The null callback means nothing is notified when the cookie removal completes.
        CookieManager.getInstance().removeAllCookies(null)

        val siteUrl = "https://${viewModel.title}?returnUrl=/Recognition/CompanyWall/LeftMarquee"
        val token = viewModel.securePref.getToken()
        // Headers passed to loadUrl go only with this first request, not with later navigations
        // inside the page.
        val headers = mapOf("giveawow-auth-token" to token)
        binding.webView.loadUrl(siteUrl, headers)

        if (showToolbar) {
            // The host must be an AppCompatActivity and also a MenuHost for the menu provider
            // below, which is bound to viewLifecycleOwner and so is removed when this view is
            // destroyed.
            currentActivity = requireActivity() as AppCompatActivity
            currentActivity.setSupportActionBar(binding.toolbar)
            // The !! relies on setSupportActionBar just above having installed the toolbar as the
            // action bar.
            currentActivity.supportActionBar!!.setTitle(getString(R.string.recognition_wall))
            currentActivity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)

            (requireActivity() as MenuHost).addMenuProvider(
                MenuActionHandler(this, 25),
                viewLifecycleOwner
            )
        } else {
            // GONE, so the hidden app bar takes no layout space.
            binding.appBar.isGone = true
        }

        return binding.root
    }
}
