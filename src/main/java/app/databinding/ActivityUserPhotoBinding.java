/*
 * Binds the user photo screen's root and the photo view found under it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;

public final class ActivityUserPhotoBinding {

    @NonNull
    public final View root;

    /** The photo shown on the user photo screen. */
    @NonNull
    public final ImageView imgPhoto;

    public ActivityUserPhotoBinding(@NonNull View root) {
        this.root = root;
        // Found once here as the child of root with the id avatar_view.
        this.imgPhoto = root.findViewById(com.galneto.recognition360.R.id.avatar_view);
    }
}
