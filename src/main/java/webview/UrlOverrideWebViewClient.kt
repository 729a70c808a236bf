/*
 * Decides each WebView navigation from an integer mode. Mode 1 hands each link to an external app
 * through an ACTION_VIEW intent and consumes the click. Mode 0, modes 2 through 8 and every other
 * value load the URL into the same WebView and return false. A null request is ignored and returns
 * false in every mode.
 */
package webview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.context.SharedUtils

/**
 * The mode is fixed per instance; only the value 1 changes behaviour.
 */
class UrlOverrideWebViewClient(private val mode: Int) : WebViewClient() {
    @Override
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        when (mode) {
            0 -> {
                if(request != null){
                    view!!.loadUrl(request.url.toString())
                }
                return false
            }
            1 -> {
                // Opens the link outside the app
                if(request != null){
                    val uri: Uri = request.url
                    val intent = Intent(Intent.ACTION_VIEW)
                    // NEW_TASK is needed because the intent is started from the application
                    // context, not from an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.data = uri
                    try {
                        SharedUtils.appContext().startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                    }
                    // True is returned whether or not an app accepted the link, since a missing
                    // handler is caught and ignored.
                    return true
                }
                return false
            }
            // Modes 2 through 8 behave exactly like mode 0.
            2 -> {
                if(request != null){
                    view!!.loadUrl(request.url.toString())
                }
                return false
            }
            3 -> {
                if(request != null){
                    view!!.loadUrl(request.url.toString())
                }
                return false
            }
            4 -> {
                if(request != null){
                    view!!.loadUrl(request.url.toString())
                }
                return false
            }
            5 -> {
                if(request != null){
                    view!!.loadUrl(request.url.toString())
                }
                return false
            }
            6 -> {
                if(request != null){
                    view!!.loadUrl(request.url.toString())
                }
                return false
            }
            7 -> {
                if(request != null){
                    view!!.loadUrl(request.url.toString())
                }
                return false
            }
            8 -> {
                if(request != null){
                    view!!.loadUrl(request.url.toString())
                }
                return false
            }
            else -> {
                if(request != null){
                    view!!.loadUrl(request.url.toString())
                }
                return false
            }
        }

    }
}
