/*
 * Holds the pinned wall posts section's views as the constructor receives them: its root, an empty
 * state, an error state and a veiled recycler frame for the posts.
 */
package bindings;

import com.skydoves.androidveil.VeilRecyclerFrameView;
import android.view.View;
import androidx.annotation.NonNull;
import com.galneto.recognition360.ui.controls.EmptyState;
import com.galneto.recognition360.ui.controls.ErrorState;

public final class PinnedBinding {

    @NonNull
    public final EmptyState etsPinnedWallPosts;

    @NonNull
    public final ErrorState ersPinnedWallPosts;

    @NonNull
    public final VeilRecyclerFrameView rvPinnedWallPosts;

    @NonNull
    public final View root;

    /**
     * Each view is stored as given, and every field is final, so a binding stays tied to one
     * layout.
     */
    public PinnedBinding(@NonNull View root,
            @NonNull EmptyState etsPinnedWallPosts,
            @NonNull ErrorState ersPinnedWallPosts,
            @NonNull VeilRecyclerFrameView rvPinnedWallPosts) {
        this.root = root;
        this.etsPinnedWallPosts = etsPinnedWallPosts;
        this.ersPinnedWallPosts = ersPinnedWallPosts;
        this.rvPinnedWallPosts = rvPinnedWallPosts;
    }
}
