/*
 * Shows a shopping page in an embedded web view, for the redemption platform given in the
 * navigation arguments. onCreate logs an analytics event and sets up the toolbar. It then launches
 * a coroutine in the activity's lifecycle scope. That coroutine first resets the web view, then
 * sets the title from the view model's labels, and last passes the activity and binding to
 * subscribeShopping. This order ensures the client, settings and clean state are in place before
 * subscribeShopping uses the binding.
 */
package com.galneto.recognition360.ui.activities.webui

import app.ui.handlers.BaseHiltActivity
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navArgs
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.AndroidEntryPoint
import app.databinding2.WebViewScreenBinding
import app.ui.handlers.MenuActionHandler
import app.webui.subscribeShopping
import kotlinx.coroutines.launch
import redeem.SyncService
import timber.log.Timber
import app.webui.ShoppingActivityArgs
import webview.UrlOverrideWebViewClient

@AndroidEntryPoint
class ShoppingActivity : BaseHiltActivity(6, 7) {

    val redeemViewModel: SyncService by viewModels()
    val shoppingViewModel: ShoppingActivityArgs by navArgs()
    private lateinit var binding: WebViewScreenBinding
    var choice = "AwardChoice"

    /**
     * The platform comes from the navigation arguments, not from the choice property. Any value
     * other than "AwardChoice" selects the RedeemGrs label. Either lookup throws a
     * NullPointerException if labels has no entry for that key.
     */
    fun updateTitle() {
        val choice = shoppingViewModel.redemptionPlatform
        title = if (choice == "AwardChoice") {
            redeemViewModel.labels["RedeemAc"]!!
        } else {
            redeemViewModel.labels["RedeemGrs"]!!
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebViewScreenBinding.inflate(layoutInflater)

        // Any failure from analytics is logged and dropped, so it cannot stop the screen from
        // being built.
        try {
            FirebaseAnalytics.getInstance(this).logEvent("Redeem_Points", Bundle.EMPTY)
        } catch (t: Throwable) {
            Timber.e(t)
        }

         setContentView(binding.root)

         setSupportActionBar(binding.toolbar)
         requireNotNull(supportActionBar).setDisplayHomeAsUpEnabled(true)
         addMenuProvider(MenuActionHandler(this, 21))

        val screenBinding = binding
        lifecycleScope.launch {
            configureWebView(screenBinding.webView)
            updateTitle()
            subscribeShopping(this@ShoppingActivity, screenBinding)
        }

    }

    companion object {
        const val DEFAULT = 0

        // Enables storage and scripts and starts the web view from a clean state
        fun configureWebView(view: WebView) {

            view.settings.domStorageEnabled = true
            view.settings.javaScriptEnabled = true
            // Each call installs a new UrlOverrideWebViewClient, replacing the view's current
            // client. This function loads nothing itself.
            view.webViewClient = UrlOverrideWebViewClient(8)
            view.clearCache(true)
            view.clearHistory()
            view.clearFormData()
            CookieManager.getInstance().removeAllCookies(null)
        }
    }
}
