/*
 * Routes WebView link clicks by a mode fixed at construction, using one untyped handler whose
 * meaning depends on that mode. Mode 0 sends every link to an external app and serves bundled
 * assets through the asset loader. Modes 1 and 2 run the close function on their own close-window
 * path. Mode 3 handles a directory path, a specific host or anything else. Any other mode opens
 * one partner host externally and pops the navigation back stack.
 */
package webview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import app.feed.FragmentLambda
import androidx.navigation.NavController as AppNavController
import androidx.webkit.WebViewAssetLoader
import app.context.SharedUtils
import app.text.CharSequenceUtils

/**
 * The handler's type must match the mode: mode 0 expects a WebViewAssetLoader, 1 and 2 the
 * close-window function, 3 FragmentLambda, others AppNavController. A mismatch throws
 * ClassCastException.
 */
internal class RoutingWebViewClient(private val handler: Any, private val mode: Int) : WebViewClient() {

    /**
     * Navigation variant: mode 4 falls into the else branch of both overrides.
     */
    constructor(navController: AppNavController) : this(navController, 4)

    /**
     * Mode 3, so clicks are routed to the directory callback, the toast or an external app.
     */
    constructor(onGivePoints: FragmentLambda) : this(onGivePoints, 3)

    @Override
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        when (mode) {
            0 -> {
                if (request != null) {
                    val uri: Uri = request.url
                    val intent = Intent(Intent.ACTION_VIEW)
                    // NEW_TASK is required because the activity is started from the application
                    // context rather than from an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.data = uri
                    try {
                        SharedUtils.appContext().startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                    }
                    // Returning true keeps the page in place, even when no app could handle the
                    // link and the exception was caught.
                    return true
                }
                return false
            }
            1 -> {
                if (request != null) {
                    // Exact path match only; any other URL is loaded into this view and false is
                    // returned.
                    if (request.url.path == "/Recognition/Ecard/CloseWindow") {
                        (handler as Function0<*>).invoke()
                        return true
                    }
                    view!!.loadUrl(request.url.toString())
                }
                return false
            }
            2 -> {
                if (request != null) {
                    if (request.url.path == "/Points/Give/CloseWindow") {
                        (handler as Function0<*>).invoke()
                        return true
                    }
                    view!!.loadUrl(request.url.toString())
                }
                return false
            }
            3 -> {
                if (request != null) {
                    if (request.url.path == "/Directory") {
                        (handler as FragmentLambda).invoke()
                    } else if (request.url.host == "rewards.example") {
                        // 2131952359: error message string resource
                        Toast.makeText(
                            SharedUtils.appContext(),
                            2131952359,
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        val uri: Uri = request.url
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.data = uri
                        try {
                            SharedUtils.appContext().startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                        }
                    }
                    // All three mode-3 outcomes consume the click, so the page itself never
                    // navigates.
                    return true
                }
                return false
            }
            else -> {
                if (request != null) {
                    // A null host does not open externally.
                    val opensExternally =
                        request.url.host?.let { CharSequenceUtils.matchesHost("partner-two.example", it) } == true
                    // Example: for a link whose host CharSequenceUtils.matchesHost accepts against
                    // the partner host, the link leaves the app and the current destination is
                    // popped; a link with any other host is loaded in place.
                    if (opensExternally) {
                        val uri: Uri = request.url
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.data = uri
                        SharedUtils.appContext().startActivity(intent)
                        (handler as AppNavController).popBackStack()
                        return true
                    }
                    view!!.loadUrl(request.url.toString())
                }
                return false
            }
        }
    }

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        // Only mode 0 intercepts requests; other modes defer to the default, which lets the
        // WebView fetch normally.
        return when (mode) {
            0 -> {
                // Serves bundled assets (https://appassets.androidplatform.net/assets/...) through the
                // asset loader's path handlers; null lets the WebView load the request normally.
                (handler as WebViewAssetLoader).shouldInterceptRequest(request.url)
            }
            else -> super.shouldInterceptRequest(view, request)
        }
    }


}
