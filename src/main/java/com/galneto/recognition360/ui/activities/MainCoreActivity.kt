/*
 * Shows a web page in a WebView under a toolbar. onCreate calls performCreate to set up the
 * injection holder, inflates the layout and hides the action bar's home controls. It then blocks
 * on loadSettings so that SyncService's launch type and URLs are filled before the page is chosen.
 * The "AwardChoice" launch type loads its own URL with the session auth token as a request header;
 * any other type loads the general URL. The component manager and holder are handled as in
 * MainActivity.
 */
package com.galneto.recognition360.ui.activities

import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.databinding2.WebViewScreenBinding
import com.galneto.recognition360.R
import components.ComponentManagerProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories as HiltUtils
import app.ui.handlers.ActivityInjector
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.managers.ActivityComponentManager
import redeem.SyncService
import redeem.loadSettings
import kotlinx.coroutines.runBlocking
import webview.UrlOverrideWebViewClient

class MainCoreActivity : AppCompatActivity(), ComponentManagerProvider {

    private var componentHolder: SavedStateHandleHolder? = null
    @Volatile private var componentManager: ActivityComponentManager? = null
    private val componentLock = Any()
    @JvmField var injected = false

    /**
     * Obtained through defaultViewModelProviderFactory, so the Hilt activity factory builds it.
     */
    private val webViewModel: SyncService by viewModels()

    private lateinit var binding: WebViewScreenBinding

    init {
        addOnContextAvailableListener(ActivityInjector(this, 9))
    }

    /**
     * Double-checked locking: the inner check under componentLock keeps a thread that waited on
     * the lock from creating a second manager.
     */
    fun getComponentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    /**
     * Must come first in onCreate, because it calls super.onCreate before the layout is inflated
     * and setContentView runs.
     */
    fun performCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val application = application
        if (application is ComponentManagerProvider) {
            val holder = getComponentManager().savedStateHandleHolder
            componentHolder = holder
            if (holder.isInvalid()) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return HiltUtils.getActivityFactory(this, super.defaultViewModelProviderFactory)
    }

    override fun generatedComponent(): Any? {
        return getComponentManager().generatedComponent()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        performCreate(savedInstanceState)
        binding = WebViewScreenBinding.inflate(getLayoutInflater())
        title = getString(R.string.actionbar_shoppedmeal)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        // The !! depends on setSupportActionBar on the line above having installed the toolbar.
        getSupportActionBar()!!.setDisplayHomeAsUpEnabled(false)
        getSupportActionBar()!!.setDisplayShowHomeEnabled(false)
        getSupportActionBar()!!.setHomeButtonEnabled(false)
        val myWebView: WebView = binding.webView
        // the company's domain and redemption platform, loaded before the URL is chosen
        runBlocking { webViewModel.loadSettings() }
        // Only an exact "AwardChoice" match takes the token-header branch; any other value loads
        // getUrl with no extra headers.
        val useLocalUrl: Boolean = webViewModel.launchType == "AwardChoice"
        if (useLocalUrl) {
            val url: String = webViewModel.getAwardChoiceUrl()
            val authToken: String = webViewModel.session.getAuthToken()
            // The header map goes only with this load request.
            myWebView.loadUrl(
                url,
                mapOf(
                    "giveawow-auth-token" to authToken
                )
            )
        } else {
            myWebView.loadUrl(webViewModel.getUrl())
        }
        myWebView.getSettings().setDomStorageEnabled(true)
        myWebView.getSettings().setJavaScriptEnabled(true)
        myWebView.setWebViewClient(UrlOverrideWebViewClient(8))
        // clearCache(true) also deletes disk cache files. removeAllCookies is given null, so no
        // callback reports when the cookies are gone.
        myWebView.clearCache(true)
        myWebView.clearHistory()
        myWebView.clearFormData()
        CookieManager.getInstance().removeAllCookies(null)
    }

    /**
     * Clears the holder that performCreate stored; the holder is null when the application does
     * not provide components.
     */
    override fun onDestroy() {
        super.onDestroy()
        val holder = componentHolder
        if (null != holder) {
            holder.clear()
        }
    }
}
