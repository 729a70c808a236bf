/*
 * Opens one wall post's e-card in a WebView, signing in by loading the host with a returnUrl and
 * the session's JWT in a giveawow-auth-token header. All the work happens in onCreate and there is
 * no ready flag. Each creation of the activity, recreation included, therefore wipes the WebView
 * state and loads the page again.
 */
package com.galneto.recognition360.ui.activities.legacy

import app.ui.handlers.BaseHiltActivity
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.galneto.recognition360.R
import dagger.hilt.android.AndroidEntryPoint
import app.databinding2.WebViewScreenBinding
import app.ecard.ShareViewModel
import app.ui.handlers.MenuActionHandler
import timber.log.Timber
import webview.UrlOverrideWebViewClient

@AndroidEntryPoint
class ReadEcardActivity : BaseHiltActivity(5, 24)
{
    private val viewModel: ShareViewModel by viewModels()
    lateinit var binding : WebViewScreenBinding
    lateinit var webClient : UrlOverrideWebViewClient

    @SuppressLint("SetJavaScriptEnabled")
    protected override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        binding = WebViewScreenBinding.inflate(layoutInflater)

        title = getString(R.string.share_e_card_title)

        try
        {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
            mFirebaseAnalytics.logEvent("Read_Ecard", Bundle.EMPTY)
        }
        catch (e: Throwable)
        {
            Timber.e(e)
        }

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        addMenuProvider(MenuActionHandler(this, 15))

        webClient = UrlOverrideWebViewClient(4)

        with(binding.webView){
            settings.allowContentAccess = true
            settings.allowFileAccess = true
            settings.domStorageEnabled = true
            settings.javaScriptEnabled = true

            webViewClient = webClient

            // With cache, history, form data and cookies wiped, the page can authenticate only
            // through the header token.
            clearCache(true)
            clearHistory()
            clearFormData()
            CookieManager.getInstance().removeAllCookies(null)
        }

        val baseUrl = viewModel.host

        // The WallPostId extra is required; the !! throws if the launching intent leaves it out.
        val returnUrl = "/Recognition/WallPost?isBorderless=true&wallPostId=" + intent.getStringExtra("WallPostId")!!

        // With WallPostId 42 the inner path is
        // /Recognition/WallPost?isBorderless=true&wallPostId=42. appendQueryParameter encodes it
        // as a whole, so its ? and & do not split the outer query.
        val url = Uri.parse("https://" + baseUrl).buildUpon()
            .appendQueryParameter("returnUrl", returnUrl).build().toString()

        val token = viewModel.session.getJwt()

        val headers = mapOf("giveawow-auth-token" to token)

        binding.webView.loadUrl(url, headers)

    }

}
