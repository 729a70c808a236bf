/*
 * Holds a LinearLayout with an image, a text view and a second LinearLayout kept as footerLayout.
 */
package app.databinding2;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class LinearImageTextLinearBinding {

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final TextView textView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout footerLayout;

    /**
     * The second LinearLayout argument becomes footerLayout.
     */
    public LinearImageTextLinearBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView,
            @NonNull TextView textView, @NonNull LinearLayout linearLayout2) {
        this.layout = linearLayout;
        this.imageView = imageView;
        this.textView = textView;
        this.footerLayout = linearLayout2;
    }

    /**
     * Returns the footer LinearLayout itself, so callers get a layout, not a Button widget.
     */
    public LinearLayout getButton() {
        return footerLayout;
    }
}
