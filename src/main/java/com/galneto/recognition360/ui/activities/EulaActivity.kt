/*
 * Shows the bundled eula.html page in a WebView with two buttons below. The first button hands its
 * clicks to a ClickDispatcher, and the second closes the task. onCreate checks each required view
 * before building the binding. It then gives the web client the asset loader and only afterwards
 * loads the page.
 */
package com.galneto.recognition360.ui.activities

import app.ui.handlers.BaseHiltActivity
import android.os.Bundle
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.webkit.WebViewAssetLoader
import dagger.hilt.android.AndroidEntryPoint
import app.prereq.CompanyLookUpBinding
import io.sentry.config.a_2
import app.profile.SettingsViewModel2
import app.ui.clicks.ClickDispatcher
import webview.RoutingWebViewClient

@AndroidEntryPoint
class EulaActivity : BaseHiltActivity(5, 5) {
    val viewModel: SettingsViewModel2 by viewModels()
    private lateinit var binding: CompanyLookUpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131492898, null, false)
        // missingId tracks the view being checked so the final exception names the first one that
        // was null.
        var missingId = 2131296402
        val acceptButton = a_2.U(view, 2131296402) as Button?
        if (acceptButton != null) {
            missingId = 2131296413
            val declineButton = a_2.U(view, 2131296413) as Button?
            if (declineButton != null) {
                missingId = 2131296639
                if ((a_2.U(view, 2131296639) as LinearLayout?) != null) {
                    missingId = 2131297334
                    val webView = a_2.U(view, 2131297334) as WebView?
                    if (webView != null) {
                        val layout = view as RelativeLayout
                        binding = CompanyLookUpBinding(layout, acceptButton, declineButton, webView, 11)
                        setContentView(layout)

                        // Serves the bundled assets under the local asset host.
                        val pathHandler = WebViewAssetLoader.Builder()
                            .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(this))
                            .build()

                        // The client gets the asset loader and is set before loadUrl, so the very
                        // first page request already goes to it.
                        val eulaWebViewClient = RoutingWebViewClient(pathHandler, 0)
                        with(binding.thirdView as WebView) {
                            webViewClient = eulaWebViewClient
                            // appassets.androidplatform.net is WebViewAssetLoader's default
                            // domain, so with the /assets/ handler this path maps to eula.html in
                            // the app's assets folder.
                            loadUrl("https://appassets.androidplatform.net/assets/eula.html")
                        }
                        // records the acceptance and opens the introduction (click dispatcher kind 1)
                        (binding.firstView as Button).setOnClickListener(ClickDispatcher(1, this, this))

                        (binding.secondView as Button).setOnClickListener {
                            // finishAffinity finishes this activity and those below it in the task
                            // that share its affinity.
                            finishAffinity()
                        }
                        return
                    }
                }
            }
        }
        // Reached only when a required view was null; missingId names it.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
