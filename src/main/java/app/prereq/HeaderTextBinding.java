/*
 * Pairs a ConstraintLayout root with one TextView, plus a kind number telling which layout it
 * holds.
 */
package app.prereq;

import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class HeaderTextBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView textView;

    /** Which of the layouts this binding holds. */
    public final int kind;

    /**
     * The arguments run kind, textView, root, the reverse of the field order.
     */
    public HeaderTextBinding(int kind, @NonNull TextView textView, @NonNull ConstraintLayout root) {
        this.kind = kind;
        this.textView = textView;
        this.root = root;
    }
}
