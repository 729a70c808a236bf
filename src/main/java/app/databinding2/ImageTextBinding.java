/*
 * Holds an image and a text view under a ConstraintLayout root, all set once by the constructor.
 */
package app.databinding2;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageTextBinding {

    @NonNull
    public final TextView textView;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView imageView;

    /**
     * The image comes before the text in the argument list, unlike the field order.
     */
    public ImageTextBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView,
            @NonNull TextView textView) {
        this.root = constraintLayout;
        this.imageView = imageView;
        this.textView = textView;
    }
}
