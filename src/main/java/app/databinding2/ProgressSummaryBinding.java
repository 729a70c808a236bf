package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.galneto.recognition360.ui.controls.ErrorState;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.skydoves.androidveil.VeilLayout;

public final class ProgressSummaryBinding {

    public VeilLayout veilAwards;

    public VeilLayout veilPoints;

    public TextView lblAwardsCount;

    public TextView lblPointsCount;

    public Button btnDetails;

    public ProgressBar lblProgress;

    public LinearProgressIndicator progressIndicator;

    public LinearLayout layoutExpiry;

    public ImageView imgExpiryIcon;

    public TextView lblExpiry;

    public LinearLayout layoutDeadline;

    public ImageView imgDeadlineIcon;

    public TextView lblDeadline;

    public ErrorState errorState;

    public View root;
}
