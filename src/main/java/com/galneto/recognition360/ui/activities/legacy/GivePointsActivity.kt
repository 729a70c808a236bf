/*
 * Opens the legacy give-points flow as a web page inside a WebView, following the same steps as
 * the eCard screen with PointsViewModel building the URL. The title is formatted from the app's
 * points name. An analytics event is logged with any failure swallowed, and the toolbar and menu
 * are set up. The WebView then gets JavaScript and a RoutingWebViewClient that finishes this
 * activity, and all cache, history, form data and cookies are cleared. Finally the built URL is
 * loaded with the auth token passed as a request header.
 */
package com.galneto.recognition360.ui.activities.legacy

import app.ui.handlers.BaseHiltActivity
import android.os.Bundle
import android.webkit.CookieManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.galneto.recognition360.R
import app.context.SharedUtils
import dagger.hilt.android.AndroidEntryPoint
import app.databinding2.WebViewScreenBinding
import app.ecard.PointsViewModel
import app.ui.handlers.MenuActionHandler
import timber.log.Timber
import webview.RoutingWebViewClient

@AndroidEntryPoint
class GivePointsActivity : BaseHiltActivity(5, 22) {
    private val pointsViewModel: PointsViewModel by viewModels()
    private lateinit var binding: WebViewScreenBinding
    private lateinit var webClient: RoutingWebViewClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in)
        this.binding = WebViewScreenBinding.inflate(this.layoutInflater)
        // The points name is read through the shared application context and inserted into the
        // format string, so the title reads as giving that kind of points.
        this.setTitle(
            this.getString(
                R.string.give_x_points_text,
                SharedUtils.getAppContext().getString(R.string.recognition_points_text)
            )
        )
        try {
            // Any analytics failure is caught and logged, so it cannot keep the screen from
            // opening.
            FirebaseAnalytics.getInstance(this).logEvent("Give_Points_Legacy", Bundle.EMPTY)
        } catch (e: Throwable) {
            Timber.e(e)
        }

        this.setContentView(this.binding.root)
        this.setSupportActionBar(this.binding.toolbar)
        this.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        this.setupMenuProvider()

        this.binding.webView.let {
            // The callback lets the web client close this activity.
            this.webClient = RoutingWebViewClient({ finish() }, 2)

            it.settings.setAllowFileAccess(true)
            it.settings.setJavaScriptEnabled(true)
            it.webViewClient = webClient
            // Clearing before loading keeps state from an earlier session out of this page.
            it.clearCache(true)
            it.clearHistory()
            it.clearFormData()
            CookieManager.getInstance().removeAllCookies(null)

            if (this.intent.hasExtra("RecognitionUser")) {
                // Inside run, this is the built URL string, not the activity, and it is what
                // loadUrl receives.
                pointsViewModel.buildUrl(this.intent.getStringExtra("RecognitionUser")).run {
                    pointsViewModel.authRepository.getToken().let {
                        // The token header applies to this first request only, not to pages the
                        // WebView navigates to afterwards.
                        binding.webView.loadUrl(
                            this,
                            mapOf("giveawow-auth-token" to it)
                        )
                    }
                }

            } else {
                // Without the extra, the URL is built with null.
                pointsViewModel.buildUrl(null).run {
                    pointsViewModel.authRepository.getToken().let {
                        binding.webView.loadUrl(
                            this,
                            mapOf("giveawow-auth-token" to it)
                        )
                    }
                }
            }

        }
    }

    private fun setupMenuProvider() {
        this.addMenuProvider(MenuActionHandler(this, 13))
    }
}
