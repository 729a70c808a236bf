package webview

import android.content.res.AssetManager
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import app.assets.AssetPathSet
import app.content.ApiClient
import com.galneto.recognition360.ui.activities.EulaActivity
import java.io.IOException
import java.util.zip.GZIPInputStream

/**
 * The asset loader's request matching as it was inlined into RoutingWebViewClient's mode 0. It reads
 * the path matchers and asset helper that are private to androidx.webkit's WebViewAssetLoader, so
 * this file stays out of the build (README); the client calls the loader's own
 * shouldInterceptRequest, which does this work.
 */
internal fun interceptAsset(handler: Any, request: WebResourceRequest): WebResourceResponse? = run {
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
