package lifecycle;

import android.view.View;

import androidx.annotation.NonNull;

import app.layouts.UserItemBinding;

/**
 * The name the user list adapter gives the user row binding; its view holder takes it as an
 * app.layouts.UserItemBinding.
 */
public final class ViewModelLazy extends UserItemBinding {

    public ViewModelLazy(@NonNull View root, @NonNull View first, @NonNull View second, @NonNull View third,
            @NonNull View fourth, int kind) {
        super(root, first, second, third, fourth, kind);
    }
}
