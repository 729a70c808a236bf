/*
 * Holds the inflated sign-out progress layout's root view; no children are looked up, so the
 * binding cannot fail on a missing id.
 */
package com.galneto.recognition360.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.galneto.recognition360.R;

/**
 * The sign-out progress screen (R.layout.log_out_loading).
 */
public final class LogOutLoadingBinding {

    @NonNull
    public final View root;

    private LogOutLoadingBinding(@NonNull View root) {
        this.root = root;
    }

    @NonNull
    public static LogOutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not applied.
        return new LogOutLoadingBinding(inflater.inflate(R.layout.log_out_loading, null, false));
    }
}
