package app.layouts;

import android.view.View;
import androidx.annotation.NonNull;

public final class UserItemBinding {

    @NonNull
    public final View root;

    public UserItemBinding(@NonNull View root) {
        this.root = root;
    }
}
