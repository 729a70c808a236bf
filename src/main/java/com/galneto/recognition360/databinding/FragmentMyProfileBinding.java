/*
 * Wraps the inflated profile layout's root view without looking up any child, so callers must find
 * the photo and tab containers on root themselves.
 */
package com.galneto.recognition360.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.galneto.recognition360.R;

/**
 * The profile screen: the photo and three tab containers (R.layout.fragment_my_profile).
 */
public final class FragmentMyProfileBinding {

    @NonNull
    public final View root;

    private FragmentMyProfileBinding(@NonNull View root) {
        this.root = root;
    }

    @NonNull
    public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent given, the root's layout_ attributes are not applied until a container
        // adds it.
        return new FragmentMyProfileBinding(inflater.inflate(R.layout.fragment_my_profile, null, false));
    }
}
