/*
 * Holds the views of one settings layout as final fields: six ImageViews, one TextView, an
 * AutoCompleteTextView and a TextInputLayout under a LinearLayout root, all stored unchanged by
 * the constructor.
 */
package app.databinding2;

import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.textfield.TextInputLayout;

public final class NotificationSettingsBinding {

    @NonNull
    public final LinearLayout root;

    /**
     * The six images are told apart only by their numbered names, which follow their constructor
     * positions: imageView is the first and imageView6 the sixth.
     */
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final ImageView imageView5;

    @NonNull
    public final ImageView imageView6;

    @NonNull
    public final TextView textView;

    @NonNull
    public final AutoCompleteTextView autoComplete;

    @NonNull
    public final TextInputLayout inputLayout;

    /**
     * Ten positional arguments, six of them ImageViews, so a misordered call still compiles and
     * binds the wrong image.
     */
    public NotificationSettingsBinding(@NonNull LinearLayout root, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull ImageView imageView5, @NonNull ImageView imageView6, @NonNull TextView textView, @NonNull AutoCompleteTextView autoComplete, @NonNull TextInputLayout inputLayout) {
        this.root = root;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.textView = textView;
        this.autoComplete = autoComplete;
        this.inputLayout = inputLayout;
    }
}
