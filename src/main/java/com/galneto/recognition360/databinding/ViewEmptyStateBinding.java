/*
 * Binds the empty-state layout's image and text to fields. Either inflate overload funnels into
 * bind, which sets root and then requires image_view before text_view; if either is missing,
 * binding stops with an exception and the partly filled binding is never returned.
 */
package com.galneto.recognition360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.galneto.recognition360.R;
import io.sentry.config.a_2;

public final class ViewEmptyStateBinding {

    /**
     * Private so callers get instances only through bind, with all fields set.
     */
    private ViewEmptyStateBinding() {
    }

    public ImageView imageView;

    public TextView textView;

    public View root;

    /** Inflates R.layout.view_empty_state without a parent and binds it. */
    @NonNull
    public static ViewEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewEmptyStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.view_empty_state, parent, false);
        // attachToParent true needs a non-null parent; addView attaches the view after inflation,
        // which itself never attaches.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Finds each child by id; a missing one fails with NullPointerException naming it. */
    @NonNull
    public static ViewEmptyStateBinding bind(@NonNull View view) {
        ViewEmptyStateBinding binding = new ViewEmptyStateBinding();
        binding.root = view;
        binding.imageView = require(view, R.id.image_view);
        binding.textView = require(view, R.id.text_view);
        return binding;
    }

    private static <T extends View> T require(View view, int id) {
        T found = a_2.U(view, id);
        if (found == null) {
            // The message carries the id's resource name, for example
            // com.galneto.recognition360:id/text_view, rather than its number.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return found;
    }
}
