package app.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One binding class for five layouts: a cart item, the feed bottom sheet, the level selection
 * sheet, the awards screen and the date range dialog. Each view sits at its place in the
 * constructor; the getters give the names each caller reads it under.
 */
public final class QuantityBinding {

    @NonNull
    public final View root;

    /** Cart item: action button; awards: redeem button; level sheet: close button. */
    @NonNull
    public final View actionButton;

    /** Awards: error state; level sheet: confirm button; cart item: card. */
    @NonNull
    public final View errorState;

    /** Awards: empty state; level sheet: cost message; cart item: title. */
    @NonNull
    public final View emptyState;

    /** Awards: total text; level sheet: cost layout; cart item: price. */
    @NonNull
    public final View textView;

    /** Awards: list; level sheet: level list; feed sheet: title; cart item: subtitle/error text. */
    @NonNull
    public final View recycler;

    /** Awards: toolbar; level sheet: total text; feed sheet: refresh layout; cart item: quantity. */
    @NonNull
    public final View toolbar;

    /** Level sheet: description; feed sheet: veiled list. */
    @Nullable
    public final View recyclerView;

    public QuantityBinding(@NonNull View root, @NonNull View actionButton, @NonNull View errorState,
            @NonNull View emptyState, @NonNull View textView, @NonNull View recycler, @NonNull View toolbar) {
        this(root, actionButton, errorState, emptyState, textView, recycler, toolbar, null);
    }

    public QuantityBinding(@NonNull View root, @NonNull View actionButton, @NonNull View errorState,
            @NonNull View emptyState, @NonNull View textView, @NonNull View recycler, @NonNull View toolbar,
            @Nullable View recyclerView) {
        this.root = root;
        this.actionButton = actionButton;
        this.errorState = errorState;
        this.emptyState = emptyState;
        this.textView = textView;
        this.recycler = recycler;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public View getButton() {
        return actionButton;
    }

    @NonNull
    public View getConfirmButton() {
        return errorState;
    }

    @NonNull
    public TextView getCostMessage() {
        return (TextView) emptyState;
    }

    @NonNull
    public View getCostLayout() {
        return textView;
    }

    @NonNull
    public View getTitle() {
        return recycler;
    }

    @NonNull
    public View getErrorText() {
        return recycler;
    }

    @NonNull
    public View getRefreshLayout() {
        return toolbar;
    }

    @NonNull
    public View getQuantityInput() {
        return toolbar;
    }

    public View getCardView() {
        return errorState;
    }

    public View getTitleText() {
        return emptyState;
    }

    public View getPriceText() {
        return textView;
    }

    public View getQuantityEdit() {
        return toolbar;
    }

    /** Level sheet (close, confirm, cost message, cost layout, level list, total, description): the close button. */
    public View getCloseButton() {
        return actionButton;
    }

    /** Level sheet: the level list. */
    public RecyclerView getLevelList() {
        return (RecyclerView) recycler;
    }

    /** Level sheet: the balance total. */
    public TextView getTotalText() {
        return (TextView) toolbar;
    }

    /** Level sheet: the chosen level's description. */
    public TextView getDescription() {
        return (TextView) recyclerView;
    }

    /** Feed sheet (error, empty, header, scroll view, title, refresh layout, veiled list): the error state. */
    public View getErsPointsHistory() {
        return actionButton;
    }

    /** Feed sheet: the empty state. */
    public View getEtsPointsHistory() {
        return errorState;
    }

    /** Feed sheet: the list header. */
    public View getPointsHistoryHeader() {
        return emptyState;
    }

    /** Feed sheet: the scroll view. */
    public View getPointsHistoryNestedScrollView() {
        return textView;
    }

    /** Feed sheet: the veiled list. */
    public View getRvPointsHistory() {
        return recyclerView;
    }

    /** Date range dialog (confirm, close, start label, end label, start input, end input): the start label. */
    public TextView getStartError() {
        return (TextView) emptyState;
    }

    /** Date range dialog: the end label. */
    public TextView getEndError() {
        return (TextView) textView;
    }

    /** Date range dialog: the start input. */
    public EditText getStartEdit() {
        return (EditText) recycler;
    }

    /** Date range dialog: the end input. */
    public EditText getEndEdit() {
        return (EditText) toolbar;
    }
}
