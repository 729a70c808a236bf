package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.skydoves.androidveil.VeilLayout;

public final class OrganizationFeedBinding {

    public VeilLayout veilDetails;

    public VeilLayout veilHeader;

    public ImageView imgOrganizationType;

    public TextView lblOrganizationName;

    public TextView lblOrganizationType;

    public FloatingActionButton fabFollow;

    public Button btnGiveRecognition;

    public RecyclerView rvWallPosts;

    public View root;
}
