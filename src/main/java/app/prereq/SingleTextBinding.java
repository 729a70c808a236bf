/*
 * Holds a layout's root LinearLayout and the single TextView inside it, both non-null and set once
 * by the constructor.
 */
package app.prereq;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SingleTextBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView textView;

    public SingleTextBinding(@NonNull LinearLayout root, @NonNull TextView textView) {
        this.root = root;
        this.textView = textView;
    }
}
