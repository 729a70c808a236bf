/*
 * Binds the error-state layout's single text view, text_view17, to a field. Both inflate overloads
 * end in bind, which records the root before requiring the text view, so a layout lacking that id
 * fails during binding and no binding is returned.
 */
package com.galneto.recognition360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.galneto.recognition360.R;
import io.sentry.config.a_2;

public final class ViewErrorStateBinding {

    private ViewErrorStateBinding() {
    }

    public TextView textView17;

    public View root;

    /** Inflates R.layout.view_error_state without a parent and binds it. */
    @NonNull
    public static ViewErrorStateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewErrorStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only lends layout params here; attachment happens separately so
        // the returned view is the inflated root.
        View view = inflater.inflate(R.layout.view_error_state, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Finds each child by id; a missing one fails with NullPointerException naming it. */
    @NonNull
    public static ViewErrorStateBinding bind(@NonNull View view) {
        ViewErrorStateBinding binding = new ViewErrorStateBinding();
        binding.root = view;
        binding.textView17 = require(view, R.id.text_view17);
        return binding;
    }

    private static <T extends View> T require(View view, int id) {
        // A null lookup is the one case checked here; anything else is returned to bind as found.
        T found = a_2.U(view, id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return found;
    }
}
