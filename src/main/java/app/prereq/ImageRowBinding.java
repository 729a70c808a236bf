/*
 * Pairs a CoordinatorLayout root with its NavigationView; the constructor stores both as given,
 * with no lookup by id.
 */
package app.prereq;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.navigation.NavigationView;

public final class ImageRowBinding {

    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final NavigationView navigationView;

    public ImageRowBinding(@NonNull CoordinatorLayout root, @NonNull NavigationView navigationView) {
        this.root = root;
        this.navigationView = navigationView;
    }
}
