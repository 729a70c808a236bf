package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityMainNavigationBinding {

    public View content;

    public View root;

    public FloatingActionButton button;

    public ActivityMainNavigationBinding(@NonNull View root, @NonNull FloatingActionButton button) {
        this.root = root;
        this.button = button;
    }
}
