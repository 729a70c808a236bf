/*
 * Holds one row's three views, a LinearLayout root with one ImageView and one TextView, as final
 * fields set once by the constructor; nothing is looked up or checked here.
 */
package app.databinding2;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LinearGroupItemBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    public LinearGroupItemBinding(@NonNull LinearLayout root, @NonNull ImageView imageView, @NonNull TextView textView) {
        this.root = root;
        this.imageView = imageView;
        this.textView = textView;
    }
}
