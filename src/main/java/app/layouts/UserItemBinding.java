package app.layouts;

import android.view.View;

import androidx.annotation.NonNull;

import app.lifecycle.ViewModelLazy;

/**
 * The user row as its view holder names it: check button, avatar, detail line and name.
 */
public class UserItemBinding extends ViewModelLazy {

    public UserItemBinding(@NonNull View root, @NonNull View first, @NonNull View second, @NonNull View third,
            @NonNull View fourth, int kind) {
        super(root, first, second, third, fourth, kind);
    }
}
