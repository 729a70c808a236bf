/*
 * Inflates one of two layouts holding an app bar, a toolbar and a web view under a
 * CoordinatorLayout root, and wraps the toolbar and web view. inflate and inflateAlternate differ
 * only in the layout resource. Both check the same three ids in order and throw
 * NullPointerException naming the first one missing.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import io.sentry.config.a_2;

public final class WebViewScreenBinding {

    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final WebView webView;

    public WebViewScreenBinding(@NonNull CoordinatorLayout root, @NonNull MaterialToolbar toolbar,
            @NonNull WebView webView) {
        this.root = root;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @NonNull
    public static WebViewScreenBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflated with no parent and not attached; the root must be a CoordinatorLayout for the
        // constructor call's cast.
        View view = layoutInflater.inflate(2131492919, null, false);
        // i tracks the id under check so the exception names the first missing view; the app bar
        // is only checked for presence and is not stored.
        int i = 2131296367;
        if (((AppBarLayout) a_2.U(view, 2131296367)) != null) {
            i = 2131297208;
            MaterialToolbar materialToolbar = (MaterialToolbar) a_2.U(view, 2131297208);
            if (materialToolbar != null) {
                WebView webView = (WebView) a_2.U(view, 2131297336);
                if (webView != null) {
                    return new WebViewScreenBinding((CoordinatorLayout) view, materialToolbar, webView);
                }
                // Reached when the toolbar was found but the web view was not.
                i = 2131297336;
            }
        }
        String rN = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(rN));
    }

    @NonNull
    public static WebViewScreenBinding inflateAlternate(@NonNull LayoutInflater layoutInflater) {
        // Differs from inflate only in this layout resource.
        View view = layoutInflater.inflate(2131493000, null, false);
        int i = 2131296367;
        if (((AppBarLayout) a_2.U(view, 2131296367)) != null) {
            i = 2131297208;
            MaterialToolbar materialToolbar = (MaterialToolbar) a_2.U(view, 2131297208);
            if (materialToolbar != null) {
                WebView webView = (WebView) a_2.U(view, 2131297336);
                if (webView != null) {
                    return new WebViewScreenBinding((CoordinatorLayout) view, materialToolbar, webView);
                }
                i = 2131297336;
            }
        }
        String rN = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(rN));
    }
}
