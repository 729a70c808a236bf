package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityUserPhotoBinding {

    public View root;
}
