package app.awards;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * The award row: an expiry layout with its icon and text, a button and the award name.
 */
public class AwardsHistoryBinding {

    @NonNull
    public final View root;

    @NonNull
    public final View layout;

    @NonNull
    public final View button;

    @NonNull
    public final View imageView;

    @NonNull
    public final View textView;

    @NonNull
    public final View textView2;

    public AwardsHistoryBinding(@NonNull View root, @NonNull View layout, @NonNull View button,
            @NonNull View imageView, @NonNull View textView, @NonNull View textView2) {
        this.root = root;
        this.layout = layout;
        this.button = button;
        this.imageView = imageView;
        this.textView = textView;
        this.textView2 = textView2;
    }

    /** The award title. */
    @NonNull
    public View getTitle() {
        return textView2;
    }
}
