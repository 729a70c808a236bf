/*
 * Opens a mailbox response form in an embedded web view, for the form id passed in the launching
 * intent. onCreate sets up the toolbar with an up arrow. It then clears the web view's cache,
 * history and form data and every cookie. Last, it builds the address from the view model's title
 * and loads it, sending the stored token as a request header.
 */
package com.galneto.recognition360.ui.activities.webui

import app.ui.handlers.BaseHiltActivity
import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.CookieManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.galneto.recognition360.R
import dagger.hilt.android.AndroidEntryPoint
import app.databinding2.WebViewScreenBinding
import app.ui.handlers.MenuActionHandler
import redeem.SettingsViewModel
import webview.UrlOverrideWebViewClient

@AndroidEntryPoint
class RecognitionMailboxActivity : BaseHiltActivity(6, 5) {

    private val viewModel: SettingsViewModel by viewModels()

    /**
     * The token header goes only on this one loadUrl request. Pages the web view fetches later on
     * its own do not get it from here.
     */
    private fun startWithReferer(url: String, token: String) {
        val headers = mutableMapOf<String, String>()
        headers["giveawow-auth-token"] = token
        binding.webView.loadUrl(url, headers)
    }
    private lateinit var binding: WebViewScreenBinding
    private lateinit var webViewClient: UrlOverrideWebViewClient

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebViewScreenBinding.inflate(layoutInflater)



        title = getString(R.string.menu_item_return_to_mailbox)

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        requireNotNull(supportActionBar).setDisplayHomeAsUpEnabled(true)
        addMenuProvider(MenuActionHandler(this, 19))




        with(binding) {

            webViewClient = UrlOverrideWebViewClient(5)
            webView.settings.domStorageEnabled = true
            webView.settings.javaScriptEnabled = true
            webView.webViewClient = webViewClient


            // Clearing runs before the load so the form starts with no cached pages, history or
            // cookies from an earlier session. removeAllCookies with a null callback does not wait
            // for the removal to finish.
            webView.clearCache(true)
            webView.clearHistory()
            webView.clearFormData()
            CookieManager.getInstance().removeAllCookies(null)

            // A missing FormId becomes an empty string. The returnUrl then ends in user-response/
            // with no id. It is placed into the query as is, without encoding.
            val id = intent.getStringExtra("FormId") ?: ""
            val url = "https://${viewModel.title}?returnUrl=/MailboxResponse/Form/user-response/$id"
            val token = viewModel.securePref.token()
            startWithReferer(url,token)
        }
    }
}
