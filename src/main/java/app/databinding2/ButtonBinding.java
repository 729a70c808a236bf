/*
 * Holds a button and the view group that contains it, both given by the caller and kept in final
 * fields.
 */
package app.databinding2;

import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;

public final class ButtonBinding {

    @NonNull
    public final Button button;

    @NonNull
    public final ViewGroup root;

    public ButtonBinding(@NonNull ViewGroup rootView, @NonNull Button button) {
        this.root = rootView;
        this.button = button;
    }
}
