package app.prereq;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galneto.recognition360.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.skydoves.androidveil.VeilRecyclerFrameView;

import io.sentry.config.a_2;

/**
 * One binding class for several small layouts (photo and media cards, the retry row, the user
 * feed, the history list, the web page and the recipient list). Each view sits at its place in
 * the constructor; the getters give the names each caller reads it under.
 */
public final class CardItemBinding {

    @NonNull
    public final View root;

    /** Media card: remove button; photo card: badge; retry row: button; feed: error state. */
    @NonNull
    public final View button;

    /** Media card: image; photo card: thumbnail; feed: empty state. */
    @NonNull
    public final View imageView;

    /** Media card and photo card: label; feed: veiled list; history: list. */
    @NonNull
    public final View textView;

    /** Feed: header text; history: action text. */
    @Nullable
    public final View actionText;

    public CardItemBinding(@NonNull View root, @NonNull View button, @NonNull View imageView,
            @NonNull View textView) {
        this(root, button, imageView, textView, null);
    }

    public CardItemBinding(@NonNull View root, @NonNull View button, @NonNull View imageView,
            @NonNull View textView, @Nullable View actionText) {
        this.root = root;
        this.button = button;
        this.imageView = imageView;
        this.textView = textView;
        this.actionText = actionText;
    }

    /** The web page: app bar, toolbar and web view (R.layout.card_item). */
    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.card_item, null, false);
        return new CardItemBinding(view, require(view, R.id.app_bar), require(view, R.id.toolbar),
                require(view, R.id.web_view));
    }

    /** The recipient list sheet: title, count text and veiled list (R.layout.recipient_list_sheet). */
    @NonNull
    public static CardItemBinding inflateRecipientList(@NonNull LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.recipient_list_sheet, null, false);
        return new CardItemBinding(view, require(view, R.id.title_text), require(view, R.id.count_text),
                require(view, R.id.recipient_list));
    }

    private static View require(View view, int id) {
        View found = a_2.U(view, id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return found;
    }

    public View getErrorState() {
        return button;
    }

    public View getFeedEmptyState() {
        return imageView;
    }

    public View getVeilRecycler() {
        return textView;
    }

    public View getRvDetails() {
        return textView;
    }

    public View getHeaderText() {
        return actionText;
    }

    public AppBarLayout getAppBar() {
        return (AppBarLayout) button;
    }

    public MaterialToolbar getToolbar() {
        return (MaterialToolbar) imageView;
    }

    public WebView getWebView() {
        return (WebView) textView;
    }

    public TextView getLoadDynamicSkeleton() {
        return (TextView) button;
    }

    public TextView getSecondaryText() {
        return (TextView) imageView;
    }

    public VeilRecyclerFrameView getAvatarContainer() {
        return (VeilRecyclerFrameView) textView;
    }
}
