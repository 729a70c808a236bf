/*
 * Holds a toolbar screen's views under a ConstraintLayout root: a toolbar, error and empty states
 * and a veiled list. It implements ListScreenBinding by returning the stored fields from its three
 * getters, so code written against that interface reads the same views the public fields expose.
 */
package app.databinding2;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.skydoves.androidveil.VeilRecyclerFrameView;
import com.galneto.recognition360.ui.controls.EmptyState;
import com.galneto.recognition360.ui.controls.ErrorState;

public final class ConstraintToolbarBinding implements ListScreenBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final EmptyState emptyState;

    @NonNull
    public final ErrorState errorState;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final VeilRecyclerFrameView veilRecyclerView;

    /**
     * Arguments come in a different order than the fields: the error state before the empty state,
     * and the list before the toolbar.
     */
    public ConstraintToolbarBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull ErrorState errorState, @NonNull EmptyState emptyState,
            @NonNull VeilRecyclerFrameView veilRecyclerFrameView,
            @NonNull MaterialToolbar materialToolbar) {
        this.root = constraintLayout;
        this.emptyState = emptyState;
        this.errorState = errorState;
        this.veilRecyclerView = veilRecyclerFrameView;
        this.toolbar = materialToolbar;
    }

    @NonNull
    @Override
    public EmptyState getEmptyState() {
        return emptyState;
    }

    @NonNull
    @Override
    public ErrorState getErrorState() {
        return errorState;
    }

    @NonNull
    @Override
    public VeilRecyclerFrameView getRvItems() {
        return veilRecyclerView;
    }
}
