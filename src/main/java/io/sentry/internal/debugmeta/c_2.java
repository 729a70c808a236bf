package io.sentry.internal.debugmeta;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * The program's binding of a row with one view: d is the row's root, e the view in it (the image
 * of a video tile); kind tells the layouts apart.
 */
public final class c_2 {
    public final int kind;

    @NonNull
    public final View e;

    @NonNull
    public final View d;

    public c_2(int kind, @NonNull View e, @NonNull View d) {
        this.kind = kind;
        this.e = e;
        this.d = d;
    }
}
