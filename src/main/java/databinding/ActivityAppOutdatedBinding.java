/*
 * Pairs a root view with its button, both built by the caller; no lookup or inflation happens
 * here, so no ids are checked.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityAppOutdatedBinding {

    @NonNull
    public final View root;

    @NonNull
    public final Button button;

    public ActivityAppOutdatedBinding(@NonNull View root, @NonNull Button button) {
        this.root = root;
        this.button = button;
    }
}
