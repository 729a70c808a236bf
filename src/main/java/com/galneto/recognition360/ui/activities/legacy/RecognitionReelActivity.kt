/*
 * Plays a wall post's recognition reel in a WebView, loaded through the host's returnUrl sign-in
 * with the session's JWT in a giveawow-auth-token header. The load runs in onCreate with no ready
 * flag. Each creation of the activity therefore wipes the WebView's cache, history, form data and
 * cookies and loads the post again.
 */
package com.galneto.recognition360.ui.activities.legacy

import app.ui.handlers.BaseHiltActivity
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebSettings
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.galneto.recognition360.R
import dagger.hilt.android.AndroidEntryPoint
import app.databinding2.WebViewScreenBinding
import app.ecard.HelpViewModel
import app.ui.handlers.MenuActionHandler
import timber.log.Timber
import webview.UrlOverrideWebViewClient

@AndroidEntryPoint
class RecognitionReelActivity : BaseHiltActivity(5, 25)
{
    private val viewModel : HelpViewModel by viewModels()
            lateinit var binding : WebViewScreenBinding
    lateinit var webClient : UrlOverrideWebViewClient

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        binding = WebViewScreenBinding.inflate(layoutInflater)

        title = getString(R.string.recognition_reel_activity_title)

        try
        {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
            mFirebaseAnalytics.logEvent("Watch_Reel", Bundle.EMPTY)
        }
        catch (e: Throwable)
        {
            Timber.e(e)
        }

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        addMenuProvider(MenuActionHandler(this, 16))

        webClient = UrlOverrideWebViewClient(6)

        with(binding.webView){
            // Pages are always fetched from the network, media may autoplay without a tap, and the
            // page's viewport meta tag is honoured. Unlike the e-card screen, file access, content
            // access and DOM storage keep their defaults.
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.mediaPlaybackRequiresUserGesture = false
            settings.useWideViewPort = true
            settings.javaScriptEnabled = true

            webViewClient = webClient

            clearCache(true)
            clearHistory()
            clearFormData()
            CookieManager.getInstance().removeAllCookies(null)
        }

        val baseUrl = viewModel.host

        // WallPostId must be present or the !! throws. For example, WallPostId 7 gives
        // /Recognition/WallPost?isBorderless=true&wallPostId=7, which is sent percent-encoded as a
        // single returnUrl value.
        val returnUrl = "/Recognition/WallPost?isBorderless=true&wallPostId=" + intent.getStringExtra("WallPostId")!!

        val url = Uri.parse("https://" + baseUrl).buildUpon()
            .appendQueryParameter("returnUrl", returnUrl).build().toString()

        // The token is read once, when the page is loaded.
        val token = viewModel.session.getJwt()

        val headers = mapOf("giveawow-auth-token" to token)

        binding.webView.loadUrl(url, headers)

    }

}
