package app.databinding2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class GiveRecognitionBinding {

    public CoordinatorLayout root;

    public RecyclerView rvSelectedItems;

    public LinearLayout chipContainer;

    public View checkPublic;

    public LinearLayout gifLayout;

    public LinearLayout rootLayout;

    public MaterialToolbar toolbar;

    public View messageText;

    public View addRecipientButton;

    public SwitchMaterial visibilitySwitch;

    public View cameraButton;

    public View galleryButton;

    public View gifButton;

    public View removeGifButton;

    public ChipGroup recipientChipGroup;

    public RecyclerView mediaRecyclerView;

    public View gifPreviewLayout;

    public ImageView gifPreview;

    public GiveRecognitionBinding(@NonNull CoordinatorLayout root, @NonNull ImageButton cameraButton, @NonNull ImageButton galleryButton, @NonNull ImageButton removeGifButton, @NonNull ImageButton gifButton, @NonNull ChipGroup recipientChipGroup, @NonNull FloatingActionButton addRecipientButton, @NonNull ImageView gifPreview, @NonNull RelativeLayout gifPreviewLayout, @NonNull RecyclerView mediaRecyclerView, @NonNull SwitchMaterial visibilitySwitch, @NonNull MaterialToolbar toolbar, @NonNull EditText messageText) {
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
    }
}
