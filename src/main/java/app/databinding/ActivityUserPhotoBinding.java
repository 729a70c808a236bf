package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;

public final class ActivityUserPhotoBinding {

    @NonNull
    public final View root;

    public ActivityUserPhotoBinding(@NonNull View root) {
        this.root = root;
    }
}
