package app.lifecycle;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;

/**
 * One binding class for the list rows of a root and four views (the feed media card, the user
 * row, the expandable HTML row and the rows of FourViewBinding); [kind] tells which row it is.
 * Each view sits at its place in the constructor; the getters give the names each row's code
 * reads it under.
 */
public class ViewModelLazy {

    @NonNull
    public final View root;

    @NonNull
    public final View first;

    @NonNull
    public final View second;

    @NonNull
    public final View third;

    @NonNull
    public final View fourth;

    public final int kind;

    public ViewModelLazy(@NonNull View root, @NonNull View first, @NonNull View second, @NonNull View third,
            @NonNull View fourth, int kind) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    /** User row: the check button. */
    public View getCheckView() {
        return first;
    }

    /** User row: the avatar. */
    public View getAvatarView() {
        return second;
    }

    /** User row: the detail line. */
    public View getDetailView() {
        return third;
    }

    /** User row: the name. */
    public View getNameView() {
        return fourth;
    }

    /** HTML row: the arrow image. */
    public View getImageView() {
        return first;
    }

    /** HTML row: the title. */
    public View getTextView() {
        return second;
    }

    /** HTML row: the layout shown when expanded. */
    public View getLayout() {
        return third;
    }

    /** HTML row: the content. */
    public WebView getWebView() {
        return (WebView) fourth;
    }
}
