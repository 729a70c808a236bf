/*
 * Holds the user feed's empty state, error state and veiled list together with their root, all
 * supplied by the caller and kept in final fields.
 */
package layouts;

import com.skydoves.androidveil.VeilRecyclerFrameView;
import android.view.View;
import androidx.annotation.NonNull;
import com.galneto.recognition360.ui.controls.EmptyState;
import com.galneto.recognition360.ui.controls.ErrorState;

public final class UserFeedBinding {

    @NonNull
    public final EmptyState etsUserFeed;

    @NonNull
    public final ErrorState ersUserFeed;

    @NonNull
    public final VeilRecyclerFrameView rvUserFeed;

    @NonNull
    public final View root;

    /**
     * No lookup or null check happens here; the views are stored as passed.
     */
    public UserFeedBinding(@NonNull View root,
            @NonNull EmptyState etsUserFeed,
            @NonNull ErrorState ersUserFeed,
            @NonNull VeilRecyclerFrameView rvUserFeed) {
        this.root = root;
        this.etsUserFeed = etsUserFeed;
        this.ersUserFeed = ersUserFeed;
        this.rvUserFeed = rvUserFeed;
    }
}
