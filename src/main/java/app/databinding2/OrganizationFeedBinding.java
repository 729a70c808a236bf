package app.databinding2;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.skydoves.androidveil.VeilLayout;
import com.skydoves.androidveil.VeilRecyclerFrameView;

/**
 * The organization feed screen as the state collector reads it. ScreenBinding (built by the
 * organization feed activity) is one.
 */
public interface OrganizationFeedBinding {

    @NonNull
    android.view.View getRoot();

    @NonNull
    Button getBtnGiveRecognition();

    @NonNull
    FloatingActionButton getFabFollow();

    @NonNull
    ImageView getImgOrganizationType();

    @NonNull
    TextView getLblOrganizationName();

    @NonNull
    TextView getLblOrganizationType();

    @NonNull
    VeilRecyclerFrameView getRvWallPosts();

    @NonNull
    VeilLayout getVeilDetails();

    @NonNull
    VeilLayout getVeilHeader();
}
