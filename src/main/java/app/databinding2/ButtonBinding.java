package app.databinding2;

import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;

public final class ButtonBinding {

    @NonNull
    public final Button button;

    /**
     * rootView is accepted but not kept; only the button is stored.
     */
    public ButtonBinding(@NonNull ViewGroup rootView, @NonNull Button button) {
        this.button = button;
    }
}
