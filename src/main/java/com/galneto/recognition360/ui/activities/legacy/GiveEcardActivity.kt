/*
 * Opens the legacy give-eCard flow as a web page inside a WebView. onCreate logs an analytics
 * event and sets up the toolbar. It then enables JavaScript and attaches a RoutingWebViewClient
 * whose callback finishes this activity, and wipes cache, history, form data and cookies. Finally
 * it loads the URL that EcardViewModel builds from the optional "RecognitionUser" extra, sending
 * the stored auth token as a request header.
 */
package com.galneto.recognition360.ui.activities.legacy

import app.ui.handlers.BaseHiltActivity
import android.os.Bundle
import android.webkit.CookieManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.galneto.recognition360.R
import dagger.hilt.android.AndroidEntryPoint
import app.databinding2.WebViewScreenBinding
import app.ecard.EcardViewModel
import app.ui.handlers.MenuActionHandler
import timber.log.Timber
import webview.RoutingWebViewClient

@AndroidEntryPoint
class GiveEcardActivity : BaseHiltActivity(5, 21) {
    private val ecardViewModel: EcardViewModel by viewModels()
    private lateinit var binding: WebViewScreenBinding
    private lateinit var webClient: RoutingWebViewClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in)
        this.binding = WebViewScreenBinding.inflate(this.layoutInflater)
        this.setTitle(this.getString(R.string.give_ecard_text))

        try {
            // Any analytics failure is caught and logged, so it cannot keep the screen from
            // opening.
            FirebaseAnalytics.getInstance(this).logEvent("Give_Ecard_Legacy", Bundle.EMPTY)
        } catch (e: Throwable) {
            Timber.e(e)
        }

        this.setContentView(this.binding.root)
        this.setSupportActionBar(this.binding.toolbar)
        this.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        this.setupMenuProvider()

        binding.webView.let {
            // The client is given a callback that closes this activity, letting the web flow end
            // the screen.
            this.webClient = RoutingWebViewClient({ finish() }, 1)

            it.settings.setAllowFileAccess(true)
            it.settings.setJavaScriptEnabled(true)
            it.webViewClient = webClient
            // Clearing everything before the first load means no page data or cookies from an
            // earlier session carry into this one.
            it.clearCache(true)
            it.clearHistory()
            it.clearFormData()
            CookieManager.getInstance().removeAllCookies(null)

            if (this.intent.hasExtra("RecognitionUser")) {
                // When the extra is present its string value is passed; otherwise the URL is built
                // with null.
                ecardViewModel.buildUrl(this.intent.getStringExtra("RecognitionUser")).let { it1 ->
                    ecardViewModel.authRepository.getToken().let {
                        // The token header is attached to this initial request only. WebView does
                        // not add extra headers to later navigations on its own.
                        binding.webView.loadUrl(it1, mapOf("giveawow-auth-token" to it))
                    }
                }
            } else {
                ecardViewModel.buildUrl(null).let { it1 ->
                    ecardViewModel.authRepository.getToken().let {
                        binding.webView.loadUrl(it1, mapOf("giveawow-auth-token" to it))
                    }
                }
            }

        }
    }

    private fun setupMenuProvider() {
        this.addMenuProvider(MenuActionHandler(this, 12))
    }
}
