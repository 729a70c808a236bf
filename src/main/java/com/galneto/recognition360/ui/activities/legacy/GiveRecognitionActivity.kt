/*
 * Shows the recognition-giving web page in a WebView. It signs in by loading the host with a
 * returnUrl and sending the session's JWT in a giveawow-auth-token header. onCreate gives the
 * WebView a client that routes page actions to the view model and a chrome client that passes file
 * inputs to an image picker, loads the start URL, then collects the view model's close and share
 * events. configureSession and the result launcher load later pages with the same token header. A
 * picked file goes back to the page through the callback the view model holds.
 */
package com.galneto.recognition360.ui.activities.legacy

import app.ui.handlers.BaseHiltActivity
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.ValueCallback
import app.databinding.CallbackDispatcher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.galneto.recognition360.R
import dagger.hilt.android.AndroidEntryPoint
import app.databinding2.WebViewScreenBinding
import app.ecard.RecognitionViewModel
import app.ui.handlers.MenuActionHandler
import timber.log.Timber
import webview.ActionWebViewClient
import webview.FileChooserChromeClient

@AndroidEntryPoint
class GiveRecognitionActivity : BaseHiltActivity(5, 23)
{
    /**
     * Scoped to this activity and kept across configuration changes, so the ready flag and the
     * pending file callback outlive a recreated WebView.
     */
    val viewModel: RecognitionViewModel by viewModels()
    lateinit var binding : WebViewScreenBinding

    /**
     * Registering in a property initializer puts registration before the activity starts, as the
     * result API requires; the callback only runs after onCreate has set binding.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult())
    {
        // NO_FLAGS is 0, the value of Activity.RESULT_CANCELED, so a canceled child screen closes
        // this one; any other result clears the WebView and reloads the start page with a token
        // read again from the session.
        if (it.resultCode == NO_FLAGS)
        {
            this.finish()
        }
        else
        {
            binding.webView.clearHistory()
            binding.webView.clearCache(true)
            binding.webView.loadUrl(viewModel.buildReturnUrl(intent.getStringExtra("RecognitionUser")), mapOf("giveawow-auth-token" to viewModel.session.getJwt()))

        }
    }

    companion object
    {
        const val NO_FLAGS = 0
    }

    /** Picks the file a page's file input asks for; CallbackDispatcher kind 3 hands it to the page. */
    val filePicker = registerForActivityResult(ActivityResultContracts.GetContent(), CallbackDispatcher(this, 3)::onActivityResult)

    @SuppressLint("SetJavaScriptEnabled")
    protected override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.screen_in, R.anim.screen_out)

        binding = WebViewScreenBinding.inflate(layoutInflater)

        // Analytics errors are logged and swallowed, so they cannot stop the screen from opening.
        try
        {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
            mFirebaseAnalytics.logEvent("Giving_Recognition_Legacy", Bundle.EMPTY)
        }
        catch (e: Throwable)
        {
            Timber.e(e)
        }

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        // Not null, because setSupportActionBar ran on the line before.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        title = viewModel.recognitionPath

        // The ready flag lives in the view model; because a recreated activity inflates a new
        // WebView, this setup and first load also run again whenever the activity is recreated.
        if (!viewModel.ready || savedInstanceState != null)
        {
            val webClient = ActionWebViewClient(viewModel::actionOnUrl, viewModel::onUrlResponse, this::configureSession)
            // The page's file chooser callback is kept in the view model until the picker's result
            // arrives and can be delivered to it; only images are offered.
            val chromeClient = FileChooserChromeClient { callback ->
                @Suppress("UNCHECKED_CAST")
                viewModel.filePathCallback = callback as ValueCallback<Array<Uri>>?
                filePicker.launch("image/*")
            }

            with(binding.webView) {
                settings.allowContentAccess = true
                settings.allowFileAccess = true
                settings.domStorageEnabled = true
                settings.javaScriptEnabled = true

                webViewClient = webClient
                webChromeClient = chromeClient

                // Cache, history, form data and cookies are wiped before the first load, so the
                // page starts with no earlier session and signs in only through the header token.
                clearCache(true)
                clearHistory()
                clearFormData()
                CookieManager.getInstance().removeAllCookies(null)
            }

            // Without the extra, buildReturnUrl is given null instead of a user.
            if (intent.hasExtra("RecognitionUser"))
            {
                val path = viewModel.buildReturnUrl(intent.getStringExtra("RecognitionUser"))
                val jwt = viewModel.session.getJwt()
                val headers = mapOf("giveawow-auth-token" to jwt)
                binding.webView.loadUrl(path, headers)
            }
            else
            {
                val path = viewModel.buildReturnUrl(null)
                val jwt = viewModel.session.getJwt()
                val headers = mapOf("giveawow-auth-token" to jwt)
                binding.webView.loadUrl(path, headers)
            }

            viewModel.ready = true
        }

        addMenuProvider(MenuActionHandler(this, 14))

        // The page's "close window" ends this screen; its "share post" opens the share sheet.
        lifecycleScope.launch { viewModel.closeEvents.collect { finish() } }
        // Each emitted link opens a new chooser, with the link sent as plain text.
        lifecycleScope.launch {
            viewModel.shareEvents.collect { link ->
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
                startActivity(Intent.createChooser(send, getString(R.string.share)))
            }
        }
    }

    /**
     * Opens the report the page asks to render ([path] on the company's site) through the same
     * returnUrl sign-in as the first load, with the session's token.
     */
    fun configureSession(path: Any?) {
        // path must be a non-null String or the cast throws. The builder percent-encodes it as one
        // parameter, so /Reports/X?id=1 becomes %2FReports%2FX%3Fid%3D1 and its own ? and = stay
        // inside returnUrl.
        val url = Uri.parse("https://" + viewModel.host).buildUpon()
            .appendQueryParameter("returnUrl", path as String).build().toString()
        binding.webView.loadUrl(url, mapOf("giveawow-auth-token" to viewModel.session.getJwt()))
    }

}
