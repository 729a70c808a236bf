/*
 * Holds the views of an organization-feed screen under a CoordinatorLayout root and exposes them
 * through two interfaces. The two constructors fill the same fields with different widgets. The
 * first uses a toolbar, tabs and a ViewPager2, and the second uses empty and error states, their
 * messages and a veiled list. Getters return the fields unchanged, and several pairs return the
 * same view, such as getRoot and getCardContainer.
 */
package app.databinding2;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.skydoves.androidveil.VeilLayout;
import com.skydoves.androidveil.VeilRecyclerFrameView;
import com.galneto.recognition360.ui.controls.EmptyState;
import com.galneto.recognition360.ui.controls.ErrorState;

public final class ScreenBinding implements OrganizationFeedBinding, bindings.OrganizationFeedBinding {

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final Button button;

    /**
     * Typed ViewGroup so it can hold either the toolbar or the empty state.
     */
    @NonNull
    public final ViewGroup header;

    /**
     * Holds the tab layout in the first form and the error state in the second.
     */
    @NonNull
    public final ViewGroup secondary;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    /**
     * Holds the ViewPager2 in the first form and the veiled list in the second.
     */
    @NonNull
    public final ViewGroup contentList;

    @NonNull
    public final ImageView image;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final VeilLayout veilPrimary;

    @NonNull
    public final VeilLayout veilSecondary;

    /**
     * Arguments follow a different order from the fields: fab and image come before the two texts,
     * and the veils come before the pager.
     */
    public ScreenBinding(@NonNull CoordinatorLayout coordinator, @NonNull Button button,
            @NonNull FloatingActionButton fab, @NonNull ImageView imageView,
            @NonNull TextView title, @NonNull TextView subtitle, @Nullable TabLayout tabLayout,
            @NonNull MaterialToolbar header, @NonNull VeilLayout veilPrimary,
            @NonNull VeilLayout veilSecondary, @NonNull ViewPager2 contentList) {
        this.coordinator = coordinator;
        this.button = button;
        this.secondary = tabLayout;
        this.header = header;
        this.fab = fab;
        this.image = imageView;
        this.title = title;
        this.subtitle = subtitle;
        this.veilPrimary = veilPrimary;
        this.veilSecondary = veilSecondary;
        this.contentList = contentList;
    }

    public ScreenBinding(@NonNull CoordinatorLayout coordinator, @NonNull Button button,
            @NonNull ErrorState errorState, @NonNull EmptyState emptyState,
            @NonNull FloatingActionButton fab, @NonNull ImageView imageView,
            @NonNull TextView errMessage, @NonNull TextView emptyMessage,
            @NonNull VeilRecyclerFrameView contentList, @NonNull VeilLayout veilPrimary,
            @NonNull VeilLayout veilSecondary) {
        // Here title and subtitle hold the error and empty messages, so getLblOrganizationName and
        // getLblOrganizationType return those message views.
        this.coordinator = coordinator;
        this.button = button;
        this.secondary = errorState;
        this.header = emptyState;
        this.fab = fab;
        this.image = imageView;
        this.title = errMessage;
        this.subtitle = emptyMessage;
        this.contentList = contentList;
        this.veilPrimary = veilPrimary;
        this.veilSecondary = veilSecondary;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return coordinator;
    }

    /** The user feed's header veil. */
    @NonNull
    public VeilLayout getHeaderVeil() {
        // Same view as getVeilDetails.
        return veilPrimary;
    }

    /** The user feed's tabs and content veil. */
    @NonNull
    public VeilLayout getContentVeil() {
        // Returns veilSecondary, which getVeilHeader also returns.
        return veilSecondary;
    }

    /** The view snackbars are shown in. */
    @NonNull
    public CoordinatorLayout getCardContainer() {
        // Same view as getRoot.
        return coordinator;
    }

    @NonNull
    @Override
    public ViewGroup getHeader() {
        return header;
    }

    @NonNull
    @Override
    public ViewGroup getSecondary() {
        return secondary;
    }

    @NonNull
    @Override
    public ViewGroup getContentList() {
        return contentList;
    }

    @NonNull
    @Override
    public Button getBtnGiveRecognition() {
        // Returns the button given right after the root in either constructor.
        return button;
    }

    @NonNull
    @Override
    public FloatingActionButton getFabFollow() {
        return fab;
    }

    @NonNull
    @Override
    public ImageView getImgOrganizationType() {
        return image;
    }

    @NonNull
    @Override
    public TextView getLblOrganizationName() {
        return title;
    }

    @NonNull
    @Override
    public TextView getLblOrganizationType() {
        return subtitle;
    }

    @NonNull
    @Override
    public VeilRecyclerFrameView getRvWallPosts() {
        // The cast succeeds only when the second constructor stored a VeilRecyclerFrameView in
        // contentList; after the first constructor it throws ClassCastException.
        return (VeilRecyclerFrameView) contentList;
    }

    @NonNull
    @Override
    public VeilLayout getVeilDetails() {
        // Returns veilPrimary, the same view as getHeaderVeil.
        return veilPrimary;
    }

    @NonNull
    @Override
    public VeilLayout getVeilHeader() {
        // Returns veilSecondary, the same view as getContentVeil.
        return veilSecondary;
    }
}
