package databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.main.MainNavigationBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The main navigation screen: its root and the plus button.
 */
public final class ActivityMainNavigationBinding extends MainNavigationBinding {

    public ActivityMainNavigationBinding(@NonNull CoordinatorLayout root, @NonNull FloatingActionButton button) {
        super(root, button);
    }
}
