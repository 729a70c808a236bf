/*
 * Holds an image and a text view with their LinearLayout, which is stored as layout; there is no
 * separate root field.
 */
package app.databinding2;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class LinearImageTextBinding {

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final TextView textView;

    @NonNull
    public final ImageView imageView;

    /**
     * The image precedes the text in the argument list.
     */
    public LinearImageTextBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView,
            @NonNull TextView textView) {
        this.layout = linearLayout;
        this.imageView = imageView;
        this.textView = textView;
    }
}
