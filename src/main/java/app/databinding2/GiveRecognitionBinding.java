/*
 * Keeps the form's views as final fields set once by the constructor, and exposes some of them
 * again under the names other code reads them by. A second field and several getters return the
 * very same objects, so there is one view behind each pair of names.
 */
package app.databinding2;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * The give-recognition form: media buttons, the recipient chips with the add button, the GIF
 * preview, the selected media list, the public switch, the toolbar and the message.
 */
public final class GiveRecognitionBinding {

    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final ImageButton cameraButton;

    @NonNull
    public final ImageButton galleryButton;

    @NonNull
    public final ImageButton removeGifButton;

    @NonNull
    public final ImageButton gifButton;

    /**
     * Read also as chipContainer; both fields point to this one ChipGroup, so chips added through
     * either name appear in the same group.
     */
    @NonNull
    public final ChipGroup recipientChipGroup;

    @NonNull
    public final FloatingActionButton addRecipientButton;

    @NonNull
    public final ImageView gifPreview;

    @NonNull
    public final RelativeLayout gifPreviewLayout;

    @NonNull
    public final RecyclerView mediaRecyclerView;

    @NonNull
    public final SwitchMaterial visibilitySwitch;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final EditText messageText;

    /** The recipient chips, as the chip renderer names them. */
    @NonNull
    public final ChipGroup chipContainer;

    /**
     * Takes thirteen views in a fixed order; the four ImageButtons share a type, so swapping two
     * of them still compiles and binds the wrong button.
     */
    public GiveRecognitionBinding(@NonNull CoordinatorLayout root, @NonNull ImageButton cameraButton,
            @NonNull ImageButton galleryButton, @NonNull ImageButton removeGifButton, @NonNull ImageButton gifButton,
            @NonNull ChipGroup recipientChipGroup, @NonNull FloatingActionButton addRecipientButton,
            @NonNull ImageView gifPreview, @NonNull RelativeLayout gifPreviewLayout,
            @NonNull RecyclerView mediaRecyclerView, @NonNull SwitchMaterial visibilitySwitch,
            @NonNull MaterialToolbar toolbar, @NonNull EditText messageText) {
        this.root = root;
        this.cameraButton = cameraButton;
        this.galleryButton = galleryButton;
        this.removeGifButton = removeGifButton;
        this.gifButton = gifButton;
        this.recipientChipGroup = recipientChipGroup;
        this.addRecipientButton = addRecipientButton;
        this.gifPreview = gifPreview;
        this.gifPreviewLayout = gifPreviewLayout;
        this.mediaRecyclerView = mediaRecyclerView;
        this.visibilitySwitch = visibilitySwitch;
        this.toolbar = toolbar;
        this.messageText = messageText;
        // Not a parameter: copied from recipientChipGroup, and being final it can never differ
        // from it on a constructed instance.
        this.chipContainer = recipientChipGroup;
    }

    @NonNull
    public CoordinatorLayout getRootLayout() {
        // Returns the root field itself; no lookup.
        return root;
    }

    /** The public switch. */
    @NonNull
    public SwitchMaterial getCheckPublic() {
        // Returns visibilitySwitch under the name the caller reads.
        return visibilitySwitch;
    }

    @NonNull
    public RelativeLayout getGifLayout() {
        // Same object as gifPreviewLayout, the preview's container rather than the ImageView
        // gifPreview.
        return gifPreviewLayout;
    }

    /** The selected media list. */
    @NonNull
    public RecyclerView getRvSelectedItems() {
        // Returns mediaRecyclerView itself.
        return mediaRecyclerView;
    }
}
