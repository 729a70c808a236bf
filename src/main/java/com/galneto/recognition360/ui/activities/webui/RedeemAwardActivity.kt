/*
 * Shows the redemption page for one award in an embedded web view. onCreate sets up the toolbar,
 * then clears the web view's cache, history, form data and cookies. Next it reads the award guid
 * and the redemption platform from the intent. A platform of exactly "Shopping" opens the shopping
 * page on the view model's host, with the token sent as a request header. Any other platform opens
 * a sign-on address that carries the token in its query string.
 */
package com.galneto.recognition360.ui.activities.webui

import app.ui.handlers.BaseHiltActivity
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.galneto.recognition360.R
import dagger.hilt.android.AndroidEntryPoint
import app.databinding2.WebViewScreenBinding
import app.ui.handlers.MenuActionHandler
import redeem.SecondSettingsViewModel
import webview.UrlOverrideWebViewClient

@AndroidEntryPoint
class RedeemAwardActivity : BaseHiltActivity(6, 6) {

    private val viewModel: SecondSettingsViewModel by viewModels()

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
        //Set Title
        title = getString(R.string.get_award)

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        requireNotNull(supportActionBar).setDisplayHomeAsUpEnabled(true)
        addMenuProvider(MenuActionHandler(this, 20))



        with(binding) {

            webViewClient = UrlOverrideWebViewClient(7)
            webView.settings.domStorageEnabled = true
            webView.settings.javaScriptEnabled = true
            webView.webViewClient = webViewClient


            webView.clearCache(true)
            webView.clearHistory()
            webView.clearFormData()
            CookieManager.getInstance().removeAllCookies(null)


            // Both extras are required. The !! throws a NullPointerException if the intent lacks
            // either one, before anything is loaded.
            val awardGuid:String = intent.getStringExtra("AwardGuid")!!
            val platform:String = intent.getStringExtra("RedemptionPlatform")!!

            // The comparison is case sensitive, so "shopping" takes the else branch.
            if (platform == "Shopping"){
                val url = "https://${viewModel.title}"
                val shopUrl = "/Awards/Shopping/Index?awardGuid=$awardGuid";
                // appendQueryParameter percent-encodes shopUrl, so the server receives it as one
                // returnUrl value. For awardGuid abc the query becomes
                // returnUrl=%2FAwards%2FShopping%2FIndex%3FawardGuid%3Dabc.
                val fullUrl = Uri.parse(url).buildUpon().appendQueryParameter("returnUrl", shopUrl).build()
                val token = viewModel.securePref.token()
                startWithReferer(fullUrl.toString(),token)
            }else{
                // The platform string goes into the path without encoding. The token rides in the
                // query instead of a header, so this loadUrl sends no extra headers.
                val url = "https://users.awards-portal.example/auth/sso/$platform?token=${viewModel.securePref.token()}"
                binding.webView.loadUrl(url)
            }
        }
    }
}
