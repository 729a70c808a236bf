package app.views;

import android.view.View;

import androidx.annotation.NonNull;

import app.lifecycle.ViewModelLazy;

/**
 * The name the mixed list adapter gives the rows of a root and four views (media feed, award row,
 * show-more and switch rows); their holders take it as an app.lifecycle.ViewModelLazy.
 */
public final class FourViewBinding extends ViewModelLazy {

    public FourViewBinding(@NonNull View root, @NonNull View first, @NonNull View second, @NonNull View third,
            @NonNull View fourth, int kind) {
        super(root, first, second, third, fourth, kind);
    }
}
