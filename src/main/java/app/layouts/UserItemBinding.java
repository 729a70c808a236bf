package app.layouts;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class UserItemBinding {

    public View root;
}
