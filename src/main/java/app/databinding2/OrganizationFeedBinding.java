package app.databinding2;

import com.skydoves.androidveil.VeilRecyclerFrameView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.skydoves.androidveil.VeilLayout;

public final class OrganizationFeedBinding {

    @NonNull
    public final VeilLayout veilDetails;

    @NonNull
    public final VeilLayout veilHeader;

    @NonNull
    public final ImageView imgOrganizationType;

    @NonNull
    public final TextView lblOrganizationName;

    @NonNull
    public final TextView lblOrganizationType;

    @NonNull
    public final FloatingActionButton fabFollow;

    @NonNull
    public final Button btnGiveRecognition;

    @NonNull
    public final VeilRecyclerFrameView rvWallPosts;

    @NonNull
    public final View root;

    public OrganizationFeedBinding(@NonNull View root,
            @NonNull VeilLayout veilDetails,
            @NonNull VeilLayout veilHeader,
            @NonNull ImageView imgOrganizationType,
            @NonNull TextView lblOrganizationName,
            @NonNull TextView lblOrganizationType,
            @NonNull FloatingActionButton fabFollow,
            @NonNull Button btnGiveRecognition,
            @NonNull VeilRecyclerFrameView rvWallPosts) {
        this.root = root;
        this.veilDetails = veilDetails;
        this.veilHeader = veilHeader;
        this.imgOrganizationType = imgOrganizationType;
        this.lblOrganizationName = lblOrganizationName;
        this.lblOrganizationType = lblOrganizationType;
        this.fabFollow = fabFollow;
        this.btnGiveRecognition = btnGiveRecognition;
        this.rvWallPosts = rvWallPosts;
    }
}
