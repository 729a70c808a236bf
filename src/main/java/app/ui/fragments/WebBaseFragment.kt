package app.ui.fragments

import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import app.ui.handlers.BaseHiltFragment
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.galneto.recognition360.R

/**
 * The Hilt base of the web screens (benefits, wellness, walker tracker, honoring performance).
 * Hides the activity's bottom app bar and FAB while this fragment's view exists and shows them
 * again when the view is destroyed.
 */
open class WebBaseFragment: BaseHiltFragment() {
    lateinit var _bottomAppBar : BottomAppBar
    lateinit var _floatingActionButton : FloatingActionButton

    /**
     * CookieManager is shared by the whole process, so this clears cookies for every WebView in
     * the app. The null argument means no completion callback.
     */
    open fun setUpWebView(webView: WebView) {
        webView.settings.domStorageEnabled = true
        webView.settings.javaScriptEnabled = true
        webView.clearCache(true)
        webView.clearHistory()
        webView.clearFormData()
        CookieManager.getInstance().removeAllCookies(null)
    }

    /**
     * Final so subclasses cannot skip restoring the bars. Relies on onViewCreated having set both
     * fields first.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        _bottomAppBar.visibility = View.VISIBLE
        _floatingActionButton.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _bottomAppBar = requireActivity().findViewById(R.id.bottomAppBar)
        _floatingActionButton = requireActivity().findViewById(R.id.plusButton)
        _bottomAppBar.visibility = View.GONE
        _floatingActionButton.visibility = View.GONE
    }
}
