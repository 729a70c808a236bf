package app.prereq;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galneto.recognition360.R;
import com.google.android.material.navigation.NavigationView;

import io.sentry.config.a_2;

/**
 * One binding class for the directory filter sheet, the organization menu and the recipients
 * screen; [kind] tells which one it is. Each view sits at its place in the constructor.
 */
public final class NavigationMenuBinding {

    @NonNull
    public final View firstView;

    @Nullable
    public final View secondView;

    @Nullable
    public final View thirdView;

    @Nullable
    public final View fourthView;

    public final int kind;

    public NavigationMenuBinding(@NonNull View firstView, @Nullable View secondView, @Nullable View thirdView,
            @Nullable View fourthView, int kind) {
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.kind = kind;
    }

    @NonNull
    public View getRoot() {
        return firstView;
    }

    /** The organization menu's navigation view. */
    public NavigationView getNavigationView() {
        return (NavigationView) secondView;
    }

    /** The recipients screen (R.layout.recipients). */
    @NonNull
    public static NavigationMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return new NavigationMenuBinding(inflater.inflate(R.layout.recipients, null, false), null, null, null, 16);
    }

    /** The organization menu: a navigation view with its menu (R.layout.organization_menu_sheet). */
    @NonNull
    public static NavigationMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(R.layout.organization_menu_sheet, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        NavigationView navigationView = a_2.U(view, R.id.organization_navigation_view);
        if (navigationView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.organization_navigation_view)));
        }
        return new NavigationMenuBinding(view, navigationView, null, null, 17);
    }
}
