package app.databinding2;

import androidx.annotation.NonNull;

import com.galneto.recognition360.ui.controls.EmptyState;
import com.galneto.recognition360.ui.controls.ErrorState;
import com.skydoves.androidveil.VeilRecyclerFrameView;

/**
 * A list screen as the state collector reads it: its empty and error states and its veiled list.
 * ConstraintToolbarBinding (FAQ, pinned posts) is one.
 */
public interface ListScreenBinding {

    @NonNull
    EmptyState getEmptyState();

    @NonNull
    ErrorState getErrorState();

    @NonNull
    VeilRecyclerFrameView getRvItems();
}
