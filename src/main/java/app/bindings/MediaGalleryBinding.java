/*
 * Holds the media gallery's root view, its error text and its veiled media grid, each set once by
 * the constructor and final after that.
 */
package app.bindings;

import com.skydoves.androidveil.VeilRecyclerFrameView;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;

public final class MediaGalleryBinding {

    @NonNull
    public final TextView lblErrorText;

    @NonNull
    public final VeilRecyclerFrameView rvMediaGallery;

    @NonNull
    public final View root;

    /**
     * Takes views that were already looked up and does no lookup of its own.
     */
    public MediaGalleryBinding(@NonNull View root,
            @NonNull TextView lblErrorText,
            @NonNull VeilRecyclerFrameView rvMediaGallery) {
        this.root = root;
        this.lblErrorText = lblErrorText;
        this.rvMediaGallery = rvMediaGallery;
    }
}
