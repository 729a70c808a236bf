/*
 * Maps WebView navigations to app callbacks by exact URL path. The report path, the close-window
 * path and the share path each fire their own handler and stop the navigation. Any other URL is
 * loaded into the same view. A null request is not handled.
 */
package webview

import app.callbacks.CloseWindowHandler
import app.callbacks.ValueHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Handles the report, close-window and share-post paths; other URLs are loaded in the view.
 */
class ActionWebViewClient(
    private val onCloseWindow: CloseWindowHandler,
    private val onSharePost: (String, String) -> Any?,
    private val onRenderReport: ValueHandler
) : WebViewClient() {
    @Override
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        if (request != null) {
            val path = request.url.path
            if (path == "/Reports/Render") {
                onRenderReport.invoke(path)
                return true
            } else if (path == "/Recognition/GiveRecognition/CloseWindow") {
                onCloseWindow.close()
                return true
            } else if (path == "/Share/Mobile/Post") {
                val c = request.url.getQueryParameter("c")
                val w = request.url.getQueryParameter("w")
                // Passes the c and w query parameters, in that order, as the two share arguments.
                onSharePost.invoke(c!!, w!!)
                return true
            } else view!!.loadUrl(request.url.toString())
            return false
        }
        return false
    }

}
