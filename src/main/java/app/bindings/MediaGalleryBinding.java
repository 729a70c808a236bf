package app.bindings;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public final class MediaGalleryBinding {

    public TextView lblErrorText;

    public RecyclerView rvMediaGallery;

    public View root;
}
