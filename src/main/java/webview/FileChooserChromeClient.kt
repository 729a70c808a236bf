/*
 * Hands every file-chooser request from the page to the supplied handler, with the callback that
 * must receive the chosen URIs. Returning true tells the WebView that the app is handling the
 * chooser.
 */
package webview

import app.callbacks.ValueHandler
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

class FileChooserChromeClient(private val fileChooserHandler: ValueHandler) : WebChromeClient() {
    @Override
    override fun onShowFileChooser(
        mWebView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ): Boolean {
        fileChooserHandler.invoke(filePathCallback)
        return true
    }

}
