package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galneto.recognition360.R;

/**
 * A placeholder row in the notification list (R.layout.placeholder_layout).
 */
public final class PlaceholderBinding {

    @NonNull
    public final View root;

    private PlaceholderBinding(@NonNull View root) {
        this.root = root;
    }

    /** Inflates the layout with [parent]'s layout params, not attached to it (a list item). */
    @NonNull
    public static PlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return new PlaceholderBinding(inflater.inflate(R.layout.placeholder_layout, parent, false));
    }
}
