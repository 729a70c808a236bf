/*
 * Binds the photo step's layout: an avatar image and gallery, camera and next buttons. The inflate
 * methods build the view tree and hand its root to bind, which looks up each child once and stores
 * it in the public fields, so callers read the views from the returned object instead of searching
 * again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.galneto.recognition360.R;
import io.sentry.config.a_2;

public final class UserPhotoBinding {

    private UserPhotoBinding() {
    }

    public View root;

    public ImageView avatarView;

    public Button galleryButton;

    public Button cameraButton;

    public Button nextButton;

    /** Inflates R.layout.user_photo without a parent and binds it. */
    @NonNull
    public static UserPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is never attached by inflate itself, so the result is the layout's own root
        // rather than the parent; attaching happens below, and with attachToParent true the parent
        // must not be null.
        View view = inflater.inflate(R.layout.user_photo, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Finds each child by id; a missing one fails with NullPointerException naming it. */
    @NonNull
    public static UserPhotoBinding bind(@NonNull View view) {
        UserPhotoBinding binding = new UserPhotoBinding();
        binding.root = view;
        binding.avatarView = require(view, R.id.avatar_view);
        binding.galleryButton = require(view, R.id.gallery_button);
        binding.cameraButton = require(view, R.id.camera_button);
        binding.nextButton = require(view, R.id.next_button);
        return binding;
    }

    private static <T extends View> T require(View view, int id) {
        // Only the children of view are searched, so an id set on view itself is not found and
        // fails here.
        T found = a_2.U(view, id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return found;
    }
}
