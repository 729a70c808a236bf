package webview

import android.content.Intent
import android.content.res.AssetManager
import android.net.Uri
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import app.feed.FragmentLambda
import app.nav.AppNavController
import app.context.SharedUtils
import com.galneto.recognition360.ui.activities.EulaActivity
import app.content.ApiClient
import app.assets.AssetPathSet
import app.callbacks.RedeemCloseHandler
import app.callbacks.GivePointsCloseHandler
import app.text.CharSequenceUtils
import java.io.IOException
import java.util.zip.GZIPInputStream

/**
 * The handler's type must match the mode: mode 0 expects AssetPathSet, 1 RedeemCloseHandler, 2
 * GivePointsCloseHandler, 3 FragmentLambda, others AppNavController. A mismatch throws
 * ClassCastException.
 */
internal class RoutingWebViewClient(private val handler: Any, private val mode: Int) : WebViewClient() {

    /**
     * Any mode other than 0 to 3 reaches the else branch, which pops this controller.
     */
    constructor(navController: AppNavController) : this(navController, 4)

    constructor(onGivePoints: FragmentLambda) : this(onGivePoints, 3)

    @Override
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        when (mode) {
            0 -> {
                if (request != null) {
                    val uri: Uri = request.url
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.data = uri
                    SharedUtils.appContext().startActivity(intent)
                    return true
                }
                return false
            }
            1 -> {
                if (request != null) {
                    // Exact path match; query and host are ignored.
                    if (request.url.path == "/Recognition/Ecard/CloseWindow") {
                        (handler as RedeemCloseHandler).close()
                        return true
                    }
                    view!!.loadUrl(request.url.toString())
                }
                return false
            }
            2 -> {
                if (request != null) {
                    if (request.url.path == "/Points/Give/CloseWindow") {
                        (handler as GivePointsCloseHandler).close()
                        return true
                    }
                    view!!.loadUrl(request.url.toString())
                }
                return false
            }
            3 -> {
                if (request != null) {
                    // All three branches return true, so the WebView never loads these links
                    // itself.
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
                        SharedUtils.appContext().startActivity(intent)
                    }
                    return true
                }
                return false
            }
            else -> {
                if (request != null) {
                    // Evaluated only for its null check; the result does not decide the routing
                    request.url.host?.let { CharSequenceUtils.matchesHost("partner-one.example", it) }!!
                    // A null host throws here.
                    val opensExternally =
                        request.url.host?.let { CharSequenceUtils.matchesHost("partner-two.example", it) }!!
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
        return when (mode) {
            0 -> {
                // Serves bundled assets for https requests matching a rule's authority and path prefix
                val url = request.url
                // The first matching rule wins, because a match always returns.
                for (rule in (handler as AssetPathSet).rules) {
                    val matches =
                        url.scheme!! != "http" && (url.scheme == "http" || url.scheme == "https") && url.authority!! == rule.authority && url.path!!.startsWith(
                            rule.pathPrefix
                        )
                    // This local name shadows the constructor's handler and refers to the rule's
                    // handler.
                    val handler = if (matches) rule.handler else null
                    if (handler != null) {
                        // The prefix is used as a regex, so characters like '.' match any
                        // character. With prefix "/assets", "/assets/img/a.png" becomes
                        // "/img/a.png".
                        val path = url.path!!.replaceFirst(rule.pathPrefix.toRegex(), "")
                        return try {
                            val client = handler.client
                            // A leading slash is dropped, giving "img/a.png"; a bare "/" is kept
                            // as is.
                            val assetPath = if (path.length > 1 && path[0] == '/') path.substring(1) else path
                            // The handler's client context must be an EulaActivity, or the cast
                            // throws.
                            val stream = (client.context as EulaActivity).assets.open(assetPath, AssetManager.ACCESS_STREAMING)
                            // .svgz assets are gzip-compressed and are served decompressed.
                            val input = if (assetPath.endsWith(".svgz")) GZIPInputStream(stream) else stream
                            // The MIME type is looked up from the stripped path, which still has
                            // its leading slash.
                            WebResourceResponse(ApiClient.mimeTypeFor(path), null, input)
                        } catch (e: IOException) {
                            Log.e("WebViewAssetLoader", "Error opening asset path: $path", e)
                            // An empty response with a null stream is served; returning null would
                            // let the WebView fetch the URL from the network.
                            WebResourceResponse(null, null, null)
                        }
                    }
                }
                // No rule matched, so the WebView loads the request normally.
                null
            }
            else -> super.shouldInterceptRequest(view, request)
        }
    }


}
