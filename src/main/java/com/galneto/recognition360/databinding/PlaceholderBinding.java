/*
 * Inflates the placeholder row layout and keeps its root; no child ids are required, so binding
 * cannot fail on a missing view.
 */
package com.galneto.recognition360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galneto.recognition360.R;

/**
 * A section placeholder row in the wall feed (R.layout.placeholder).
 */
public final class PlaceholderBinding {

    @NonNull
    public final View root;

    private PlaceholderBinding(@NonNull View root) {
        this.root = root;
    }

    @NonNull
    public static PlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.placeholder, parent, false);
        // When attachToParent is true the parent must be non-null; inflation itself never
        // attaches, so the returned root is the row, not the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return new PlaceholderBinding(root);
    }
}
