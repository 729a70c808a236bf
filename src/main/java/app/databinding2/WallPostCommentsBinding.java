/*
 * Holds the comments list views: a veiled RecyclerView frame with its empty and error states,
 * stored as given by a constructor that finds nothing by id.
 */
package app.databinding2;

import com.skydoves.androidveil.VeilRecyclerFrameView;
import android.view.View;
import androidx.annotation.NonNull;
import com.galneto.recognition360.ui.controls.EmptyState;
import com.galneto.recognition360.ui.controls.ErrorState;

public final class WallPostCommentsBinding {

    @NonNull
    public final EmptyState emptyState;

    @NonNull
    public final ErrorState errorState;

    @NonNull
    public final VeilRecyclerFrameView rvComments;

    @NonNull
    public final View root;

    /**
     * Root comes first here, although its field is declared last.
     */
    public WallPostCommentsBinding(@NonNull View root,
            @NonNull EmptyState emptyState,
            @NonNull ErrorState errorState,
            @NonNull VeilRecyclerFrameView rvComments) {
        this.root = root;
        this.emptyState = emptyState;
        this.errorState = errorState;
        this.rvComments = rvComments;
    }
}
