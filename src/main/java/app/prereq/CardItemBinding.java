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
 * the constructor (first to fourth); the getters give the names each caller reads it under.
 */
public class CardItemBinding implements HistoryListBinding {

    @NonNull
    public final View root;

    /** Photo card: badge; media card: remove button; retry row: button; feed: error state. */
    @NonNull
    public final View first;

    /** Photo and media cards: thumbnail; feed: empty state. */
    @NonNull
    public final View second;

    /** Photo and media cards: label; feed: veiled list; history: list. */
    @NonNull
    public final View third;

    /** Feed: header text; history: action text. */
    @Nullable
    public final View fourth;

    public CardItemBinding(@NonNull View root, @NonNull View first, @NonNull View second,
            @NonNull View third) {
        this(root, first, second, third, null);
    }

    public CardItemBinding(@NonNull View root, @NonNull View first, @NonNull View second,
            @NonNull View third, @Nullable View fourth) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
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

    public View getBadge() {
        return first;
    }

    public View getButton() {
        return first;
    }

    @Override
    public View getErrorState() {
        return first;
    }

    public AppBarLayout getAppBar() {
        return (AppBarLayout) first;
    }

    public TextView getLoadDynamicSkeleton() {
        return (TextView) first;
    }

    public View getThumbnail() {
        return second;
    }

    public View getFeedEmptyState() {
        return second;
    }

    public MaterialToolbar getToolbar() {
        return (MaterialToolbar) second;
    }

    public TextView getSecondaryText() {
        return (TextView) second;
    }

    public View getLabel() {
        return third;
    }

    public View getVeilRecycler() {
        return third;
    }

    public View getRvDetails() {
        return third;
    }

    public WebView getWebView() {
        return (WebView) third;
    }

    public VeilRecyclerFrameView getAvatarContainer() {
        return (VeilRecyclerFrameView) third;
    }

    public View getHeaderText() {
        return fourth;
    }

    public View getActionText() {
        return fourth;
    }

    /** History: the empty view. */
    @Override
    public View getEmptyView() {
        return second;
    }

    /** History: the list. */
    @Override
    public View getRecyclerView() {
        return third;
    }
}
