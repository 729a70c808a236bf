/*
 * Holds an image and two text views under a ConstraintLayout root; the constructor sets every
 * field once.
 */
package app.databinding2;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageTwoTextBinding {

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleText;

    /**
     * The first TextView argument becomes titleText and the second subtitleText, so swapping them
     * swaps the labels.
     */
    public ImageTwoTextBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView,
            @NonNull TextView textView, @NonNull TextView textView2) {
        this.root = constraintLayout;
        this.imageView = imageView;
        this.titleText = textView;
        this.subtitleText = textView2;
    }
}
